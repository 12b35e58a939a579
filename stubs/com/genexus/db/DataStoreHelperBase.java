/*
 * Stand-in for the com.genexus runtime: the base of data store helpers.
 */
package com.genexus.db;

public abstract class DataStoreHelperBase
{
}
