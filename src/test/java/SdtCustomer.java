/*
 * An SDT of the tests' host application, in the form its data providers fill: getgxTv_ getters.
 */
public class SdtCustomer
{
	int id;
	String name;
	java.math.BigDecimal amount;
	java.util.Date born;
	/**
	 * Starts empty; dpcustomer appends "new" and then "vip", so a filled customer has these two
	 * tags in that order.
	 */
	GxObjectCollection tags = new GxObjectCollection(String.class, "internal", "");
	SdtCustomer_Address address = new SdtCustomer_Address();
	/**
	 * Starts empty; dpcustomer appends two orders totalling amount×1 and amount×2, so an amount of
	 * 1.5 gives 1.5 and 3.0.
	 */
	GxObjectCollection orders = new GxObjectCollection(SdtCustomer_Order.class, "Order", "");

	public int getgxTv_SdtCustomer_Id() { return id; }
	public String getgxTv_SdtCustomer_Name() { return name; }
	public java.math.BigDecimal getgxTv_SdtCustomer_Amount() { return amount; }
	public java.util.Date getgxTv_SdtCustomer_Born() { return born; }
	public GxObjectCollection getgxTv_SdtCustomer_Tags() { return tags; }
	public SdtCustomer_Address getgxTv_SdtCustomer_Address() { return address; }
	public GxObjectCollection getgxTv_SdtCustomer_Orders() { return orders; }
}
