/*
 * Drops and recreates two tables on a local PostgreSQL server before any test runs. The tests then
 * check that ExecuteSQL binds &name& parameters of every type code and returns rows as text with
 * NULL columns flagged. They also check that an empty datasource name connects through
 * Sdtgxpl_ConnectionInfo, that character-stored dates are converted for the Legacy datasource, and
 * that rows read before a failure are kept. Each test flattens the recordset with rows() and
 * compares plain strings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * Queries through gxpl_DBAccess.ExecuteSQL on the PostgreSQL database that client.cfg names.
 */
public class gxpl_DBAccessTest
{
	/**
	 * Used both to build the tables and as the connection data of the empty-datasource test, so
	 * both steps must reach the same database.
	 */
	private static final String URL = "jdbc:postgresql://localhost:5432/gxpl";

	@BeforeClass
	public static void createTables() throws Exception
	{
		try (Connection c = DriverManager.getConnection(URL, "gxpl", "gxpl"); Statement s = c.createStatement())
		{
			// Dropping first lets every rerun start from the same rows.
			s.execute("DROP TABLE IF EXISTS gxpl_test; DROP TABLE IF EXISTS gxpl_test_char");
			s.execute("CREATE TABLE gxpl_test (id int, amount numeric(10,2), name varchar(20), active boolean, born date, seen timestamp)");
			// Row 2 is NULL in every column except id, which shows how NULL values come back for
			// each type.
			s.execute("INSERT INTO gxpl_test VALUES (1, 12.50, 'Ann', true, '2024-01-15', '2024-01-15 10:30:00'), (2, NULL, NULL, NULL, NULL, NULL)");
			s.execute("CREATE TABLE gxpl_test_char (id int, born char(8))");
			// Dates are stored as yyyyMMdd text, and row 3 is NULL.
			s.execute("INSERT INTO gxpl_test_char VALUES (1, '20240115'), (2, '20231231'), (3, NULL)");
		}
	}

	/**
	 * Builds the 1-based list of column type codes, one per selected column, in select order.
	 */
	private static GxObjectCollection types(String... codes)
	{
		GxObjectCollection types = new GxObjectCollection(String.class, "internal", "");
		for (String code : codes)
			types.add(code, 0);
		return types;
	}

	/**
	 * Package-visible because gxpl_DPAccessTest reuses it. It takes flat name, type, value
	 * triples, so a length that is not a multiple of three throws ArrayIndexOutOfBoundsException.
	 */
	static GxObjectCollection parameters(String... nameTypeValues)
	{
		GxObjectCollection parameters = new GxObjectCollection(Sdtgxpl_Parameter.class, "gxpl_Parameter", "");
		for (int i = 0; i < nameTypeValues.length; i += 3)
		{
			Sdtgxpl_Parameter p = new Sdtgxpl_Parameter();
			p.gxTv_Sdtgxpl_Parameter_Name = nameTypeValues[i];
			p.gxTv_Sdtgxpl_Parameter_Type = nameTypeValues[i + 1];
			p.gxTv_Sdtgxpl_Parameter_Value = nameTypeValues[i + 2];
			parameters.add(p, 0);
		}
		return parameters;
	}

