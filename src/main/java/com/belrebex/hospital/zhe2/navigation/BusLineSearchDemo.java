/*
 * Bus line screen. onCreate centres the map, hides the step buttons and starts a POI search in the
 * fixed city for the line name, with BusLineSearchListener receiving the results.
 * updateSearchResults turns the first uid found into a line detail search. Once busRoute holds a
 * route, nodeClick moves selectedIndex through its steps, animating the map to each step and
 * showing the step text as a bitmap popup. updateButtons keeps both buttons within range.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.CrashApplication;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交线路界面: looks up the line named by the "busline" extra, draws its route and steps through
 * its stops with the previous and next buttons, showing each stop in a popup.
 */
public class BusLineSearchDemo extends Activity {
	/**
	 * City used by both the POI search and the line detail search.
	 */
	static final String CITY = "杭州";

	/**
	 * Raw list; entries are read back as String.
	 */
	List busUids = new ArrayList();		// 搜到的公交线路uid
	MKRoute busRoute = null;			// 当前公交线路，供浏览站点时使用
	MapView mapView = null;
	MKSearch search = null;
	/**
	 * -2 until a line arrives; the detail result sets -1, so the first Next shows stop 0.
	 */
	int selectedIndex = -2;
	Button previousButton = null;
	Button nextButton = null;
	PopupOverlay popup = null;
	OverlayItem selectedItem = null;
	TextView popupText = null;

	/**
	 * Asks for the detail of the first line found; with none found nothing is asked.
	 */
	void updateSearchResults() {
		// Only the first uid is looked up; any others are ignored.
		if (busUids.size() > 0) {
			search.busLineSearch(CITY, (String) busUids.get(0));
		}
	}

	/**
	 * Enables previous and next only where there is a stop to move to.
	 */
	void updateButtons() {
		// For a route of 5 steps, index 4 enables only previous, and index -1 enables only next.
		previousButton.setEnabled(selectedIndex > 0);
		nextButton.setEnabled(busRoute != null && selectedIndex < busRoute.getNumSteps() - 1);
	}

	/**
	 * 浏览公交站点
	 */
	public void nodeClick(View v) {
		// Before a line arrives (index -2), with no route, or with an index past the steps, clicks
		// do nothing.
		if (selectedIndex < -1 || busRoute == null || selectedIndex >= busRoute.getNumSteps()) {
			return;
		}
		// One listener serves both buttons, so the button is told apart by equality. A click that
		// cannot move returns before touching the map.
		if (previousButton.equals(v) && selectedIndex > 0) {
			selectedIndex--;
		} else if (nextButton.equals(v) && selectedIndex < busRoute.getNumSteps() - 1) {
			selectedIndex++;
		} else {
			return;
		}
		GeoPoint point = busRoute.getStep(selectedIndex).getPoint();
		mapView.getController().animateTo(point);
		popupText.setBackgroundResource(R.drawable.popup);
		popupText.setText(busRoute.getStep(selectedIndex).getContent());
		// The popup takes a bitmap, so the shared text view is redrawn off screen on each step.
		popup.showPopup(PopupViewBuilder.getBitmapFromView(popupText), point, 5);
		updateButtons();
	}

	public void onBackClicked(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buslinesearch);
		CrashApplication application = (CrashApplication) this.getApplication();
		// Pushed here and popped in onDestroy.
		ActivityStack.getInstance().push(this);
		String busLine = getIntent().getStringExtra("busline");
		((TextView) findViewById(R.id.tvTitleName)).setText(busLine);

		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(13);
		// GeoPoint takes latitude and longitude in millionths of a degree.
		mapView.getController().setCenter(new GeoPoint(30256443, 120183377));
		// Inflated once and reused as the text of every stop popup.
		popupText = (TextView) getLayoutInflater().inflate(R.layout.custom_text_view, null)
				.findViewById(R.id.textcache);
		popup = new PopupOverlay(mapView, new MapPopupLogger(this));
		mapView.regMapTouchListner(new BusLineMapTouchListener(this));

		previousButton = (Button) findViewById(R.id.pre);
		nextButton = (Button) findViewById(R.id.next);
		// Hidden at start; onCreate never makes them visible.
		previousButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		NodeClickListener nodeClickListener = new NodeClickListener(this);
		previousButton.setOnClickListener(nodeClickListener);
		nextButton.setOnClickListener(nodeClickListener);

		// 先按线路名搜索，结果中的公交线路再按uid查询详情
		search = new MKSearch();
		search.init(application.mapManager, new BusLineSearchListener(this));
		search.poiSearchInCity(CITY, busLine);
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map view is paused, resumed and destroyed along with the activity, before the
		// matching super call.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
}
