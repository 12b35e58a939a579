/*
 * Decodes URL-encoded text by delegating to GXutil.URLDecode.
 */
import com.genexus.GXutil;

public class gxpl_URI
{
	public String Decode(String data)
	{
		return GXutil.URLDecode(data);
	}
}
