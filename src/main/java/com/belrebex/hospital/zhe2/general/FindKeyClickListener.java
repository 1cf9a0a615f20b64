/*
 * Click listener that starts FindMyKey's phone lookup and prints any exception instead of letting
 * it propagate.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class FindKeyClickListener implements View.OnClickListener {
	final FindMyKey owner;
	FindKeyClickListener(FindMyKey owner){
			this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		try {
						owner.submitPhoneLookup();
					} catch (Exception e) {
						e.printStackTrace();
					}
	}

}
