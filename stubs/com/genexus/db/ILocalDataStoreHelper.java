/*
 * Stand-in for the com.genexus runtime: what a data store provider asks of the helper that
 * describes its cursors.
 */
package com.genexus.db;

import java.sql.SQLException;

public interface ILocalDataStoreHelper
{
	void setParameters(int cursor, IFieldSetter setter, Object[] parms) throws SQLException;

	void getResults(int cursor, IFieldGetter getter, Object[] buf) throws SQLException;

	Cursor[] getCursors();

	String getDataStoreName();
}
