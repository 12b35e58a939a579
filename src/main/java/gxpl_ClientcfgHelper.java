/*
 * Finds the client.cfg file that sits beside this package's compiled classes and reads the
 * application namespace from it. Other classes use that namespace to build the section names for
 * per-datasource settings.
 */
import com.genexus.Preferences;

public class gxpl_ClientcfgHelper 
{
	public String GetClientConfigPath()
	{        
		String cf = gxpl_ClientcfgHelper.class.getResource("agxpl_getdataforpivottable.class").getPath();
		cf = cf.replaceAll("agxpl_getdataforpivottable.class","") + "client.cfg";				
		// A resource path such as "/C:/dir/client.cfg" loses its leading slash. On Linux the slash
		// is put back, so the result is an absolute path on both systems.
		if (cf.substring(0,1).trim().equals("/"))
			cf = cf.substring(1);
		if (System.getProperty("os.name").equals("Linux"))
			cf = "/" + cf;
		return cf;
                
	}
	
    public String GetApplicationNamespace()
    {
      Preferences cfg = new Preferences(gxpl_Config.class, "client.cfg", "Client");
      String applicationNamespace = cfg.getProperty("Client","NAME_SPACE","");
      // A missing or empty NAME_SPACE value falls back to "default".
      if (applicationNamespace==null || applicationNamespace.equals(""))
          applicationNamespace="default";
      return applicationNamespace;
    }	

}
