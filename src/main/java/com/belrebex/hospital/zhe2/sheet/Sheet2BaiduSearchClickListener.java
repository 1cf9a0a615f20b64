package com.belrebex.hospital.zhe2.sheet;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * "百度一下": hands the item name with no explanation (sheetTitle) to a web search.
 */
class Sheet2BaiduSearchClickListener implements DialogInterface.OnClickListener {
	
	final Sheet2Handler handler;
	
	Sheet2BaiduSearchClickListener(Sheet2Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// sheetTitle is read from sheet2 when the user clicks, so the query is whatever item that
		// screen shows at that moment.
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra(SearchManager.QUERY, handler.sheet2.sheetTitle);
		handler.sheet2.startActivity(intent);
	}
}
