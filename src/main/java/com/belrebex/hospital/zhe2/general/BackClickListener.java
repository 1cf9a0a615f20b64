/*
 * Click listener for a FindMyKey view; each click makes FindMyKey submit the new password.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FindMyKey owner;
	BackClickListener(FindMyKey owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.submitNewPassword();
	}

}
