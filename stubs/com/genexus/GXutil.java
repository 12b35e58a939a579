/*
 * Stand-in for the com.genexus runtime: the empty date value and URL decoding.
 */
package com.genexus;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class GXutil
{
	// 0001-01-01 00:00:00 UTC stands for "no date".
	private static final long NULL_DATE_TIME = -62135596800000L;

	public static Date nullDate()
	{
		return new Date(NULL_DATE_TIME);
	}

	public static String URLDecode(String text)
	{
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
