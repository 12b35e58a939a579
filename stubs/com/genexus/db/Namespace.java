/*
 * Stand-in for the com.genexus runtime: an application namespace, the first part of the client.cfg
 * section names of its datasources.
 */
package com.genexus.db;

public class Namespace
{
	private final String name;

	private Namespace(String name)
	{
		this.name = name;
	}

	public static Namespace getNamespace(String name)
	{
		return new Namespace(name);
	}

	public String getName()
	{
		return name;
	}
}
