/**
 * One query or data provider parameter: a name, a type code and a text value.
 */
public class Sdtgxpl_Parameter
{
	public String gxTv_Sdtgxpl_Parameter_Name;
	public String gxTv_Sdtgxpl_Parameter_Type;
	public String gxTv_Sdtgxpl_Parameter_Value;
}
