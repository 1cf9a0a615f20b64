/*
 * Dialog button listener that asks the handler's CardActivity to request a verification code with
 * type 5, printing any failure, JSONException included.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class RequestCodeListener implements DialogInterface.OnClickListener {
	final MyCardHandler owner;
	
	RequestCodeListener(MyCardHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			owner.activity.requestVerifyCode(5);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
