/*
 * Provides the itemized map overlay for bus stops. Tapping a marker stores it in
 * demo.selectedItem, and taps elsewhere on the map are not consumed.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 用于显示公交路线的overlay
 *
 */
public class BusStopOverlay extends ItemizedOverlay{
	final BusLineSearchDemo demo;

	public BusStopOverlay(BusLineSearchDemo busDemo, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.demo = busDemo;
	}
	@Override
	public boolean onTap(int index) {
		OverlayItem item = getItem(index);
		demo.selectedItem = item;
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// Returning false leaves taps away from any marker to the map and to other overlays.
		return false;
	}

}
