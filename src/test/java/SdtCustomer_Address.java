/*
 * An internal struct of the tests' host SDT.
 */
public class SdtCustomer_Address
{
	String city;

	public String getgxTv_SdtCustomer_Address_City() { return city; }
}
