/*
 * Starts the MyCard activity and finishes FindMyKey, so pressing back from MyCard does not return
 * to FindMyKey.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.Intent;
import android.view.View;

class OpenMyCardClickListener implements View.OnClickListener {
	final FindMyKey owner;
	OpenMyCardClickListener(FindMyKey owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, MyCard.class);
		owner.startActivity(intent);
		owner.finish();
	}

}
