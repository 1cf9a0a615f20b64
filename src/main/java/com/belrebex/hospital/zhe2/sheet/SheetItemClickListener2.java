/*
 * Opens the explanation for a tapped inspection item. It reads the row's itemName from the shared
 * Sheet2.sheetList by position, stores it as the sheet title, and passes the position and name to
 * searchExplainByItem.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SheetItemClickListener2 implements AdapterView.OnItemClickListener {
	final SheetDetailHandler handler;

	SheetItemClickListener2(SheetDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?>arg0, View arg1, int arg2, long arg3) {

		handler.sheet.sheetTitle = (String) ((Map) Sheet2.sheetList.get(arg2)).get("itemName");
		handler.sheet.searchExplainByItem(arg2, handler.sheet.sheetTitle);
	}
}
