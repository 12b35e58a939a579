/*
 * Decrypts a string by passing it and its key to Encryption.decrypt64.
 */
import com.genexus.util.Encryption;

public class gxpl_Crypto 
{

	public gxpl_Crypto()
	{
	}
	
	public String Decrypt( String encrypted, String i_key )
	{
        return Encryption.decrypt64(encrypted,i_key);
	}
	

}
