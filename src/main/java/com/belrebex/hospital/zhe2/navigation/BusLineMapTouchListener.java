/*
 * Map touch handler for the bus line screen: a single tap hides the activity's popup bubble if one
 * exists, and double or long taps do nothing.
 */
package com.belrebex.hospital.zhe2.navigation;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class BusLineMapTouchListener implements MKMapTouchListener {
	final BusLineSearchDemo activity;

	BusLineMapTouchListener(BusLineSearchDemo activity) {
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
