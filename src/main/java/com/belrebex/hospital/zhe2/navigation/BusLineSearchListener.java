/*
 * Receives map search callbacks for the bus line screen and writes the results back into the
 * BusLineSearchDemo fields, namely busUids, busRoute, selectedIndex, mapView and the previous and
 * next buttons. A POI search fills busUids and refreshes the result list. A bus detail search
 * draws the returned route, centres the map on its start and resets the node stepping state. The
 * other search callbacks only log or do nothing.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class BusLineSearchListener implements MKSearchListener {
	final BusLineSearchDemo demo;

	BusLineSearchListener(BusLineSearchDemo busDemo) {
		this.demo = busDemo;
	}
	public void onGetAddrResult(MKAddrInfo res, int error){
		Log.i("info","onGetAddrResult");
	};
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		Log.i("info","onGetDrivingRouteResult");
	}

	/**
	 * 根据poi搜索结果，获取该公交路线信息
	 */
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		Log.i("info","onGetPoiResult");
		// On an error or a null result only a toast is shown, so busUids keeps the entries from
		// the previous search.
		if (error != 0 || res == null) {
			Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		int cityNum = res.getCurrentNumPois();
		// The list is cleared before scanning, so it ends up holding only this search's matches
		// and no duplicates from earlier searches.
		demo.busUids.clear();
		MKPoiInfo curPoi = null;
		// 找到公交信息后，取得uid可直接查询公交路线
		for (int i = 0; i < cityNum; i++) {
			// Only POIs whose ePoiType equals 2 are kept, and curPoi ends up as the last match.
			// With 5 POIs of which indices 1 and 3 match, busUids holds two uids and curPoi is POI
			// 3.
			if (2 == res.getPoi(i).ePoiType) {
				curPoi = res.getPoi(i);
				demo.busUids.add(curPoi.uid);
				System.out.println(curPoi.uid);
			}
		}
		// This refresh runs before the empty check, so the list is redrawn even when nothing
		// matched.
		demo.updateSearchResults();
		if (curPoi == null) {
			Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		} else {
			// busRoute is cleared only when at least one uid was found, so no route from an
			// earlier detail search stays attached to the new list.
			demo.busRoute = null;
		}
	}
	/**
	 * 根据公交详情信息，画出公交路线图层，并更新控件信息
	 */
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		if (iError != 0 || result == null) {
			Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		Log.i("info","onGetBusDetailResult");
		// A new overlay is built on each result, and the clear below removes all earlier overlays,
		// so only this route is drawn.
		RouteOverlay routeOverlay = new RouteOverlay(demo, demo.mapView);
		//此处仅展示一个方案作为示例
		routeOverlay.setData(result.getBusRoute());
		demo.mapView.getOverlays().clear();
		demo.mapView.getOverlays().add(routeOverlay);
		demo.mapView.refresh();
		//将地图移动至路线起点
		demo.mapView.getController().animateTo(result.getBusRoute().getStart());			
		
		
		// busRoute is stored only after the overlay is drawn and the map has started moving, so a
		// result that failed the check above leaves the old route in place.
		demo.busRoute = result.getBusRoute();
		
		// selectedIndex goes back to -1 before updateButtons, so the buttons are worked out with
		// no node of the new route chosen yet.
		demo.selectedIndex = -1;
		demo.previousButton.setVisibility(View.VISIBLE);
		demo.nextButton.setVisibility(View.VISIBLE);
		Toast.makeText(demo, result.getBusName(), Toast.LENGTH_SHORT).show();
		demo.updateButtons();				
	}
	public void onGetPoiDetailSearchResult(int type, int iError) {
		Log.i("info","onGetPoiDetailSearchResult");
	}
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		Log.i("info","onGetTransitRouteResult");
	}
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		Log.i("info","onGetWalkingRouteResult");
	}
}//end BusLineSearchListener
