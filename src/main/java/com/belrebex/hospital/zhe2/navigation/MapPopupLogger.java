/*
 * Logs popup clicks on the bus line map and does nothing else.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupLogger implements PopupClickListener {
	final BusLineSearchDemo demo;

	MapPopupLogger(BusLineSearchDemo busDemo) {
		demo = busDemo;
	}
	public void onClickedPopup(int index) {
		Log.v("click", "clickapoapo");
	}
}
