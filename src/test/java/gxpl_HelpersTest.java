/*
 * Checks the helper classes against the test client.cfg. The checks cover the namespace fallback,
 * DBMS names per datasource, date and decimal settings per language, and the rule for character
 * dates. They also cover Twofish decryption of Base64 text, the BOM, value formatting by type
 * code, BigDecimal math results and URL decoding.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.genexus.GXutil;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.GregorianCalendar;
import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/*
 * The settings, formatting, decryption, encoding, math and URL helpers, with the test client.cfg
 * (empty NAME_SPACE, an as400 datasource and one with an unknown DBMS code).
 */
public class gxpl_HelpersTest
{
	@Test
	public void emptyNamespaceFallsBackToDefault()
	{
		assertEquals("default", new gxpl_ClientcfgHelper().GetApplicationNamespace());
	}

	@Test
	public void readsDatasourceAndLanguageSettings()
	{
		gxpl_Config config = new gxpl_Config();
		assertEquals("PostgreSQL", config.GetDBMS("Main"));
		assertEquals("DB2iSeries", config.GetDBMS("Legacy"));
		// Old has an unrecognized DBMS code and Missing has no section at all; both fall back to
		// SQLServer.
		assertEquals("SQLServer", config.GetDBMS("Old"));
		assertEquals("SQLServer", config.GetDBMS("Missing"));
		assertEquals("MDY", config.GetDateFmt("eng"));
		// spa has no date format, which gives an empty string, and its decimal point is a period.
		assertEquals("", config.GetDateFmt("spa"));
		assertEquals(".", config.GetDecimalPoint("spa"));
		assertEquals(40, config.GetYearLimit());
		assertEquals("Character", config.GetDB2iSeriesDateDatatype("Legacy"));
		// Only datasources that set the date datatype return it; Main gives null.
		assertEquals(null, config.GetDB2iSeriesDateDatatype("Main"));
	}

	@Test
	public void dateAsCharNeedsAs400AndCharacter()
	{
		// Legacy is as400 with the Character date datatype; Main is PostgreSQL, and an empty name
		// matches no datasource.
		assertTrue(gxpl_Functions.DateAsChar("Legacy"));
		assertFalse(gxpl_Functions.DateAsChar("Main"));
		assertFalse(gxpl_Functions.DateAsChar(""));
	}

	@Test
	public void decryptsTwofishBase64() throws Exception
	{
		// 32 hex digits decode to a 128-bit Twofish key.
		String key = "0123456789ABCDEF0123456789ABCDEF";
		// Exactly 16 bytes, one Twofish block, padded with trailing spaces that do not appear in
		// the decrypted result.
		byte[] data = "secret text     ".getBytes(StandardCharsets.UTF_8);
		TwofishEngine engine = new TwofishEngine();
		engine.init(true, new KeyParameter(Hex.decode(key)));
		// Encrypts one block in place, with no mode or padding, so Decrypt must reverse just that
		// after Base64 decoding.
		engine.processBlock(data, 0, data, 0);
		assertEquals("secret text", new gxpl_Crypto().Decrypt(Base64.getEncoder().encodeToString(data), key));
	}

	@Test
	public void bomIsTheUtf8ByteOrderMark()
	{
		assertEquals("\uFEFF", new gxpl_Encoding().GetBOM());
	}

	@Test
	public void formatsValuesByTypeCode()
	{
		// Month 0 is January in GregorianCalendar.
		java.util.Date date = new GregorianCalendar(2024, 0, 15, 10, 30, 5).getTime();
		assertEquals("2024-01-15", gxpl_Functions.ValueToStr(date, "D", false));
		// The empty date formats as an empty string, for D and T alike.
		assertEquals("", gxpl_Functions.ValueToStr(GXutil.nullDate(), "D", false));
		// With the character flag set, the input is yyyyMMdd text, and "00000000" counts as the
		// empty date.
		assertEquals("2024-01-15", gxpl_Functions.ValueToStr("20240115", "D", true));
		assertEquals("", gxpl_Functions.ValueToStr("00000000", "D", true));
		assertEquals("2024-01-15 10:30:05", gxpl_Functions.ValueToStr(date, "T", false));
		assertEquals("", gxpl_Functions.ValueToStr(GXutil.nullDate(), "T", false));
		assertEquals("12.50", gxpl_Functions.ValueToStr(new BigDecimal("12.50"), "R", false));
		// Zero prints as 0 without its scale, while 12.50 keeps both decimals.
		assertEquals("0", gxpl_Functions.ValueToStr(new BigDecimal("0.00"), "R", false));
		assertEquals("42", gxpl_Functions.ValueToStr(42L, "I", false));
	}

	@Test
	public void mathFunctions()
	{
		gxpl_MathFunctions math = new gxpl_MathFunctions();
		// MaxFloat and MinFloat are the limits of the double range, returned as BigDecimal.
		assertEquals(Double.MAX_VALUE, math.MaxFloat().doubleValue(), 0);
		assertEquals(-Double.MAX_VALUE, math.MinFloat().doubleValue(), 0);
		assertEquals(new BigDecimal(2), math.Floor(2.7));
		assertEquals(new BigDecimal(3), math.Ceiling(2.1));
		assertEquals(new BigDecimal(1024), math.Pow(2, 10));
		assertEquals(new BigDecimal("3.5"), math.Abs(-3.5));
		// Log is base 10, so log10(1000) gives 3.
		assertEquals(new BigDecimal(3), math.Log(1000));
	}

	@Test
	public void decodesUrls()
	{
		// + decodes to a space, %2B to +, %2F to /, and %C3%A9 as UTF-8 to é.
		assertEquals("a b+c/é", new gxpl_URI().Decode("a+b%2Bc%2F%C3%A9"));
	}
}
