/*
 * Shows a map page from the app's assets in a WebView, along with a search box, link-styled web
 * and phone text views, thirteen bus line buttons and a nearby button. Static fields hold the
 * WebView, search box, map data and floor choice; onCreate reads floorMode and floorId to pick a
 * single-floor page, and onDestroy nulls the view and data statics. Bus and nearby taps share one
 * onClick that switches on view id, while floor, information, message and back actions go to
 * NavigationHelper.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.dao.AssetDatabase;
import com.belrebex.hospital.zhe2.dao.MedicalDao;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class Navigation extends Activity implements View.OnClickListener {
    public static MedicalDao mapData;
    public static String floorId;
    public static EditText searchInput;
    static WebView webView;
    static float zoom = 0;
    public static boolean floorMode = false;// 如果为true，则显示单楼层地图，如果为false，则显示多楼层地图
    /**
     * A value of 1 makes onCreate call NavigationHelper.onFloorButtonClicked, as floorMode true
     * does; other values have no effect in this class.
     */
    public static int  floorState = 0;
    TextView httpUrlView;
    TextView zjPhoneView;
    TextView mbPhoneView;
    Button searchCancelButton;
    ListView searchResultList;
    String mapUrl;
    String searchText;
    Handler handler = new ContentHandler(this);
    ImageView nearByButton;
    boolean autoLoad = true;
    boolean isLoaded = false;

    /**
     * Releases the static references to this activity's WebView and EditText so they do not keep
     * it alive after destruction. floorMode and floorState are left as they are and carry into the
     * next onCreate.
     */
    private void clearStatics() {
        floorId = null;
        webView = null;
        mapData = null;
        searchInput = null;
    }

    /**
     * Public with a single View parameter, the form Android needs for a method named by
     * android:onClick in a layout; the other on...Clicked methods follow the same form.
     */
    public void MyCardClicked(final View v) {
        CardUiHelper.openMyCard(this);
    }

    /**
     * Makes this activity the click listener of all thirteen bus buttons, so onClick tells them
     * apart by view id; each id must exist in activity_navigation, or findViewById returns null
     * and setOnClickListener throws.
     */
    public void setupBusButtons() {
        final Button busBtn01 = (Button) findViewById(R.id.bus_btn01);
        final Button busBtn02 = (Button) findViewById(R.id.bus_btn02);
        final Button busBtn03 = (Button) findViewById(R.id.bus_btn03);
        final Button busBtn04 = (Button) findViewById(R.id.bus_btn04);
        final Button busBtn05 = (Button) findViewById(R.id.bus_btn05);
        final Button busBtn06 = (Button) findViewById(R.id.bus_btn06);
        final Button busBtn07 = (Button) findViewById(R.id.bus_btn07);
        final Button busBtn08 = (Button) findViewById(R.id.bus_btn08);
        final Button busBtn09 = (Button) findViewById(R.id.bus_btn09);
        final Button busBtn10 = (Button) findViewById(R.id.bus_btn10);
        final Button busBtn11 = (Button) findViewById(R.id.bus_btn11);
        final Button busBtn12 = (Button) findViewById(R.id.bus_btn12);
        final Button busBtn13 = (Button) findViewById(R.id.bus_btn13);
        busBtn01.setOnClickListener(this);
        busBtn02.setOnClickListener(this);
        busBtn03.setOnClickListener(this);
        busBtn04.setOnClickListener(this);
        busBtn05.setOnClickListener(this);
        busBtn06.setOnClickListener(this);
        busBtn07.setOnClickListener(this);
        busBtn08.setOnClickListener(this);
        busBtn09.setOnClickListener(this);
        busBtn10.setOnClickListener(this);
        busBtn11.setOnClickListener(this);
        busBtn12.setOnClickListener(this);
        busBtn13.setOnClickListener(this);

    }

    public void onBackClicked(final View v) {
        NavigationHelper.handleBack(this);
    }

    @Override
    public void onClick(View v) {
        // All bus cases share this intent to BusLineSearchDemo and differ only in the "busline"
        // string; the nearBy case builds its own intent to NearBy, and unlisted ids do nothing.
        Intent intent = new Intent();
        intent.setClass(Navigation.this, BusLineSearchDemo.class);
        switch (v.getId()) {
            case R.id.nearBy:
                Intent intent2 = new Intent(this, NearBy.class);
                this.startActivity(intent2);
                break;
            case R.id.bus_btn01:
                intent.putExtra("busline", "B支3");
                startActivity(intent);
                break;
            case R.id.bus_btn02:
                intent.putExtra("busline", "42");
                startActivity(intent);
                break;
            case R.id.bus_btn03:
                intent.putExtra("busline", "49");
                startActivity(intent);
                break;
            case R.id.bus_btn04:
                intent.putExtra("busline", "55");
                startActivity(intent);
                break;
            case R.id.bus_btn05:
                intent.putExtra("busline", "56");
                startActivity(intent);
                break;
            case R.id.bus_btn11:
                intent.putExtra("busline", "251");
                startActivity(intent);
                break;
            case R.id.bus_btn06:
                intent.putExtra("busline", "92");
                startActivity(intent);
                break;
            case R.id.bus_btn07:
                intent.putExtra("busline", "105");
                startActivity(intent);
                break;
            case R.id.bus_btn08:
                intent.putExtra("busline", "106");
                startActivity(intent);
                break;
            case R.id.bus_btn09:
                intent.putExtra("busline", "114");
                startActivity(intent);
                break;
            case R.id.bus_btn10:
                intent.putExtra("busline", "149");
                startActivity(intent);
                break;
            case R.id.bus_btn12:
                intent.putExtra("busline", "305");
                startActivity(intent);
                break;
            case R.id.bus_btn13:
                intent.putExtra("busline", "519");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Pushed here and popped in onDestroy, so ActivityStack holds this activity between those
        // two calls.
        ActivityStack.getInstance().push(this);
        // ContentLoader runs on a plain background thread alongside the rest of onCreate, so no
        // step below can assume its work has finished.
        new Thread(new ContentLoader(this)).start();
        // Set before the floor calls and again after each one, so NavigationHelper.state is 101
        // when onCreate ends, whatever those calls set.
        NavigationHelper.state = 101;
        if (floorMode) mapUrl = "file:///android_asset/map_" + floorId + ".html";
        else mapUrl = "file:///android_asset/map.html";

        // Keeps the soft keyboard hidden when the screen opens even though the layout has a search
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(mapUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);


        // Wide viewport with overview mode lets the page lay out at its own width and open zoomed
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new MapWebViewClient(this));
        // Both checks are independent, so with floorMode true and floorState 1 the floor button
        // logic runs twice.
        if (floorMode) {
            NavigationHelper.onFloorButtonClicked(this);
            NavigationHelper.state = 101;
        }
        if (floorState == 1) {
            NavigationHelper.onFloorButtonClicked(this);
            NavigationHelper.state = 101;
        }
        // Fields assigned from here on, such as searchInput, are not yet set from this layout
        // while the NavigationHelper calls above run.
        searchInput = (EditText) findViewById(R.id.search_navigation);
        searchCancelButton = (Button) findViewById(R.id.searchEdiTextCancel);
        searchResultList = (ListView) findViewById(R.id.searchLietView_nav);
        httpUrlView = (TextView) findViewById(R.id.TvHttpUrl);
        // The web link and the two phone numbers are styled as underlined blue links, each with
        // its own listener built on this activity.
        httpUrlView.setOnClickListener(new HttpUrlClickListener(this));
        httpUrlView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        httpUrlView.setTextColor(Color.BLUE);

        zjPhoneView = (TextView) findViewById(R.id.tvZJPhone);
        zjPhoneView.setOnClickListener(new DialClickListener(this));
        zjPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        zjPhoneView.setTextColor(Color.BLUE);

        mbPhoneView = (TextView) findViewById(R.id.tvMBPhone);
        mbPhoneView.setOnClickListener(new SecondDialClickListener(this));
        mbPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mbPhoneView.setTextColor(Color.BLUE);

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchCancelButton.setOnClickListener(new ClearSearchClickListener(this));
        setupBusButtons();
        nearByButton = (ImageView) findViewById(R.id.nearBy);
        // The nearby image shares onClick with the bus buttons and is matched there by
        // R.id.nearBy.
        nearByButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Closes AssetDatabase, drops the statics and pops this activity from ActivityStack before
        // the superclass teardown runs.
        AssetDatabase.closeDatabase();
        clearStatics();
        ActivityStack.getInstance().pop();
        super.onDestroy();

    }

    public void onFloorButtonClicked(final View v) {
        NavigationHelper.onFloorButtonClicked(this);
    }

    public void onHomeClicked(View v) {
        ActivityStack.getInstance().finishAll();
    }

    public void onInformationButtonClicked(final View v) {
        NavigationHelper.onInformationButtonClicked(this);
    }

    @Override
    //监听物理按键，后退
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and passed to NavigationHelper.handleBack, so the system never
        // finishes this activity on its own; any other key gets the default handling.
        boolean bSuccess = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NavigationHelper.handleBack(this);
            bSuccess = true;
        } else bSuccess = super.onKeyDown(keyCode, event);
        return bSuccess;
    }

    @Override
    protected void onResume() {
        // Reports the resume to Baidu's StatService before calling the superclass.
        StatService.onResume(this);
        super.onResume();
    }

    public void onbtnMsgInClicked(final View v) {
        NavigationHelper.onbtnMsgInClicked(this);
    }

    public void onbtnMsgPushClicked(final View v) {
        NavigationHelper.onbtnMsgPushClicked(this);
    }
}
