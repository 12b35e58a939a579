/*
 * Stand-in for the com.genexus runtime: the context a data store provider is created in.
 */
package com.genexus;

public class ModelContext
{
	public ModelContext(Class cls)
	{
	}
}
