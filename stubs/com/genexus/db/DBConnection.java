/*
 * Stand-in for the com.genexus runtime: one JDBC connection, opened on the first connect with the
 * connection data (a JDBC URL), user name and password set on it.
 */
package com.genexus.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnection
{
	private String userName;
	private String userPassword;
	private String connectionData;
	private Connection jdbcConnection;

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setUserpassword(String userPassword)
	{
		this.userPassword = userPassword;
	}

	public void setConnectiondata(String connectionData)
	{
		this.connectionData = connectionData;
	}

	public synchronized void connect()
	{
		if (jdbcConnection != null)
			return;
		try
		{
			jdbcConnection = DriverManager.getConnection(connectionData, userName, userPassword);
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public synchronized void disconnect()
	{
		if (jdbcConnection == null)
			return;
		try
		{
			jdbcConnection.close();
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
		finally
		{
			jdbcConnection = null;
		}
	}

	Connection getJdbcConnection()
	{
		connect();
		return jdbcConnection;
	}
}
