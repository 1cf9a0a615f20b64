package com.belrebex.hospital.zhe2.navigation;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPoiInfo;

import java.util.List;

/**
 * Marks the places of a POI result on the map, one item (name, address) per place with coordinates.
 */
class PoiResultOverlay extends ItemizedOverlay {
	final Activity activity;
	final PoiSearchDemo demo;

	PoiResultOverlay(Activity activity, PoiSearchDemo demo, MapView mapView, Drawable marker) {
		super(marker, mapView);
		this.activity = activity;
		this.demo = demo;
	}

	/**
	 * Adds to any items the overlay already holds; nothing is cleared first.
	 */
	void setData(List<MKPoiInfo> pois) {
		for (MKPoiInfo info : pois) {
			// Places without coordinates are skipped, so there can be fewer items than pois.
			if (info.pt != null) {
				addItem(new OverlayItem(info.pt, info.name, info.address));
			}
		}
	}
}
