/*
 * Click listener that makes FindMyKey send a verification code again.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final FindMyKey owner;
	RefreshClickListener(FindMyKey owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.sendVerificationCode();
	}

}
