/*
 * Map touch handler for the route screen: a single tap hides the popup bubble if one exists, and
 * double or long taps do nothing.
 */
package com.belrebex.hospital.zhe2.navigation;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class RoutePlanMapTouchListener implements MKMapTouchListener {
	final RoutePlanDemo activity;

	RoutePlanMapTouchListener(RoutePlanDemo activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(GeoPoint point) {
		if (activity.popup != null) {
			activity.popup.hidePop();
		}
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {

	}

	@Override
	public void onMapLongClick(GeoPoint point) {

	}
}
