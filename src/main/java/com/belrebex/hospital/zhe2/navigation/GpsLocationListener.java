package com.belrebex.hospital.zhe2.navigation;

import android.location.Location;
import android.location.LocationListener;

/**
 * Android GPS listener for the route screen: copies each fix into the screen's location data.
 */
class GpsLocationListener implements LocationListener {
	final RoutePlanDemo activity;

	GpsLocationListener(RoutePlanDemo activity) {
		this.activity = activity;
	}

	/**
	 * Each fix overwrites the three fields in place, so locationData holds only the latest fix.
	 */
	public void onLocationChanged(Location location) {
		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		activity.locationData.accuracy = location.getAccuracy();
	}
}
