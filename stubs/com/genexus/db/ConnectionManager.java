/*
 * Stand-in for the com.genexus runtime: hands out user informations, each under a new handle.
 */
package com.genexus.db;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionManager
{
	private final AtomicInteger lastHandle = new AtomicInteger();
	private final ConcurrentHashMap<Integer, UserInformation> users = new ConcurrentHashMap<Integer, UserInformation>();

	public UserInformation createUserInformation(Namespace namespace)
	{
		UserInformation user = new UserInformation(lastHandle.incrementAndGet(), namespace);
		users.put(user.getHandle(), user);
		return user;
	}

	public UserInformation getUserInformation(int handle)
	{
		return users.get(handle);
	}
}
