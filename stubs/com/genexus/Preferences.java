/*
 * Stand-in for the com.genexus runtime: reads an INI-style settings file ([section] lines and
 * key=value lines) found as a resource beside the given class. Section names are compared without
 * case.
 */
package com.genexus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Preferences
{
	private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

	public Preferences(Class cls, String fileName, String section)
	{
		InputStream in = cls.getResourceAsStream(fileName);
		if (in == null)
			return;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
		{
			Map<String, String> current = null;
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				int equals = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]"))
				{
					current = new HashMap<String, String>();
					sections.put(line.substring(1, line.length() - 1).trim().toLowerCase(), current);
				}
				else if (current != null && equals > 0)
					current.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public String getProperty(String section, String key, String defaultValue)
	{
		Map<String, String> values = sections.get(section.toLowerCase());
		if (values == null || !values.containsKey(key))
			return defaultValue;
		return values.get(key);
	}
}
