/**
 * One result row, holding its column values as Sdtgxpl_Value items in select order.
 */
public class Sdtgxpl_Row
{
	public GxObjectCollection gxTv_Sdtgxpl_Row_Columns;
}
