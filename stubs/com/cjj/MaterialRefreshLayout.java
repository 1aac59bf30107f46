/*
 * Stand-in for the com.cjj pull-to-refresh library (not served by any registry): a small
 * working replacement written for this app on the support library's SwipeRefreshLayout.
 * Pulling down calls the listener; finishRefresh hides the spinner.
 */
package com.cjj;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MaterialRefreshLayout extends SwipeRefreshLayout {

	public MaterialRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaterialRefreshListener(final MaterialRefreshListener listener) {
		setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh(MaterialRefreshLayout.this);
			}
		});
	}

	public void finishRefresh() {
		setRefreshing(false);
	}
}
