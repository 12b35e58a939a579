/**
 * Query result: 1-based Sdtgxpl_Row entries, plus error text that stays empty on success.
 */
public class Sdtgxpl_Recordset
{
	public GxObjectCollection gxTv_Sdtgxpl_Recordset_Rows;
	public String gxTv_Sdtgxpl_Recordset_Errdsc;
}
