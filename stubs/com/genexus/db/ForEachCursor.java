/*
 * Stand-in for the com.genexus runtime: a cursor that reads rows. Only its SQL is used here; the
 * other arguments are accepted as its callers pass them.
 */
package com.genexus.db;

public class ForEachCursor extends Cursor
{
	public ForEachCursor(String name, String sql, boolean option1, int option2, boolean option3, Object helper, int option4, int option5, boolean option6)
	{
		super(sql);
	}
}
