/*
 * Stand-in for the com.genexus runtime: holds one DBConnection per datastore name, made from the
 * client.cfg section "<namespace>|<datastore>" (keys DB_URL, USER_ID, USER_PASSWORD).
 */
package com.genexus.db;

import com.genexus.Application;
import com.genexus.Preferences;
import java.util.HashMap;
import java.util.Map;

public class UserInformation
{
	private final int handle;
	private final Namespace namespace;
	private final Map<String, DBConnection> connections = new HashMap<String, DBConnection>();

	UserInformation(int handle, Namespace namespace)
	{
		this.handle = handle;
		this.namespace = namespace;
	}

	public int getHandle()
	{
		return handle;
	}

	public synchronized DBConnection getConnection(String dataStoreName)
	{
		DBConnection connection = connections.get(dataStoreName);
		if (connection == null)
		{
			String section = namespace.getName() + "|" + dataStoreName;
			Preferences cfg = new Preferences(Application.getApplicationClass(), "client.cfg", section);
			connection = new DBConnection();
			connection.setConnectiondata(cfg.getProperty(section, "DB_URL", null));
			connection.setUserName(cfg.getProperty(section, "USER_ID", null));
			connection.setUserpassword(cfg.getProperty(section, "USER_PASSWORD", null));
			connections.put(dataStoreName, connection);
		}
		return connection;
	}
}
