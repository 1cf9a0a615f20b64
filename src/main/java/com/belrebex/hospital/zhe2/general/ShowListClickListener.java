/*
 * Moves FindMyKey to step 1: it sets stepIndex to 1, shows validateLayout and hides the
 * showListView layout.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrebex.hospital.zhe2.pockethospital.R;

class ShowListClickListener implements View.OnClickListener {
	final FindMyKey owner;
	ShowListClickListener(FindMyKey owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.stepIndex =1;
		RelativeLayout layout1=(RelativeLayout) owner.findViewById(R.id.showListView);
		owner.validateLayout.setVisibility(View.VISIBLE);
		layout1.setVisibility(View.GONE);
	}

}
