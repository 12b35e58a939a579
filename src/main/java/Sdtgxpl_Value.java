/**
 * One column value as text; Isnull marks SQL NULL, which callers print as null.
 */
public class Sdtgxpl_Value
{
	public String gxTv_Sdtgxpl_Value_Value;
	public boolean gxTv_Sdtgxpl_Value_Isnull;
}
