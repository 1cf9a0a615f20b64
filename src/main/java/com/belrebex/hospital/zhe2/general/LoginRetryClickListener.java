/*
 * Retry click listener; like LoginClickListener, it submits user info with the userName held in
 * CardUiHelper when clicked.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class LoginRetryClickListener implements View.OnClickListener {
	final MyCardHandler owner;
	
	LoginRetryClickListener(MyCardHandler owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		CardUiHelper.submitUserInfo(owner.activity, CardUiHelper.userName);
	}

}
