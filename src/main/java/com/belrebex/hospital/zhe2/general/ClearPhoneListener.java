/*
 * Dialog button listener that clears the phone field of the MyCardHandler's activity and then
 * dismisses the dialog.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;
import android.widget.EditText;

import com.belrebex.hospital.zhe2.pockethospital.R;

class ClearPhoneListener implements DialogInterface.OnClickListener {
	final MyCardHandler owner;
	
	ClearPhoneListener(MyCardHandler owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText phoneEdit = (EditText) owner.activity
				.findViewById(R.id.tvPhone);
		phoneEdit.setText("");
		dialog.dismiss();
	}

}
