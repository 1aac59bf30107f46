/*
 * Stand-in for the com.cjj pull-to-refresh library (not served by any registry): a small
 * working replacement written for this app. Told when the user pulls to refresh.
 */
package com.cjj;

public interface MaterialRefreshListener {
	void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
