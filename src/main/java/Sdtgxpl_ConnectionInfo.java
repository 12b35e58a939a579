/**
 * Login and connection data that ExecuteSQL uses when the datasource name is empty.
 */
public class Sdtgxpl_ConnectionInfo
{
	public String gxTv_Sdtgxpl_ConnectionInfo_Username;
	public String gxTv_Sdtgxpl_ConnectionInfo_Userpassword;
	public String gxTv_Sdtgxpl_ConnectionInfo_Connectiondata;
}
