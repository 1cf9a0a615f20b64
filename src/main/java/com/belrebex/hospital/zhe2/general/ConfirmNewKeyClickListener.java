/*
 * Moves FindMyKey to step 2 by showing the showListView layout and hiding the setNewKey layout,
 * then hides the soft keyboard for both password fields. It never reads either field's text.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belrebex.hospital.zhe2.pockethospital.R;

class ConfirmNewKeyClickListener implements View.OnClickListener {
	final FindMyKey owner;
	ConfirmNewKeyClickListener(FindMyKey owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.stepIndex=2;
		EditText password = (EditText) owner.findViewById(R.id.editNewPawssword);
		EditText confirmPwd=(EditText) owner.findViewById(R.id.editNewPawsswordTwice);
		RelativeLayout layout1=(RelativeLayout) owner.findViewById(R.id.showListView);
		RelativeLayout layout2=(RelativeLayout) owner.findViewById(R.id.setNewKey);
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);
		// hideSoftInputFromWindow is called once for each field's window token, so the keyboard
		// closes whichever field had focus.
		InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(confirmPwd.getWindowToken(),0);

	}

}
