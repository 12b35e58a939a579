/*
 * A data provider of the tests' host application: builds one customer from its parameters.
 */
public class dpcustomer
{
	public dpcustomer(int remoteHandle)
	{
	}

	public void execute(int id, String name, java.math.BigDecimal amount, java.util.Date born, SdtCustomer[] out)
	{
		SdtCustomer c = out[0];
		c.id = id;
		c.name = name;
		c.amount = amount;
		c.born = born;
		c.tags.add("new", 0);
		c.tags.add("vip", 0);
		c.address.city = name + " City";
		for (int i = 1; i <= 2; i++)
		{
			SdtCustomer_Order order = new SdtCustomer_Order();
			order.total = amount.multiply(java.math.BigDecimal.valueOf(i));
			c.orders.add(order, 0);
		}
	}
}
