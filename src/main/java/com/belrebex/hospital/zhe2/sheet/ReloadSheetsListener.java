/*
 * Dialog button listener that requests the user's report list again, tagged 1500 so SheetHandler
 * rebuilds the list view; if building or sending the request throws, it prints the trace and shows
 * an error text in the Sheet's shared toast.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;

import app.net.HttpUtil;

class ReloadSheetsListener implements DialogInterface.OnClickListener {
	
	final Sheet sheet;
	
	ReloadSheetsListener(Sheet sheet) {
		this.sheet = sheet;
	}

	// 重新加载报告列表
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		try {
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/users/" + sheet.userName
					+ "/sheets", null, 1500, sheet.sheetHandler);

		} catch (Exception e) {
			e.printStackTrace();
			sheet.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
			sheet.toast.show();
		}
	}
}
