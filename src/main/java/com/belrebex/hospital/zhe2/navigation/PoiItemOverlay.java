package com.belrebex.hospital.zhe2.navigation;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

/**
 * Overlay of the single marker PoiSearchDemo.addMarker puts on the map.
 */
class PoiItemOverlay extends ItemizedOverlay {
	final PoiSearchDemo demo;

	PoiItemOverlay(PoiSearchDemo demo, Drawable marker, MapView mapView) {
		// The marker is passed to the base overlay as its default drawable.
		super(marker, mapView);
		this.demo = demo;
	}
}
