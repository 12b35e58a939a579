/*
 * A data provider of the tests' host application whose output is a collection of customers.
 */
public class dpcustomers
{
	public dpcustomers(int remoteHandle)
	{
	}

	public void execute(int count, GxObjectCollection[] out)
	{
		for (int i = 1; i <= count; i++)
		{
			SdtCustomer c = new SdtCustomer();
			c.id = i;
			c.name = "Customer " + i;
			out[0].add(c, 0);
		}
	}
}
