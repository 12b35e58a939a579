/*
 * The start: plays the host's part for one query. Arguments: a datasource name, the query text,
 * the column type codes (comma separated: I, R, C, B, D, T), then one name:type:value argument per
 * &name& parameter. Prints one line per row, the values separated by tabs (null where the column
 * is NULL), or the error with exit code 1.
 */
public class agxpl_getdataforpivottable
{
	public static void main(String[] args)
	{
		GxObjectCollection fieldTypes = new GxObjectCollection(String.class, "internal", "");
		for (String type : args[2].split(","))
			fieldTypes.add(type.trim(), 0);

		GxObjectCollection parameters = new GxObjectCollection(Sdtgxpl_Parameter.class, "gxpl_Parameter", "");
		for (int i = 3; i < args.length; i++)
		{
			String[] parts = args[i].split(":", 3);
			Sdtgxpl_Parameter parm = new Sdtgxpl_Parameter();
			parm.gxTv_Sdtgxpl_Parameter_Name = parts[0];
			parm.gxTv_Sdtgxpl_Parameter_Type = parts[1];
			parm.gxTv_Sdtgxpl_Parameter_Value = parts[2];
			parameters.add(parm, 0);
		}

		Sdtgxpl_Recordset rs = new gxpl_DBAccess().ExecuteSQL(args[0], "", new Sdtgxpl_ConnectionInfo(), args[1], fieldTypes, parameters, null);
		for (int i = 1; i <= rs.gxTv_Sdtgxpl_Recordset_Rows.size(); i++)
		{
			GxObjectCollection columns = ((Sdtgxpl_Row) rs.gxTv_Sdtgxpl_Recordset_Rows.item(i)).gxTv_Sdtgxpl_Row_Columns;
			StringBuilder line = new StringBuilder();
			for (int j = 1; j <= columns.size(); j++)
			{
				Sdtgxpl_Value value = (Sdtgxpl_Value) columns.item(j);
				line.append(j > 1 ? "\t" : "").append(value.gxTv_Sdtgxpl_Value_Isnull ? "null" : value.gxTv_Sdtgxpl_Value_Value);
			}
			System.out.println(line);
		}
		if (!rs.gxTv_Sdtgxpl_Recordset_Errdsc.equals(""))
		{
			System.err.println(rs.gxTv_Sdtgxpl_Recordset_Errdsc);
			System.exit(1);
		}
	}
}
