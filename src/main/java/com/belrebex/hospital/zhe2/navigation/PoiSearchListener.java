/*
 * Handles map search callbacks for PoiSearchDemo. A POI result is drawn as an overlay and the map
 * moves to the first POI that has coordinates. When only other cities matched, those cities are
 * listed in a toast. Suggestion results refill demo.suggestionAdapter, and the route, address, bus
 * and share callbacks are left empty.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class PoiSearchListener implements MKSearchListener {
	final PoiSearchDemo demo;

	PoiSearchListener(PoiSearchDemo poiSearchDemo) {
		this.demo = poiSearchDemo;
	}
	//poi结果查询
	public void onGetPoiResult(MKPoiResult res, int type, int error) {	
		// On an error or a null result the method returns before refreshResults, so the previous
		// results stay on screen.
		if (error != 0 || res == null) {
			Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (res.getCurrentNumPois() > 0) {
			//将地图移动至第一个poi
			PoiResultOverlay poiOverlay = new PoiResultOverlay(demo, demo,
					demo.mapView, demo.defaultMarker);
			// Every POI goes into the overlay, including any without a point, and the clear below
			// ensures only this result set is drawn.
			poiOverlay.setData(res.getAllPoi());
			demo.mapView.getOverlays().clear();
			demo.mapView.getOverlays().add(poiOverlay);
			demo.mapView.refresh();
			//跳过没有坐标的poi
			for( MKPoiInfo info : res.getAllPoi() ){
				if ( info.pt != null ){
					demo.mapView.getController().animateTo(info.pt);
					break;
				}
			}
		} else if (res.getCityListNum() > 0) {
			//当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Each city is followed by a comma. For the cities A and B the message reads
			// "在A,B,找到结果".
			for (int i = 0; i < res.getCityListNum(); i++) {
				strInfo += res.getCityListInfo(i).city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(demo, strInfo, Toast.LENGTH_LONG).show();
		}
		// refreshResults also runs when there are neither POIs nor cities, with the overlay left
		// unchanged.
		demo.refreshResults();
	}	
	
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
		// A null result or a null suggestion list leaves the current suggestions untouched instead
		// of clearing them.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}	
		demo.suggestionAdapter.clear();
		// Suggestions with a null key are skipped, so the adapter can hold fewer entries than the
		// result.
		for (MKSuggestionInfo info : res.getAllSuggestions()) {
			if (info.key != null)
				demo.suggestionAdapter.add(info.key);
		}
		demo.suggestionAdapter.notifyDataSetChanged();
	}



	public void onGetPoiDetailSearchResult(int type, int iError) {
		// Only the error code is checked here, and the outcome is shown as a short toast.
		if (iError != 0) {
			Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(demo, "成功，查看详情页面", Toast.LENGTH_SHORT)
					.show();
		}

	}

	public void onGetAddrResult(MKAddrInfo res, int arg1) {

	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

	}

	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

	}

	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

	}

	public void onGetBusDetailResult(MKBusLineResult result, int iError) {

	}

	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		
	}
}
