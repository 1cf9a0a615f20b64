/*
 * Dialog button listener with an empty onClick, for a button that needs a listener but no action
 * of its own.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.content.DialogInterface;

/**
 * 点击按钮之后什么都不做
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
    final InfoOfDrugs infoActivity;
	NoOpDialogListener(InfoOfDrugs infoActivity)
	{
		this.infoActivity = infoActivity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }

}
