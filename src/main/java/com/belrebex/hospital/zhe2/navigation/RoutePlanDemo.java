/*
 * Route planning screen that tracks the device location and plans a driving, transit or walking
 * route from the current fix to a fixed destination. onCreate wires up the map, the buttons, the
 * search module and the location client. RoutePlanLocationListener fills startNode and endNode on
 * each fix and starts the first driving search. RoutePlanSearchListener draws each result and sets
 * route, the overlays, routeType and nodeIndex. nodeClick then steps through the stored route with
 * popup bubbles, and the mode buttons start new searches between the same nodes.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.app.Activity;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.CrashApplication;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class RoutePlanDemo extends Activity 
{
    // 定位相关
    LocationClient mLocClient;
    /**
     * RoutePlanLocationListener fills this on each fix and hands it to locationOverlay.
     */
    LocationData locationData = null;
    public RoutePlanLocationListener myListener = new RoutePlanLocationListener(this);

    // 定位图层
    RouteLocationOverlay locationOverlay = null;
    // 路线规划
    Button driveButton = null;    // 驾车搜索
    Button transitButton = null;  // 公交搜索
    Button walkButton = null;    // 步行搜索
    Button mBtnPre = null;      // 上一个节点
    Button mBtnNext = null;     // 下一个节点
    /**
     * -2 means no route is loaded; search results set it to -1 for driving or walking and 0 for
     * transit, and nodeClick returns early while it is below -1.
     */
    int nodeIndex = -2;         // 节点索引,供浏览节点时使用
    MKRoute route = null;       // 保存驾车/步行路线数据的变量，供浏览节点时使用
    TransitOverlay transitOverlay = null;
    RouteOverlay routeOverlay = null;
    boolean useDefaultIcon = false;
    /**
     * Stays -1 until the first search result arrives, so nodeClick matches no branch before then.
     */
    int routeType = -1;         // 0驾车, 1公交, 2步行
    private TextView popupText = null;          // 泡泡view

    private View viewCache = null;
    private Handler handler;
	// 地图相关
    MapView mapView = null;    // 地图View
    MapController mapController = null;

    // 搜索相关
    MKSearch search = null;    // 搜索模块
    /**
     * Read by RoutePlanLocationListener: when true, the next fix recentres the map and the flag is
     * cleared.
     */
    boolean centerPending = false;		
    /**
     * True until the first fix has been handled, so only the first fix recentres unless
     * centerPending is set.
     */
    boolean firstFix = true;
    /**
     * Fixed destination in degrees; it is turned into microdegrees for endNode and for the first
     * map centre.
     */
    double endLatitude = 30.256443;
    double endLongitude = 120.183377;
    /**
     * While this is 0, the next location fix starts a driving search and the listener then sets it
     * to 1. Choosing drive sets it back to 0, so the following fix searches again.
     */
    int searchMode = 0;		// 搜索方式
    MKPlanNode startNode;
    MKPlanNode endNode;
    LocationListener gpsListener = new GpsLocationListener(this);
    /**
     * 初始化泡泡对象view , 与popup绑定
     */
    public void initPopup() {
		// 泡泡view
		viewCache = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		popupText = (TextView) viewCache.findViewById(R.id.textcache);
		// 泡泡popup
		RoutePopupClickListener popupClickListener = new RoutePopupClickListener(this);
		// Each call makes a new popup and also publishes it through the static
		// MyLocationMapView.popupOverlay; the latest call replaces the earlier one.
		popup = new PopupOverlay(mapView, popupClickListener);
		MyLocationMapView.popupOverlay = popup;
	}

    /**
     * Shared with RoutePlanMapTouchListener, which hides it when the map is tapped.
     */
    public PopupOverlay popup = null;    //弹出泡泡图层，浏览节点时使用 

    /**
     * 按钮动作事件
     */
    void onModeClicked(View v) {
		// Clearing these first makes nodeClick return early until the new search result arrives.
		route = null;
		routeOverlay = null;
		transitOverlay = null;
		if (driveButton.equals(v)) {
			
			// The result does not come back here; it arrives in RoutePlanSearchListener.
			search.drivingSearch("杭州", startNode, "杭州", endNode);
			searchMode = 0;
			// Posted to the handler, so the pressed states are applied on a later pass of the main
			// loop, after this click has been handled.
			handler.post(new DriveTabRunnable(this));

		} else if (transitButton.equals(v)) {
			search.setTransitPolicy(1);			// 设置公交搜索策略
			
			search.transitSearch("杭州", startNode, endNode);
			searchMode = 1;
			handler.post(new TransitTabRunnable(this));
		} else if (walkButton.equals(v)) {
			search.walkingSearch("杭州", startNode, "杭州", endNode);
			handler.post(new WalkTabRunnable(this));
			searchMode = 2;
		}
	}

    /**
	 * 浏览路线节点
	 */
    public void nodeClick(View v) {      
        // 创建一个popupview
        viewCache = getLayoutInflater().inflate(R.layout.custom_text_view, null);
        // A new bubble view is inflated on every click, replacing the one created in initPopup.
        popupText = (TextView) viewCache.findViewById(R.id.textcache);
        /**
         * 驾车/步行路线节点
         */
        if ((routeType == 0) || (routeType == 2)) {
            // Stops when there is no route or the index is out of range; from -1 only Next can
            // move, and it goes to step 0.
            if (nodeIndex < -1 || route == null || nodeIndex >= route.getNumSteps())
                return;
            // Previous stops at step 0, because it needs nodeIndex above 0.
            if (mBtnPre.equals(v) && nodeIndex > 0) {
                // 上一个节点,设置地图中心点
            	nodeIndex--;
            	mapView.getController().animateTo(route.getStep(nodeIndex).getPoint());
                // 显示节点泡泡
                popupText.setBackgroundResource(R.drawable.popup);
                popupText.setText(route.getStep(nodeIndex).getContent());
                // The bubble is a bitmap that PopupViewBuilder makes from the text view, anchored
                // at the step's point with 5 as the offset argument.
                popup.showPopup(PopupViewBuilder.getBitmapFromView(popupText), route.getStep(nodeIndex).getPoint(), 5);
            }
            // Next stops at the last step: with 5 steps, index 4 is the furthest it can reach.
            if (mBtnNext.equals(v) && nodeIndex < (route.getNumSteps() - 1)) {
                nodeIndex++;
                mapView.getController().animateTo(route.getStep(nodeIndex).getPoint());
                popupText.setBackgroundResource(R.drawable.popup);
                popupText.setText(route.getStep(nodeIndex).getContent());
                popup.showPopup(PopupViewBuilder.getBitmapFromView(popupText), route.getStep(nodeIndex).getPoint(), 5);
            }
        }
        /**
         * 公交路线节点
         */
        if (routeType == 1) {
            // Transit browsing reads items from transitOverlay starting at index 0; the limits
            // below keep the index between 1 and size-2, so with 6 items only indices 1 to 4 are
            // shown.
            if (nodeIndex < -1 || transitOverlay == null || nodeIndex >= transitOverlay.getAllItem().size())
                return;
            // Previous stops at item 1, so item 0 is never shown again once the index has moved
            // past it.
            if (mBtnPre.equals(v) && nodeIndex > 1) {
                // 上一个节点,设置地图中心点
                nodeIndex--;
                mapView.getController().animateTo(transitOverlay.getItem(nodeIndex).getPoint());
                // 显示节点泡泡
                popupText.setBackgroundResource(R.drawable.popup);
                popupText.setText(transitOverlay.getItem(nodeIndex).getTitle());
                popup.showPopup(PopupViewBuilder.getBitmapFromView(popupText), transitOverlay.getItem(nodeIndex).getPoint(), 5);

            }
            // Next stops at size-2, so the last item is never reached.
            if (mBtnNext.equals(v) && nodeIndex < (transitOverlay.getAllItem().size() - 2)) {
                nodeIndex++;
                mapView.getController().animateTo(transitOverlay.getItem(nodeIndex).getPoint());
                popupText.setBackgroundResource(R.drawable.popup);
                popupText.setText(transitOverlay.getItem(nodeIndex).getTitle());
                popup.showPopup(PopupViewBuilder.getBitmapFromView(popupText), transitOverlay.getItem(nodeIndex).getPoint(), 5);
            }
        }
    }

    public void onBackClicked(View v) {
		this.finish();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routeplan);
        // The cast requires CrashApplication, whose mapManager is passed to search.init.
        CrashApplication application = (CrashApplication)this.getApplication();
        ActivityStack.getInstance().push(this);
        setTitle("路线规划功能");
        // The map starts centred on the destination in microdegrees: 30.256443 becomes 30256443.
        GeoPoint point = new GeoPoint((int) (endLatitude * 1E6), (int) (endLongitude * 1E6));
    	
        // 地图初始化
        mapView = (MapView)findViewById(R.id.bmapView);
        mapController = mapView.getController();		// 获取地图控制器
		mapView.setBuiltInZoomControls(false);		// 取消自带缩放控件   
        mapView.getController().setZoom(14);
        mapView.getController().enableClick(true);
        mapView.getController().setCenter(point);
		// This handler is created on the main thread, and onModeClicked uses it to post the tab
		// highlights.
		handler = new Handler();
		
		driveButton = (Button)findViewById(R.id.drive);
        // The drive tab starts pressed, which matches searchMode 0 starting a driving search on
        // the first fix.
        driveButton.setPressed(true);
        transitButton = (Button)findViewById(R.id.transit);
        walkButton = (Button)findViewById(R.id.walk);
        mBtnPre = (Button)findViewById(R.id.pre);
        mBtnNext = (Button)findViewById(R.id.next);
    	// The nodes start without a point; pt is set on each fix, so a mode click before the first
    	// fix passes nodes whose pt is still unset.
    	startNode = new MKPlanNode();
    	endNode = new MKPlanNode();
        // 注册监听事件
        RoutePlanClickListener listener = new RoutePlanClickListener(this);
        driveButton.setOnClickListener(listener);
        transitButton.setOnClickListener(listener);
        walkButton.setOnClickListener(listener);
        
        initPopup();
        
        /**
         * 点击地图时隐藏popup泡泡
         */
        mapView.regMapTouchListner(new RoutePlanMapTouchListener(this));
        // 初始化搜索模块，注册事件监听
        search = new MKSearch();
        // Set up before the location client starts, because each fix may call
        // search.drivingSearch.
        search.init(application.mapManager, new RoutePlanSearchListener(this));
        
     // 初始化popup泡泡
     		initPopup();
     		
     		// 定位初始化
     		mLocClient = new LocationClient(this);
     		// Created before the listener is registered and the client started, because the
     		// listener writes into it on each fix.
     		locationData = new LocationData();
     		mLocClient.registerLocationListener(myListener);
     		LocationClientOption option = new LocationClientOption();
     		option.setOpenGps(true);// 打开gps
     		option.setCoorType("bd09ll"); // 设置坐标类型
     		// Asks for a new fix every 5000 ms.
     		option.setScanSpan(5000);
     		mLocClient.setLocOption(option);
     		mLocClient.start();
     		
     		// Added to the map's overlay list; search results clear that list, so the location
     		// marker disappears once a route is drawn.
     		locationOverlay = new RouteLocationOverlay(this, mapView);
     		locationOverlay.setData(locationData);
     		mapView.getOverlays().add(locationOverlay);
     		locationOverlay.enableCompass();
     		mapView.refresh();
    }

	@Override
	protected void onDestroy() {
		// Location updates are unregistered and stopped before the map is destroyed, because the
		// listener refreshes mapView.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mapView.destroy();
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void onHomeClicked(View v) {
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onPause() {
		// Pause, resume and the saved-state calls are passed to the map view.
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
