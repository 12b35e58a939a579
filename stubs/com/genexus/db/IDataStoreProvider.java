/*
 * Stand-in for the com.genexus runtime: runs the cursors of a data store helper.
 */
package com.genexus.db;

public interface IDataStoreProvider
{
	void execute(int cursor, Object[] parms);

	int getStatus(int cursor);

	void readNext(int cursor);

	void close(int cursor);
}
