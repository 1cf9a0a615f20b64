/*
 * Handles taps on a row from the arrangement list: it shows the loading view, records the position
 * as the Sheet's state, points sheetArray at ArrangeAdapter.arranges, then loads that row's
 * detail.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.healthcard.ArrangeAdapter;

class SheetItemClickListener implements AdapterView.OnItemClickListener{
	
	final Sheet sheet;
	
	SheetItemClickListener(Sheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		sheet.loadingDialog.showLoadingView("\u6b63\u5728\u52a0\u8f7d\u2026\u2026", sheet.context);
		sheet.state = arg2;
		sheet.sheetArray = ArrangeAdapter.arranges;
		sheet.loadDetail(arg2);
	}
}
