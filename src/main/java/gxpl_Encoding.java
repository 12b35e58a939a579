/**
 * Builds a string from three fixed bytes decoded as UTF-8, or empty if conversion throws.
 */
public class gxpl_Encoding
{
	public String GetBOM()
	{
		String res;
		
		res = "";
		
		try
		{
			byte[] b = {((byte)0xEF), ((byte)0xBB), ((byte)0xBF)};
			res = new String(b, "UTF-8");
		}
		catch(Throwable t){}
		
		return res;		
	}
}
