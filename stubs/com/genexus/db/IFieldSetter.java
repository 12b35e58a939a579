/*
 * Stand-in for the com.genexus runtime: binds the parameters of a cursor, counted from 1.
 */
package com.genexus.db;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;

public interface IFieldSetter
{
	void setLong(int index, long value) throws SQLException;

	void setBigDecimal(int index, BigDecimal value, int decimals) throws SQLException;

	void setString(int index, String value, int length) throws SQLException;

	void setBoolean(int index, boolean value) throws SQLException;

	void setDate(int index, Date value) throws SQLException;

	void setDateTime(int index, Date value, boolean option) throws SQLException;
}
