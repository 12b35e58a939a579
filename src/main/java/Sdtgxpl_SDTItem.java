/**
 * One SDT member: simple items keep their values in Simplecol and others in Structcol as
 * Sdtgxpl_SDTStruct entries; Iscollection marks lists.
 */
public class Sdtgxpl_SDTItem
{
	public String gxTv_Sdtgxpl_SDTItem_Name;
	public String gxTv_Sdtgxpl_SDTItem_Type;
	public boolean gxTv_Sdtgxpl_SDTItem_Issimpleitem;
	public boolean gxTv_Sdtgxpl_SDTItem_Iscollection;
	public GxObjectCollection gxTv_Sdtgxpl_SDTItem_Simplecol;
	public GxObjectCollection gxTv_Sdtgxpl_SDTItem_Structcol;
}
