/*
 * Stand-in for the com.genexus runtime: an SQL statement of a data store helper.
 */
package com.genexus.db;

public abstract class Cursor
{
	private final String sql;

	protected Cursor(String sql)
	{
		this.sql = sql;
	}

	public String getSQL()
	{
		return sql;
	}
}
