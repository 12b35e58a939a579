/*
 * An item of a struct collection of the tests' host SDT.
 */
public class SdtCustomer_Order
{
	java.math.BigDecimal total;

	public java.math.BigDecimal getgxTv_SdtCustomer_Order_Total() { return total; }
}
