/*
 * Turns off zoom and wide viewport handling whenever the WebView follows a link.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MapWebViewClient extends WebViewClient {
	final Navigation navigation;

	MapWebViewClient(Navigation navigation1) {
		navigation = navigation1;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 关闭缩放，链接仍由WebView自己加载
		view.getSettings().setBuiltInZoomControls(false);
		view.getSettings().setSupportZoom(false);
		view.getSettings().setUseWideViewPort(false);
		view.getSettings().setLoadWithOverviewMode(false);
		// Returning false lets the WebView load the link itself. NavigationHelper.handleBack turns
		// the same settings back on when it goes back in history.
		return false;
	}
}
