/*
 * Popup click callback for the route screen that only writes a verbose log entry and ignores the
 * clicked index.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class RoutePopupClickListener implements PopupClickListener {
	final RoutePlanDemo activity;

	RoutePopupClickListener(RoutePlanDemo activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
		Log.v("click", "clickapoapo");
	}
}
