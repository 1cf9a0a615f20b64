/*
 * Dialog button listener that stores the current time as dialogDisplayTime through the handler's
 * CardActivity, passing that activity as the context.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class SaveDialogTimeListener implements DialogInterface.OnClickListener {
	final MyCardHandler owner;
	
	SaveDialogTimeListener(MyCardHandler owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.saveDialogDisplayTime(owner.activity);
	}
}
