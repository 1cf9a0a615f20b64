/*
 * Does the same as ReloadSheetsListener: it re-requests the user's report list tagged 1500 for
 * SheetHandler, and on any exception it prints the trace and shows an error text through the
 * Sheet's shared toast.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;

import app.net.HttpUtil;

class ReloadSheetsRetryListener implements DialogInterface.OnClickListener {
	
	final Sheet sheet;
	
	ReloadSheetsRetryListener(Sheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		try {
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/users/" + sheet.userName
					+ "/sheets", null, 1500,sheet.sheetHandler);

		} catch (Exception e) {
			e.printStackTrace();
			sheet.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
			sheet.toast.show();
		}
	}
}
