/*
 * Runs one SQL query against a datasource and returns the fetched rows as a recordset of string
 * values with null flags. The public ExecuteSQL first decides whether dates travel as strings. It
 * then builds a typed fetch buffer from the column type codes, rewrites &name& markers to ? and
 * converts the parameter values, and finally wraps the query in a data store provider and reads
 * rows. The date mode, rewritten query and parameter values are held in fields shared by these
 * steps, so the steps must run in that order on one instance.
 */
import com.genexus.Application;
import com.genexus.GXutil;
import com.genexus.ModelContext;
import com.genexus.db.DBConnection;
import com.genexus.db.DataStoreProvider;
import com.genexus.db.IDataStoreProvider;
import com.genexus.db.Namespace;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class gxpl_DBAccess 
{
	
    /**
     * Query text after parameter markers become ?. ProcessParameters sets it before the provider
     * is created.
     */
    String privSQLSentence;
	String privDBMS;
	/**
	 * Converted parameter values, one per parameter in collection order, passed to execute.
	 */
	Object[] privParmArray;
	/**
	 * Date mode for the datasource. The buffer, the parameter conversion and the row reading all
	 * read it, so it must be set first.
	 */
	Boolean privDateAsChar;
	Object[] privParmBinds;
	
    private Object[] CreateDataBuffer(GxObjectCollection types)
    {        
        Object[] buffer = new Object[types.size()*2];
        int i=0;
        Object valueSlot = null;       
        // Collection items are 1-based, while the buffer index i starts at 0.
        for (int j=1; j<=types.size();j++)
        {
        	String type = (String)types.item(j);
            if (type.equals("I"))
            {
                valueSlot = new long[] { 0};
            }
            else
            if (type.equals("R"))
            {
                valueSlot = new BigDecimal[] {BigDecimal.valueOf(0) };            	
            } else
            if (type.equals("C"))
            {
                valueSlot = new String[] { "" };
            }
            else
            if (type.equals("B"))
            {
                valueSlot = new boolean[] { false };
            }
            else
            if (type.equals("D"))
            {
            	if (privDateAsChar)
            		valueSlot = new String[]{ "" } ;            	
            	else
            		valueSlot =  new Date[] { GXutil.nullDate() };
            } else
            if (type.equals("T"))
            {            	
            	valueSlot = new Date[] { GXutil.nullDate() };
            } else
            {
                valueSlot = new String[] { "" };
            }
            buffer[2*i] = valueSlot;
            buffer[2*i+1] = new boolean[] { false };        	
            i++;
        }                
        Object[] buf = new Object[1];
        buf[0] = buffer;
        return buf;
    }
    
    private IDataStoreProvider CreateDataStoreProvider(String privApplicationNamespace,
                                                       String privDataSource,
                                                       Sdtgxpl_ConnectionInfo connectionInfo,
                                                       String queryTxt,
                                                       GxObjectCollection fieldTypes,
                                                       Object[] buffer,
                                                       GxObjectCollection params
                                                       )
    {    
    	
    	// Initialises the application and a model context before a connection handle is requested.
    	Application.init(gxpl_DBAccess.class);
		ModelContext context = new ModelContext(gxpl_DBAccess.class);

		gxpl_DsHelper dsHelper;
		DBConnection connection;
		int handle;
    	
		// The handle comes from user information created for the application namespace and is
		// passed on to the provider.
		handle = Application.getConnectionManager().createUserInformation(Namespace.getNamespace(privApplicationNamespace)).getHandle();
		
		if (privDataSource.equals("") ){
			connection = Application.getConnectionManager().getUserInformation(handle).getConnection(privDataSource);
			connection.disconnect();
			
			connection.setUserName(connectionInfo.gxTv_Sdtgxpl_ConnectionInfo_Username);
			connection.setUserpassword(connectionInfo.gxTv_Sdtgxpl_ConnectionInfo_Userpassword);
			connection.setConnectiondata(connectionInfo.gxTv_Sdtgxpl_ConnectionInfo_Connectiondata);
			connection.connect();
			
		}
		
		// The helper gets queryTxt, which is the rewritten query. The provider gets the same buffer
		// that ExecuteSQL later reads values from.
		dsHelper = new gxpl_DsHelper(privDataSource, queryTxt, fieldTypes,privDateAsChar, params);
		return new DataStoreProvider(context, handle, dsHelper, buffer);		
       
    }
    
    /**
     * Executes cursor 0 with the converted parameters and loops until getStatus(0) returns 101. On
     * any exception, the rows read so far are kept and the message goes to Errdsc. The cursor is
     * closed in every case.
     */
    private Sdtgxpl_Recordset ExecuteSQL(GxObjectCollection fieldTypes, 
            							 IDataStoreProvider dataStoreProvider,
            							 Object[] buffer)
    {
        Sdtgxpl_Recordset rs = new Sdtgxpl_Recordset();
        rs.gxTv_Sdtgxpl_Recordset_Rows = new GxObjectCollection(Sdtgxpl_Row.class, "gxpl_Row", "");
        // An empty Errdsc marks success, and only the catch below overwrites it.
        rs.gxTv_Sdtgxpl_Recordset_Errdsc = "";

        try
        {            
            dataStoreProvider.execute(0,privParmArray);
            while (dataStoreProvider.getStatus(0)!=101)
            {
            	Sdtgxpl_Row row = new Sdtgxpl_Row();
                row.gxTv_Sdtgxpl_Row_Columns = new GxObjectCollection(String.class, "internal", "");
            	int value_index=0;
                String value;                
                for (int j=1; j<=fieldTypes.size();j++)
                {
                	String type = (String)fieldTypes.item(j);
                	// Slot 2*value_index holds the column value and slot 2*value_index+1 holds its
                	// null flag, matching the CreateDataBuffer layout.
                	Object columnValue = ((Object[])(buffer[0]))[2*value_index];
                	       	
                	// Si es fecha pone solo la parte fecha
                	if (type.equals("D") && privDateAsChar)
                	{
                		value = (String)columnValue;
                    	// In char mode, a value that is not all digits is cut to ten characters
                    	// and its hyphens are removed, so "YYYY-MM-DD hh:mm:ss" becomes
                    	// "YYYYMMDD".
                    	if (!value.matches("^[0-9]*$"))
                    		columnValue = value.substring(0, 10).replaceAll("-","");
                	}
                	
                	Sdtgxpl_Value dato = new Sdtgxpl_Value();                	
                	dato.gxTv_Sdtgxpl_Value_Value = gxpl_Functions.ValueToStr(columnValue, type, privDateAsChar);                	
                	dato.gxTv_Sdtgxpl_Value_Isnull = ((boolean[])((Object[])(buffer[0]))[2*value_index+1])[0];
                	row.gxTv_Sdtgxpl_Row_Columns.add(dato, 0);
                	value_index++;
                } 
                rs.gxTv_Sdtgxpl_Recordset_Rows.add(row, 0);
                dataStoreProvider.readNext(0);

            }
        }
        catch (Exception e)
        {
            rs.gxTv_Sdtgxpl_Recordset_Errdsc = e.getMessage();
        }
        finally
        {
        	dataStoreProvider.close(0);	
        }
        return rs;
    }
    
    private void ProcessParameters( String queryTxt,
                                    GxObjectCollection parameters)
    {
    	privSQLSentence = queryTxt;                
        privParmArray = new Object[parameters.size()];
		for (int i=1; i<=parameters.size();i++)
        {
        	Sdtgxpl_Parameter parm = (Sdtgxpl_Parameter)parameters.item(i);
        	//Reemplaza parm.name de gx por ? 
        	privSQLSentence = privSQLSentence.replace( "&" +parm.gxTv_Sdtgxpl_Parameter_Name+"&", "?");
        	//Garantiza que se pasa el tipo de parm.value adecuado segun parm.type
        	if ( parm.gxTv_Sdtgxpl_Parameter_Type.equals("I") ) 
        		privParmArray[i-1] = Long.valueOf(parm.gxTv_Sdtgxpl_Parameter_Value);
        	else if (  parm.gxTv_Sdtgxpl_Parameter_Type.equals("R") )
        		privParmArray[i-1] = new BigDecimal(parm.gxTv_Sdtgxpl_Parameter_Value);
        	else if (  parm.gxTv_Sdtgxpl_Parameter_Type.equals("C") )
        		privParmArray[i-1] = parm.gxTv_Sdtgxpl_Parameter_Value;
            else if (  parm.gxTv_Sdtgxpl_Parameter_Type.equals("B") )
                    privParmArray[i-1] = Boolean.parseBoolean(parm.gxTv_Sdtgxpl_Parameter_Value) ;
        	else if (  parm.gxTv_Sdtgxpl_Parameter_Type.equals("D") ) {
        		// Date values are read by fixed positions as "YYYY-MM-DD", and char mode joins the
        		// parts as "YYYYMMDD".
        		if (privDateAsChar)
        			privParmArray[i-1] = parm.gxTv_Sdtgxpl_Parameter_Value.substring(0, 4) 
        					 			+ parm.gxTv_Sdtgxpl_Parameter_Value.substring(5, 7)
        					 			+ parm.gxTv_Sdtgxpl_Parameter_Value.substring(8, 10);
        		else {        			
        			Calendar c = Calendar.getInstance();
        			// Calendar months are zero-based, hence the -1.
        			c.set(Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(0, 4)) ,
    					  Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(5, 7))-1 ,
    					  Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(8, 10)));
        			// getInstance starts at the current time, so clearing these fields keeps the
        			// clock time out of a date-only value.
        			c.set(Calendar.HOUR_OF_DAY,0);
    				c.set(Calendar.MINUTE,0);
    				c.set(Calendar.SECOND,0);
        			c.set(Calendar.MILLISECOND,0);
        			privParmArray[i-1] = c.getTime();        			
        		}
            }
        	else if (  parm.gxTv_Sdtgxpl_Parameter_Type.equals("T") ){
                Calendar c = Calendar.getInstance();	        
			    // Timestamps also read hour, minute and second at positions 11-13, 14-16 and
			    // 17-19, which means "YYYY-MM-DD hh:mm:ss".
			    c.set(Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(0, 4)) ,
					Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(5, 7))-1 ,
					Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(8, 10)) ,
					Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(11, 13)) ,
					Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(14, 16)) ,
					Integer.parseInt(parm.gxTv_Sdtgxpl_Parameter_Value.substring(17, 19)));
			    c.set(Calendar.MILLISECOND,0);
        		privParmArray[i-1] = c.getTime();
        	}
        	
        	else
        		privParmArray[i-1] = parm.gxTv_Sdtgxpl_Parameter_Value;
        }                                

    }

	
    public Sdtgxpl_Recordset ExecuteSQL(String privDataSource,
    									String selectType,
                                        Sdtgxpl_ConnectionInfo connectionInfo,
                                        String queryTxt,
                                        GxObjectCollection fieldTypes,
                                        GxObjectCollection parameters,
                                        GxObjectCollection connAdapterParms                                        
                                      )
    {    

    	gxpl_ClientcfgHelper h = new gxpl_ClientcfgHelper();
    	String applicationNamespace = h.GetApplicationNamespace();
    	IDataStoreProvider dataStoreProvider;
		Object[] buf;
    	    	
    	// Must run first, because both the buffer and the parameter conversion depend on the date
    	// mode.
    	privDateAsChar = gxpl_Functions.DateAsChar(privDataSource);
    	
    	buf = this.CreateDataBuffer(fieldTypes);
    	// Sets privSQLSentence and privParmArray, which the provider creation and the execution
    	// below read.
    	ProcessParameters(queryTxt, parameters);
    	
    	dataStoreProvider = this.CreateDataStoreProvider(
    														applicationNamespace,
									                       	privDataSource,
									                       	connectionInfo,
									                       	privSQLSentence,
									                       	fieldTypes,
									                       	buf,
									                       	parameters
    													);
    													
    	// Passes the same buf the provider fills, so rows are read from the fetched values.
    	return this.ExecuteSQL(fieldTypes,dataStoreProvider,buf);        
    }
    
}
