/*
 * Click handler for the positive button of the dialogs SicknessInfo shows. onClick does nothing
 * itself; the dialog closes by AlertDialog's default behaviour.
 */
package com.belrebex.hospital.zhe2.dao;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final SicknessInfo activity;

	DismissListener(SicknessInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
