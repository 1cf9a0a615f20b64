/*
 * Opens the building map for a tapped search result. It hides the keyboard, writes the place name
 * into the search box, picks the HTML map asset from the result's floor name and shows the WebView
 * with zoom enabled in place of the result list.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.model.LocationInfo;

import java.util.List;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchTextWatcher parent;
	/**
	 * This is the same list that backs PoiListAdapter in SearchTextWatcher, so position refers to
	 * the same entry. Each element is cast to LocationInfo.
	 */
	private final List results;

	SearchResultClickListener(SearchTextWatcher parent2, List results2) {
		parent = parent2;
		results = results2;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		InputMethodManager imm = (InputMethodManager) parent.navigation
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm
				.hideSoftInputFromWindow(parent.navigation.searchResultList
						.getWindowToken(), 0);
		// The floor name is trimmed before the comparisons below, so surrounding spaces still
		// match. The place name is copied into the search box untrimmed.
		String str = ((LocationInfo) results.get(position)).getFloorName()
				.trim();
		String searchTrue = ((LocationInfo) results.get(position)).getName();
		Navigation.searchInput.setText(searchTrue);

		// 根据所在楼宇选择对应的地图页面
		if (str.equals("1号楼")) {
			// Only the twelve exact names below set mapUrl. Any other floor name leaves the
			// previous mapUrl, so the last map shown loads again.
			parent.navigation.mapUrl = "file:///android_asset/map_01.html";
		} else if (str.equals("2号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_02.html";
		} else if (str.equals("3号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_03.html";
		} else if (str.equals("放射楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_04.html";
		} else if (str.equals("5号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_05.html";
		} else if (str.equals("6号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_06.html";
		} else if (str.equals("7号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_07.html";
		} else if (str.equals("8号楼(急诊中心/手术室)")) {
			parent.navigation.mapUrl = "file:///android_asset/map_08.html";
		} else if (str.equals("9号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_09.html";
		} else if (str.equals("10号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_10.html";
		} else if (str.equals("11号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_11.html";
		} else if (str.equals("12号楼")) {
			parent.navigation.mapUrl = "file:///android_asset/map_12.html";
		}

		Navigation.webView.loadUrl(null);
		// mapUrl is a file URL into the app's assets folder, named map_01.html to map_12.html.
		Navigation.webView
				.loadUrl(parent.navigation.mapUrl);
		parent.navigation.searchResultList
				.setVisibility(View.GONE);
		Navigation.webView.setVisibility(View.VISIBLE);
		// Zoom and overview mode are turned on for the map page. MapWebViewClient turns them off
		// again when a link inside the page is followed.
		Navigation.webView.getSettings().setBuiltInZoomControls(true);
		Navigation.webView.getSettings().setSupportZoom(true);
		Navigation.webView.getSettings().setDefaultZoom(
				WebSettings.ZoomDensity.CLOSE);
		Navigation.webView.getSettings().setUseWideViewPort(true);
		Navigation.webView.getSettings().setLoadWithOverviewMode(true);

	}

}
