/*
 * Handles taps on detail rows by reading the tapped item's itemName from the same JSONArray the
 * rows were built from, storing it as the sheet title, then asking the Sheet to look up its
 * explanation.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;

class ItemNameClickListener implements AdapterView.OnItemClickListener {
	
	final SheetHandler handler;
	private final JSONArray items;

	ItemNameClickListener(SheetHandler handler, JSONArray array) {
		this.handler = handler;
		this.items = array;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
		try {
			// The list position is used directly as the array index, so rows must stay in array
			// order; a missing key throws and only prints the trace.
			String name = items.getJSONObject(index).getString("itemName");
			handler.sheet.sheetTitle = name;

			handler.sheet.searchExplainByItem(index, name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
