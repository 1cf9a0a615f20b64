/*
 * Negative-button listener for the update dialog that CardResponseHandler builds; choosing 稍后更新
 * makes the MyCard owner record the time through saveDialogDisplayTime2.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class CancelUpdateClickListener implements DialogInterface.OnClickListener {
	final CardResponseHandler owner;
	CancelUpdateClickListener(CardResponseHandler owner2) {
		this.owner =owner2;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.saveDialogDisplayTime2(owner.owner);
	}
}
