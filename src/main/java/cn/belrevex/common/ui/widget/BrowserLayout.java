/*
 * A FrameLayout filled by a WebView it creates itself, with JavaScript turned on.
 */
package cn.belrevex.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Holds a WebView that opens pages and their links in place.
 */
public class BrowserLayout extends FrameLayout {

	private final WebView webView;

	public BrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps clicked links inside this WebView instead of passing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
