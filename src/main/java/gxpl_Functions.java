/*
 * Formats values as strings by type code and checks the configuration to decide whether a DBMS
 * stores dates as characters.
 */
import com.genexus.GXutil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class gxpl_Functions
{
	public static String ValueToStr(Object value, String type, Boolean dbmsDateAsChar)
	{
		String res;
		
		res = "";
		
		if (type.equals("D"))
		{
			if (dbmsDateAsChar)
			{
				// Character dates are taken as eight digits and split after positions 4 and 6 into
				// dashed parts; an all-zero or empty value gives an empty string.
				if (value.toString().equals("00000000") || value.toString().equals(""))
				{
					res = "";										
				}
				else
				{
					res = value.toString().substring(0, 4) + "-" + value.toString().substring(4, 6) + "-" + value.toString().substring(6, 8);
				}				
			}
			else
			{
				java.util.Date d;
				
				d = (java.util.Date)value;
				
				// The framework's null date is shown as an empty string rather than formatted.
				if (d.equals(GXutil.nullDate()))
					res = "";
				else
					res = new SimpleDateFormat("yyyy-MM-dd").format(d);
			}
		}
		else if (type.equals("T"))
		{
			java.util.Date d;
			
			d = (java.util.Date)value;
			
			if (d.equals(GXutil.nullDate()))
				res = "";
			else			
				res = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);			
		}
		else if (type.equals("R"))
		{
			// Any zero value, whatever its scale, prints as "0".
			if (((BigDecimal)value).doubleValue() == 0.0)
				res = "0";
			else		
				res = ((BigDecimal)value).toPlainString().replaceAll(",", ".");
		}
		else
		{
			res = value.toString();
		}
		
		return res;
	}
	
	public static Boolean DateAsChar(String dbms)
	{
		gxpl_Config config;		
		
		config = new gxpl_Config();
		
		// True only when the date datatype setting is "Character" and the DBMS is DB2iSeries.
		return ("Character".equals(config.GetDB2iSeriesDateDatatype(dbms)) && config.GetDBMS(dbms).equals("DB2iSeries"));
	}
}
