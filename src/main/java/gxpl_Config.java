/*
 * Reads settings from client.cfg through Preferences: the database kind for a datasource, the
 * language date format and decimal point, the year limit, and a DB2 iSeries date datatype.
 * Datasource settings live in a section named after the namespace, a pipe and the datasource, and
 * an empty namespace becomes "default". Language settings live in a "language|<code>" section.
 * Each call builds a new Preferences object.
 */
import com.genexus.Preferences;

public class gxpl_Config 
{
    public String GetDBMS(String datasource) {
          Preferences cfg = new Preferences(gxpl_Config.class, "client.cfg", "Client");
          String applicationNamespace = cfg.getProperty("Client","NAME_SPACE","");
          if (applicationNamespace==null || applicationNamespace.equals(""))
              applicationNamespace="default";
          // For namespace "default" and datasource "Main", the section read is "default|Main". Its
          // DBMS key is then mapped to a product name.
          String dbms = cfg.getProperty(applicationNamespace + "|" + datasource,"DBMS","");
          if (dbms.equals("sqlserver")) 
              return "SQLServer";
          else
          if (dbms.equals("oracle7"))
              return "Oracle";
          else
          if (dbms.equals("mysql"))
              return "MySQL";
          else
          if (dbms.equals("postgresql"))
              return "PostgreSQL";
          else
          if (dbms.equals("informix"))
              return "Informix";
          else
          if (dbms.equals("db2"))
              return "DB2UDB";
          else        
          if (dbms.equals("as400"))
              return "DB2iSeries";
          // A DBMS value that is missing or matches none of the codes above also yields SQLServer.
          return "SQLServer";    
    }
    
    public String GetDateFmt(String langCode)
    {
          Preferences cfg = new Preferences(gxpl_Config.class, "client.cfg", "language|" + langCode);
          // Returns an empty string when the language has no date_fmt entry.
          return cfg.getProperty("language|" + langCode,"date_fmt","");    
    }  
    
    public int GetYearLimit()
    {
          Preferences cfg = new Preferences(gxpl_Config.class, "client.cfg", "Client");
          String yearLimit = cfg.getProperty("Client","YEAR_LIMIT","0");
          // YEAR_LIMIT defaults to "0". A non-numeric value makes parseInt throw
          // NumberFormatException to the caller.
          int nYearLimit = Integer.parseInt(yearLimit);
          return nYearLimit;            
    }
    
    public String GetDecimalPoint(String langCode)
    {
          Preferences cfg = new Preferences(gxpl_Config.class, "client.cfg", "language|" + langCode);
          return cfg.getProperty("language|" + langCode,"decimal_point",".");        
    }
    
    public String GetDB2iSeriesDateDatatype(String dataSource){
    	
    	gxpl_ClientcfgHelper h = new gxpl_ClientcfgHelper();
    	String appNamespace = h.GetApplicationNamespace();    	
    	
		String section = appNamespace + "|" + dataSource;
		Preferences cfg = new Preferences(gxpl_Config.class, "client.cfg", section);
		// Returns null when the key is absent, because null is the default passed.
		return cfg.getProperty(section, "DB2400_DATE_DATATYPE", null);
    }
    
}
