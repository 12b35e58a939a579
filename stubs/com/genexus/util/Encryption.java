/*
 * Stand-in for the com.genexus runtime: decrypts Base64 text with Twofish in ECB mode, with a
 * 32-hex-digit key used as a 128-bit key, and trims the blanks that pad the last block.
 */
package com.genexus.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

public class Encryption
{
	public static String decrypt64(String text, String key)
	{
		byte[] data = Base64.getDecoder().decode(text);
		TwofishEngine engine = new TwofishEngine();
		engine.init(false, new KeyParameter(Hex.decode(key)));
		for (int offset = 0; offset < data.length; offset += engine.getBlockSize())
			engine.processBlock(data, offset, data, offset);
		return new String(data, StandardCharsets.UTF_8).replaceAll(" +$", "");
	}
}
