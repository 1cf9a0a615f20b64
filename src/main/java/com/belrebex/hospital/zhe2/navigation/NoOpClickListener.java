/*
 * Provides a click listener that ignores every click.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final BusLineSearchDemo demo;

	NoOpClickListener(BusLineSearchDemo busDemo) {
		demo = busDemo;
	}
	public void onClick(View v) {
	}
}
