/*
 * Stand-in for the com.genexus runtime: runs the cursors of a data store helper over JDBC, on the
 * connection that the handle's user information holds for the helper's datastore. Each fetched row
 * goes into buffers[cursor] through the helper; getStatus answers 101 once no row is left.
 */
package com.genexus.db;

import com.genexus.Application;
import com.genexus.GXutil;
import com.genexus.ModelContext;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class DataStoreProvider implements IDataStoreProvider
{
	private static final int END_OF_DATA = 101;

	private final int handle;
	private final ILocalDataStoreHelper helper;
	private final Object[] buffers;
	private final Cursor[] cursors;
	private final PreparedStatement[] statements;
	private final ResultSet[] results;
	private final int[] status;

	public DataStoreProvider(ModelContext context, int handle, ILocalDataStoreHelper helper, Object[] buffers)
	{
		this.handle = handle;
		this.helper = helper;
		this.buffers = buffers;
		cursors = helper.getCursors();
		statements = new PreparedStatement[cursors.length];
		results = new ResultSet[cursors.length];
		status = new int[cursors.length];
	}

	public void execute(int cursor, Object[] parms)
	{
		try
		{
			DBConnection connection = Application.getConnectionManager().getUserInformation(handle).getConnection(helper.getDataStoreName());
			PreparedStatement statement = connection.getJdbcConnection().prepareStatement(cursors[cursor].getSQL());
			statements[cursor] = statement;
			helper.setParameters(cursor, new FieldSetter(statement), parms);
			results[cursor] = statement.executeQuery();
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
		readNext(cursor);
	}

	public int getStatus(int cursor)
	{
		return status[cursor];
	}

	public void readNext(int cursor)
	{
		try
		{
			if (results[cursor].next())
			{
				helper.getResults(cursor, new FieldGetter(results[cursor]), (Object[]) buffers[cursor]);
				status[cursor] = 0;
			}
			else
				status[cursor] = END_OF_DATA;
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public void close(int cursor)
	{
		try
		{
			if (statements[cursor] != null)
				statements[cursor].close();
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
		finally
		{
			statements[cursor] = null;
			results[cursor] = null;
		}
	}

	private static class FieldSetter implements IFieldSetter
	{
		private final PreparedStatement statement;

		FieldSetter(PreparedStatement statement)
		{
			this.statement = statement;
		}

		public void setLong(int index, long value) throws SQLException
		{
			statement.setLong(index, value);
		}

		public void setBigDecimal(int index, BigDecimal value, int decimals) throws SQLException
		{
			statement.setBigDecimal(index, value);
		}

		public void setString(int index, String value, int length) throws SQLException
		{
			statement.setString(index, value);
		}

		public void setBoolean(int index, boolean value) throws SQLException
		{
			statement.setBoolean(index, value);
		}

		public void setDate(int index, Date value) throws SQLException
		{
			statement.setDate(index, new java.sql.Date(value.getTime()));
		}

		public void setDateTime(int index, Date value, boolean option) throws SQLException
		{
			statement.setTimestamp(index, new Timestamp(value.getTime()));
		}
	}

	private static class FieldGetter implements IFieldGetter
	{
		private final ResultSet result;

		FieldGetter(ResultSet result)
		{
			this.result = result;
		}

		public long getLong(int index) throws SQLException
		{
			return result.getLong(index);
		}

		public BigDecimal getBigDecimal(int index, int decimals) throws SQLException
		{
			BigDecimal value = result.getBigDecimal(index);
			return value == null ? BigDecimal.ZERO : value;
		}

		public String getLongVarchar(int index) throws SQLException
		{
			return getString(index, 0);
		}

		public boolean getBoolean(int index) throws SQLException
		{
			return result.getBoolean(index);
		}

		public Date getGXDate(int index) throws SQLException
		{
			return orNullDate(result.getDate(index));
		}

		public Date getGXDateTime(int index) throws SQLException
		{
			return orNullDate(result.getTimestamp(index));
		}

		public String getString(int index, int length) throws SQLException
		{
			String value = result.getString(index);
			return value == null ? "" : value;
		}

		public boolean wasNull() throws SQLException
		{
			return result.wasNull();
		}

		private static Date orNullDate(Date value)
		{
			return value == null ? GXutil.nullDate() : new Date(value.getTime());
		}
	}
}
