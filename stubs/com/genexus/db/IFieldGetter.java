/*
 * Stand-in for the com.genexus runtime: reads the columns of the current row, counted from 1. A
 * NULL column reads as 0, zero, "", false or GXutil.nullDate(), and wasNull() then answers true.
 */
package com.genexus.db;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;

public interface IFieldGetter
{
	long getLong(int index) throws SQLException;

	BigDecimal getBigDecimal(int index, int decimals) throws SQLException;

	String getLongVarchar(int index) throws SQLException;

	boolean getBoolean(int index) throws SQLException;

	Date getGXDate(int index) throws SQLException;

	Date getGXDateTime(int index) throws SQLException;

	String getString(int index, int length) throws SQLException;

	boolean wasNull() throws SQLException;
}
