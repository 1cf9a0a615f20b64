package com.belrebex.hospital.zhe2.departmentlist;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * "百度一下": hands the name of the tapped item of LandScapeActivity2 to a web search.
 */
class BaiduSearchClickListener2 implements DialogInterface.OnClickListener {

	final LandScapeHandler2 handler;

	BaiduSearchClickListener2(LandScapeHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_WEB_SEARCH goes to whichever app handles web searches. If none is installed,
		// startActivity throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		// Reads the name cached on LandScapeActivity2, not on LandScapeActivity.
		intent.putExtra(SearchManager.QUERY, handler.activity.cachedText);
		handler.activity.startActivity(intent);
	}
}