	/**
	 * Joins columns with commas and ends each row with a semicolon, writing NULL columns as null;
	 * for example, two rows of one column give "7;8;".
	 */
	private static String rows(Sdtgxpl_Recordset rs)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= rs.gxTv_Sdtgxpl_Recordset_Rows.size(); i++)
		{
			GxObjectCollection columns = ((Sdtgxpl_Row) rs.gxTv_Sdtgxpl_Recordset_Rows.item(i)).gxTv_Sdtgxpl_Row_Columns;
			for (int j = 1; j <= columns.size(); j++)
			{
				Sdtgxpl_Value v = (Sdtgxpl_Value) columns.item(j);
				text.append(v.gxTv_Sdtgxpl_Value_Isnull ? "null" : v.gxTv_Sdtgxpl_Value_Value).append(j < columns.size() ? "," : ";");
			}
		}
		return text.toString();
	}

	@Test
	public void queryWithEveryParameterAndColumnType()
	{
		// The OR id = 2 also brings back the all-NULL row, so one query covers both a fully
		// matched row and NULL reading. The parameter 12.5 matches numeric 12.50, which comes back
		// as 12.50.
		Sdtgxpl_Recordset rs = new gxpl_DBAccess().ExecuteSQL("Main", "", null,
			"SELECT id, amount, name, active, born, seen FROM gxpl_test WHERE (id = &i& AND amount = &r& AND name = &c& AND active = &b& AND born = &d& AND seen = &t&) OR id = 2 ORDER BY id",
			types("I", "R", "C", "B", "D", "T"),
			parameters("i", "I", "1", "r", "R", "12.5", "c", "C", "Ann", "b", "B", "true", "d", "D", "2024-01-15", "t", "T", "2024-01-15 10:30:00"), null);
		assertEquals("", rs.gxTv_Sdtgxpl_Recordset_Errdsc);
		assertEquals("1,12.50,Ann,true,2024-01-15,2024-01-15 10:30:00;2,null,null,null,null,null;", rows(rs));
	}

	@Test
	public void emptyDatasourceConnectsWithConnectionInfo()
	{
		Sdtgxpl_ConnectionInfo info = new Sdtgxpl_ConnectionInfo();
		info.gxTv_Sdtgxpl_ConnectionInfo_Username = "gxpl";
		info.gxTv_Sdtgxpl_ConnectionInfo_Userpassword = "gxpl";
		info.gxTv_Sdtgxpl_ConnectionInfo_Connectiondata = URL;
		// With an empty datasource name, the connection comes from info rather than from a named
		// datasource.
		Sdtgxpl_Recordset rs = new gxpl_DBAccess().ExecuteSQL("", "", info,
			"SELECT name FROM gxpl_test WHERE id = &id&", types("C"), parameters("id", "I", "1"), null);
		assertEquals("", rs.gxTv_Sdtgxpl_Recordset_Errdsc);
		assertEquals("Ann;", rows(rs));
	}

	@Test
	public void dateAsCharacterDatasource()
	{
		// Only '20231231' sorts before the parameter, and it is read back as 2023-12-31; the NULL
		// born of row 3 comes back as null.
		Sdtgxpl_Recordset rs = new gxpl_DBAccess().ExecuteSQL("Legacy", "", null,
			"SELECT id, born FROM gxpl_test_char WHERE born < &d& OR born IS NULL ORDER BY id", types("I", "D"), parameters("d", "D", "2024-01-01"), null);
		assertEquals("", rs.gxTv_Sdtgxpl_Recordset_Errdsc);
		assertEquals("2,2023-12-31;3,null;", rows(rs));
	}

	@Test
	public void errorKeepsRowsReadSoFar()
	{
		Sdtgxpl_Recordset rs = new gxpl_DBAccess().ExecuteSQL("Main", "", null,
			"SELECT v FROM (VALUES (1, '7'), (2, 'x')) t(k, v) ORDER BY k", types("I"), parameters(), null);
		assertEquals("7;", rows(rs));
		assertTrue(rs.gxTv_Sdtgxpl_Recordset_Errdsc, rs.gxTv_Sdtgxpl_Recordset_Errdsc.contains("x"));

		// A statement that fails to parse is also reported through Errdsc instead of throwing.
		rs = new gxpl_DBAccess().ExecuteSQL("Main", "", null, "SELEC 1", types("I"), parameters(), null);
		assertTrue(rs.gxTv_Sdtgxpl_Recordset_Errdsc, rs.gxTv_Sdtgxpl_Recordset_Errdsc.contains("syntax error"));
	}

	@Test
	public void clientConfigPathIsTheShippedFile()
	{
		// Expects client.cfg to be on the classpath under a classes folder and to exist as a file
		// on disk.
		String path = new gxpl_ClientcfgHelper().GetClientConfigPath();
		assertTrue(path, path.endsWith("/classes/client.cfg") && new File(path).isFile());
	}
}
