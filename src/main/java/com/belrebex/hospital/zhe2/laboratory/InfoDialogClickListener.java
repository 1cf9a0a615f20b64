/*
 * Serves as a dialog button click callback and keeps a final reference to the
 * LaboratoryInfoMessage it was built for.
 */
package com.belrebex.hospital.zhe2.laboratory;

import android.content.DialogInterface;

class InfoDialogClickListener implements DialogInterface.OnClickListener {
	final LaboratoryInfoMessage owner;

	InfoDialogClickListener(LaboratoryInfoMessage ovner) {
		this.owner = ovner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
