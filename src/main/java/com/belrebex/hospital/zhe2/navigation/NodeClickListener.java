/*
 * Forwards view clicks to demo.nodeClick.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.view.View;

class NodeClickListener implements View.OnClickListener {
	final BusLineSearchDemo demo;

	NodeClickListener(BusLineSearchDemo busDemo) {
		demo = busDemo;
	}
	public void onClick(View v) {
		demo.nodeClick(v);
	}
}
