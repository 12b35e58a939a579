/**
 * One struct instance, with its members as 1-based Sdtgxpl_SDTItem entries that carry their
 * values.
 */
public class Sdtgxpl_SDTStruct
{
	public GxObjectCollection gxTv_Sdtgxpl_SDTStruct_Items;
}
