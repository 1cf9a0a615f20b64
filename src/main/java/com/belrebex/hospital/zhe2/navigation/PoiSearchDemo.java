/*
 * Activity that runs a nearby POI search for the keyword passed in the intent extra searchContent,
 * around a fixed point with radius 1000, and shows the results on a map. The result arrives
 * through PoiSearchListener, which is given this activity. refreshResults then copies titles from
 * any PoiResultOverlay on the map into the list. goToNextPage asks the search module for more
 * pages, and the lifecycle callbacks pass through to the map view.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.CrashApplication;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

/**
 * POI周边搜索界面
 */
public class PoiSearchDemo extends Activity {

	String searchContent;								// 搜索内容
	private TextView titleView;									// 搜索内容显示

	private PoiItemOverlay poiOverlay = null; // Poi图层
	MyLocationMapView mapView = null;
	MKSearch search = null; // 搜索模块
	OverlayItem markerItem = null;
	private ArrayList items = null;
	ArrayAdapter adapter = null;
	/**
	 * Default point in degrees; addMarker multiplies by 1E6 to get the integer microdegrees
	 * GeoPoint takes, so 30.256443 becomes 30256443.
	 */
	double longitude = 120.183377;
	double latitude = 30.256443;
	View popupView;
	TextView nameView;
	PopupOverlay popup = null;
	Drawable defaultMarker;
	ArrayAdapter suggestionAdapter = null;

	/**
	 * Lists the names of the places the result overlay now marks on the map.
	 */
	void refreshResults() {
		// Clears the list first so repeated calls do not append duplicates; if the map holds no
		// PoiResultOverlay, the list ends up empty.
		items.clear();
		for (Object overlay : mapView.getOverlays()) {
			if (overlay instanceof PoiResultOverlay) {
				for (Object item : ((PoiResultOverlay) overlay).getAllItem()) {
					items.add(((OverlayItem) item).getTitle());
				}
			}
		}
		// Without this call the ListView would not redraw from the changed items list.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 覆盖物,加在地图上
	 */
	public void addMarker() {
		// Each call builds a new overlay and adds it to the map, so calling twice stacks two
		// overlays.
		poiOverlay = new PoiItemOverlay(PoiSearchDemo.this, getResources().getDrawable(R.drawable.icon_marka),
				mapView);

		GeoPoint ptCenter = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		OverlayItem centerItem = new OverlayItem(ptCenter, "覆盖物1", "");
		centerItem.setMarker(getResources().getDrawable(R.drawable.icon_marka));
		poiOverlay.addItem(centerItem);

		mapView.getOverlays().add(poiOverlay); // 将此覆盖物加载到地图层上
		mapView.refresh();
	}
	
	/**
	 * Starts at zero, so the first next-page request asks for page 1.
	 */
	private int pageIndex;  	// 翻页时候用到的

	/**
	 * 接下页
	 */
	public void goToNextPage(View view) {
		// poi检索结果是分页展示的
		if (0 != search.goToPoiPage(++pageIndex)) {			// 将pageIndex进行自加
			Toast.makeText(this, "先搜索开始，然后再搜索下一组数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 返回按钮点击响应
	 */
	public void onBackClicked(View v) {
		PoiSearchDemo.this.finish();
	}

	/**
	 * 一些UI控件的初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application class to be CrashApplication, whose mapManager
		// search.init needs below.
		CrashApplication application = (CrashApplication) this.getApplication();
		setContentView(R.layout.activity_poisearch);
		
		popupView = getLayoutInflater().inflate(R.layout.poi_seach_view, null);
		nameView = (TextView) popupView.findViewById(R.id.tvName);
		ActivityStack.getInstance().push(this);
		mapView = (MyLocationMapView) findViewById(R.id.bmapView);
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(17);
		// The same point as the latitude and longitude fields, written in microdegrees.
		GeoPoint point = new GeoPoint((int) (30.256443 * 1E6), (int) (120.183377 * 1E6));
		mapView.getController().setCenter(point);
		defaultMarker = getResources().getDrawable(R.drawable.icon_marka);
		items = new ArrayList();
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, items);
		((ListView) findViewById(R.id.poiList)).setAdapter(adapter);
		suggestionAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line);

		// 获取传过来的搜索内容
		Intent i = getIntent();
		searchContent = i.getStringExtra("searchContent");
		titleView = (TextView) findViewById(R.id.tvTitleName);
		// The title changes only when the extra was given; the search below runs either way.
		if (searchContent != null){
			titleView.setText(searchContent);
		}

		/**
		 * 初始化Search,用来搜索
		 */
		search = new MKSearch();
		// Search results go to PoiSearchListener, which is given this activity.
		search.init(application.mapManager, new PoiSearchListener(this));

		/**
		 * 查询地图周边
		 */
		popup = new PopupOverlay(mapView, null);
		// Stores the popup in a static field of MyLocationMapView, so that field refers to the
		// popup of whichever screen set it last.
		MyLocationMapView.popupOverlay = popup;
		// The literal coordinates are latitude and longitude times 1E6; 1000 is the search radius.
		search.poiSearchNearBy(searchContent, new GeoPoint(30256443, 120183377), 1000);
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed first, then this activity leaves the stack, then super runs.
		mapView.destroy();
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	/**
	 * 返回首页
	 */
	public void onHomeClicked(View v) {
		// Ends every screen tracked by the shared stack, not only this one.
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onPause() {
		// Pause, resume and the saved-state calls are passed to the map view so it follows the
		// activity lifecycle.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
