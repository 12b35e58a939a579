/**
 * Data provider output, holding one Sdtgxpl_SDTStruct entry per result, counted from 1.
 */
public class Sdtgxpl_SDTStructCol
{
	public GxObjectCollection gxTv_Sdtgxpl_SDTStructCol_Sdtstructs;
}
