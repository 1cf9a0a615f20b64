/*
 * Receives each location fix for RoutePlanDemo, copies it into the activity's locationData,
 * updates the location overlay, and recentres the map on the first fix or when asked. It then sets
 * the route start to the fix and the end to the fixed destination. While searchMode is 0 it starts
 * a driving search and sets searchMode to 1, so later fixes only update the nodes.
 */
package com.belrebex.hospital.zhe2.navigation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RoutePlanLocationListener implements BDLocationListener 
{
	final RoutePlanDemo activity;

	public RoutePlanLocationListener(RoutePlanDemo activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) 
	{
		// A null fix is dropped without changing any state.
		if (location == null) {
			return;
		}			
		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		activity.locationData.accuracy = location.getRadius();
		activity.locationData.direction = location.getDerect();
		// 更新定位数据
		activity.locationOverlay.setData(activity.locationData);
		// 刷新地图
		activity.mapView.refresh();
		// 是手动触发请求或首次定位时，移动到定位点
		if (activity.centerPending || activity.firstFix) 
		{
			// 移动地图到定位点
			activity.mapController.animateTo(new GeoPoint((int) (activity.locationData.latitude * 1e6),
					(int) (activity.locationData.longitude * 1e6)));
			activity.centerPending = false;
		}

		// Coordinates are turned into microdegrees, so 30.256443 becomes 30256443.
		activity.startNode.pt = new GeoPoint((int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6));
		activity.endNode.pt = new GeoPoint((int) (activity.endLatitude * 1e6), (int) (activity.endLongitude * 1e6));
		activity.firstFix = false;
		if (activity.searchMode == 0) {
			activity.search.setDrivingPolicy(1);
			activity.search.drivingSearch(null, activity.startNode, null, activity.endNode);
			// Setting 1 here keeps later fixes from repeating the search.
			activity.searchMode = 1;
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
