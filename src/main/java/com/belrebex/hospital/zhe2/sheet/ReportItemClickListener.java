/*
 * Handles taps on a report in the list by showing the loading view, recording the tapped position
 * as the Sheet's state, then loading that report's detail.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener{
	
	final SheetHandler handler;
	
	ReportItemClickListener(SheetHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// SheetHandler's 1600 case dismisses this loading view once the detail reply arrives,
		// whatever its status.
		handler.sheet.loadingDialog.showLoadingView("\u6b63\u5728\u52a0\u8f7d\u2026\u2026", handler.sheet.context);
		handler.sheet.state = position;
		handler.sheet.loadDetail(position);
	}
}
