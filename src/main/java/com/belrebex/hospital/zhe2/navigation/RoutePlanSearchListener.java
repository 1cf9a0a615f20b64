/*
 * Handles route search results for RoutePlanDemo. For driving, transit and walking it draws the
 * first plan, fits the map to the route, moves to the start, and sets the activity fields that
 * nodeClick reads. Error 4 returns silently; any other non-zero error, or a null result, shows a
 * not-found toast and changes no activity field. The other search callbacks do nothing.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class RoutePlanSearchListener implements MKSearchListener {
	final RoutePlanDemo activity;

	RoutePlanSearchListener(RoutePlanDemo activity) {
		this.activity = activity;
	}

	// 驾车搜索结果
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// Code 4 ends the handler with no message, while other failures show the toast below.
		if (error == 4) {
			return;
		}
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		// routeType tells nodeClick which branch to use.
		activity.routeType = 0;
		activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
		// Only route 0 of plan 0 is shown; any other plans or routes are ignored.
		activity.routeOverlay.setData(res.getPlan(0).getRoute(0));

		// Clearing removes every overlay, including the location overlay and any earlier route,
		// before the new one is added.
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(activity.routeOverlay);
		activity.mapView.refresh();

		// 使用zoomToSpan()缩放地图，使路线能完全显示在地图上
		activity.mapView.getController().zoomToSpan(
				activity.routeOverlay.getLatSpanE6(),
				activity.routeOverlay.getLonSpanE6());

		// 移动到起点
		activity.mapView.getController().animateTo(res.getStart().pt);

		// Stored so nodeClick can walk through its steps.
		activity.route = res.getPlan(0).getRoute(0);

		// -1 means before the first step, so the first Next goes to step 0.
		activity.nodeIndex = -1;
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		if (error == 4) {
			return;
		}
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		activity.routeType = 1;
		activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
		// Transit shows the whole plan and stores no route object; nodeClick reads the overlay
		// items instead.
		activity.transitOverlay.setData(res.getPlan(0));

		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(activity.transitOverlay);
		activity.mapView.refresh();

		// 使用zoomToSpan()缩放地图，使路线能完全显示在地图上
		activity.mapView.getController().zoomToSpan(
				activity.transitOverlay.getLatSpanE6(),
				activity.transitOverlay.getLonSpanE6());

		// 移动到起点
		activity.mapView.getController().animateTo(res.getStart().pt);

		// Starts at item 0; nodeClick's transit limits make the first Next go to item 1.
		activity.nodeIndex = 0;

	}

	@Override
	public void onGetWalkingRouteResult(
			MKWalkingRouteResult res, int error) {
		if (error == 4) {
			return;
		}
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		// Same flow as driving, except routeType is 2.
		activity.routeType = 2;
		activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
		// 此处仅展示一个方案
		activity.routeOverlay.setData(res.getPlan(0).getRoute(0));

		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(activity.routeOverlay);
		activity.mapView.refresh();

		// 使用zoomToSpan()缩放地图，使路线能完全显示在地图上
		activity.mapView.getController().zoomToSpan(
				activity.routeOverlay.getLatSpanE6(),
				activity.routeOverlay.getLonSpanE6());

		// 移动到起点
		activity.mapView.getController().animateTo(res.getStart().pt);

		// 将路线数据保存给全局变量
		activity.route = res.getPlan(0).getRoute(0);

		// 重置节点索引，节点浏览时使用
		activity.nodeIndex = -1;
		
	}

	// poi搜索结果
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		
	}

	@Override
	public void onGetAddrResult(MKAddrInfo info, int error) {
		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
	
	}

	// poi详细页搜索结果
	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		
	}

}
