/*
 * My-location overlay for the route screen whose tap handler reports every tap as handled and does
 * nothing else, so tapping the location marker has no effect.
 */
package com.belrebex.hospital.zhe2.navigation;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

/**
 * 继承MyLocationOverlay重写dispatchTap实现点击处理
 */
public class RouteLocationOverlay extends MyLocationOverlay {
	final RoutePlanDemo activity;

	public RouteLocationOverlay(RoutePlanDemo activity, MapView mapView) {
		super(mapView);
		this.activity = activity;
	}

	@Override
	protected boolean dispatchTap() {
		// 拦截点击事件,不做其他处理
		return true;
	}
}
