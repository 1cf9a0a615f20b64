/*
 * Click listener that submits user info for the handler's activity, using the
 * CardUiHelper.userName value current at click time.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final MyCardHandler owner;
	
	LoginClickListener(MyCardHandler owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		CardUiHelper.submitUserInfo(owner.activity, CardUiHelper.userName);
	}

}
