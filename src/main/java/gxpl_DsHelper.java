/*
 * Supplies a single ad hoc SQL cursor to the data store layer. It binds the stored parameter list
 * to the statement by type code and reads each result column into a buffer by the stored column
 * type codes. A flag switches date handling between character and date values.
 */
import com.genexus.db.Cursor;
import com.genexus.db.DataStoreHelperBase;
import com.genexus.db.ForEachCursor;
import com.genexus.db.IFieldGetter;
import com.genexus.db.IFieldSetter;
import com.genexus.db.ILocalDataStoreHelper;

import java.sql.SQLException;

public class gxpl_DsHelper extends DataStoreHelperBase implements ILocalDataStoreHelper
{
	private String privDSName;
	private String privSqlSentence;
	private GxObjectCollection privGXTypes;
	private Boolean privDateAsChar;
	private GxObjectCollection privParameters;
	
	public gxpl_DsHelper(String DSName, String sqlSentence, GxObjectCollection gxTypes, Boolean dateAsChar, GxObjectCollection parameters)
	{
		privDSName = DSName;
		privSqlSentence = sqlSentence;
		privGXTypes = gxTypes;
		privDateAsChar = dateAsChar;
		privParameters = parameters;
	}
	
	/**
	 * Binds positions 1..n from the stored parameter descriptions, taking each value from parms at
	 * index position - 1. Type codes not listed here leave their position unbound.
	 */
	public void setParameters(int cursor, IFieldSetter setter, Object[] parms) throws SQLException
	{
		Sdtgxpl_Parameter param;
		int i;
		
		for (i = 1; i <= privParameters.size(); i++)
		{
			param = (Sdtgxpl_Parameter) privParameters.item(i);
		
			if (param.gxTv_Sdtgxpl_Parameter_Type.equals("I"))
			{
				setter.setLong(i, ((Number)parms[i - 1]).longValue() );
			}
			else if (param.gxTv_Sdtgxpl_Parameter_Type.equals("R"))
			{
				setter.setBigDecimal(i, (java.math.BigDecimal)parms[i - 1], 2);
			}
			else if (param.gxTv_Sdtgxpl_Parameter_Type.equals("C"))
			{
				setter.setString(i, (String)parms[i - 1], 20);
			}
			else if (param.gxTv_Sdtgxpl_Parameter_Type.equals("B"))
			{
				setter.setBoolean(i, (Boolean)parms[i - 1]);
			}
			else if (param.gxTv_Sdtgxpl_Parameter_Type.equals("D"))
			{
				if (privDateAsChar)
					setter.setString(i, (String)parms[i - 1], 20);
				else
					setter.setDate(i, (java.util.Date)parms[i - 1]);
			}
			else if (param.gxTv_Sdtgxpl_Parameter_Type.equals("T"))
			{
				setter.setDateTime(i, (java.util.Date)parms[i - 1], false);
			}
		}
	}
	
	/**
	 * Fills buf in pairs: for the column at index j, buf[2*j] holds the value and buf[2*j+1] a
	 * one-element null flag array. Three column types therefore use slots 0 to 5.
	 */
	public void getResults(int cursor, IFieldGetter rdr, Object[] buf) throws SQLException
	{
		String type;
		int i;
		int j;
		
		j = 0;
		
		for (i = 1; i <= privGXTypes.size(); i++)
		{
			type = (String) privGXTypes.item(i);
			
			if (type.equals("I"))
			{
				buf[2 * j] = rdr.getLong(j + 1);
			}
			else if (type.equals("R"))
			{
				buf[2 * j] = rdr.getBigDecimal(j + 1, 10);
			}
			else if (type.equals("C"))
			{
				buf[2 * j] = rdr.getLongVarchar(j + 1);
			}
			else if (type.equals("B"))
			{
				buf[2 * j] = rdr.getBoolean(j + 1);
			}
			else if (type.equals("D"))
			{
				if (privDateAsChar)
					buf[2 * j] = rdr.getLongVarchar(j + 1);
				else
					buf[2 * j] = rdr.getGXDate(j + 1);
			}
			else if (type.equals("T"))
			{
				buf[2 * j] = rdr.getGXDateTime(j + 1);
			}
			else
			{
				buf[2 * j] = rdr.getString(j + 1, 0);
			}
			
			// wasNull reflects the read just made, so it must follow that column's get call.
			buf[2 * j + 1] = new boolean[] { rdr.wasNull() };
			j = j + 1;
		}
	}
	
	public Cursor[] getCursors()
	{
		return new Cursor[] { new ForEachCursor("gxpl0001", this.privSqlSentence, false, 16, false, this, 100, 0, false)} ;    
	}
	
	/**
	 * The stored data store name is returned uppercased.
	 */
	public String getDataStoreName()
	{
		return privDSName.toUpperCase();
	}
}
