/*
 * Stand-in for the org.aisen.orm library (not served by any registry): a small working
 * replacement written for this app. Opens a database and registers it under its name.
 */
package org.aisen.orm;

import android.content.Context;

public class SqliteUtilityBuilder {

	private String dbName;

	private int version = 1;

	public SqliteUtilityBuilder configDBName(String dbName) {
		this.dbName = dbName;
		return this;
	}

	public SqliteUtilityBuilder configVersion(int version) {
		this.version = version;
		return this;
	}

	public SqliteUtility build(Context context) {
		SqliteUtility utility = new SqliteUtility(context, dbName, version);
		SqliteUtility.register(dbName, utility);
		return utility;
	}
}
