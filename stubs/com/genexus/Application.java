/*
 * Stand-in for the com.genexus runtime: keeps the class whose client.cfg holds the datasource
 * settings, and the one connection manager.
 */
package com.genexus;

import com.genexus.db.ConnectionManager;

public class Application
{
	private static Class applicationClass;
	private static final ConnectionManager connectionManager = new ConnectionManager();

	public static void init(Class cls)
	{
		applicationClass = cls;
	}

	public static Class getApplicationClass()
	{
		return applicationClass;
	}

	public static ConnectionManager getConnectionManager()
	{
		return connectionManager;
	}
}
