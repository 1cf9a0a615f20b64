/*
 * Dialog button listener that posts a balance-reduction request for the logged-in user; the reply
 * reaches the Sheet's handler tagged 806, which SheetHandler handles in its 806 case.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

class ReduceBalanceListener implements DialogInterface.OnClickListener {
	
	final Sheet sheet;
	
	ReduceBalanceListener(Sheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Without a user name nothing is sent and no feedback is shown.
		if (CardUiHelper.userName != null)
			HttpUtil.postAsync("https://api.hospital.example:443/proxy/users/" + CardUiHelper.userName + "/reducebalance", null, 806,sheet.sheetHandler);
	}
}
