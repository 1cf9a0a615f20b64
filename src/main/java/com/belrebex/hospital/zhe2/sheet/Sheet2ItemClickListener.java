/*
 * Handles taps on a Sheet2 report row by showing the loading view and asking Sheet2 to load the
 * detail for the tapped position.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.view.View;
import android.widget.AdapterView;

class Sheet2ItemClickListener implements AdapterView.OnItemClickListener{
	
	final Sheet2Handler handler;
	
	Sheet2ItemClickListener(Sheet2Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		handler.sheet2.loadingDialog.showLoadingView("\u6b63\u5728\u52a0\u8f7d\u2026\u2026", handler.sheet2.context);
		// Unlike the Sheet variant, no state is recorded here before the detail load.
		handler.sheet2.loadDetail(arg2);
	}
}
