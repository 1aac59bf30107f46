/*
 * Base fragment that inflates the browser layout, finds its BrowserLayout in layoutInit and loads
 * the URL a subclass supplies via getLoadUrl.
 */
package cn.belrevex.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.belrevex.common.R;
import cn.belrevex.common.ui.widget.BrowserLayout;

public abstract class ABrowserFragment extends ABaseFragment {

	BrowserLayout mBrowserLayout;
	
	@Override
	protected int inflateContentView() {
		return R.layout.comm_ui_browser;
	}
	
	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mBrowserLayout = (BrowserLayout) findViewById(R.id.common_web_browser_layout);
		// The URL is requested during layout setup, so subclasses must be able to supply it by
		// then.
		mBrowserLayout.loadUrl(getLoadUrl());
	}

	protected abstract String getLoadUrl();

	/**
	 * Returns null until layoutInit has run.
	 */
	protected BrowserLayout getBrowserLayout() {
		return mBrowserLayout;
	}
}
