/*
 * Dialog button handler that starts a web search. It reaches the landscape activity through the
 * handler it was built with, and uses that activity to start the search intent.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * "百度一下": hands the tapped item's name to a web search.
 */
class BaiduSearchClickListener implements DialogInterface.OnClickListener {

	final LandScapeHandler handler;

	BaiduSearchClickListener(LandScapeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		// The query is whatever cachedText holds when the button is pressed, not when the dialog
		// was built.
		intent.putExtra(SearchManager.QUERY, handler.activity.cachedText);
		handler.activity.startActivity(intent);
	}
}
