package com.belrebex.hospital.zhe2.sheet;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * "百度一下": hands the item name with no explanation (sheetTitle) to a web search.
 */
class BaiduSearchClickListener implements DialogInterface.OnClickListener {
	
	final SheetHandler handler;
	
	BaiduSearchClickListener(SheetHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// sheetTitle is read when the user clicks, so the query is the item the sheet shows then,
		// not the one shown when the listener was made.
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra(SearchManager.QUERY, handler.sheet.sheetTitle);
		handler.sheet.startActivity(intent);
	}
}
