/*
 * Shows a user's laboratory sheets fetched from the hospital proxy or, when started with isOld,
 * the already loaded ArrangeAdapter.arranges list. onCreate sends the list request (code 1500) on
 * the user's own path or on the path passed by a notification. loadDetail (1600) and
 * searchExplainByItem (3) send further requests, and every reply goes to sheetHandler. The static
 * sheetList and queryButton are reachable from other classes: SheetNavigator shows queryButton
 * again when leaving detail mode, and onDestroy clears both. Errors raised before a request is
 * sent show a centred long toast.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.healthcard.ArrangeAdapter;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.DialogHelper;
import app.net.HttpUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class Sheet extends Activity {

    // Static so other classes can reach it. It is set to null in onDestroy so it does not keep
    // this activity's data after the activity is gone.
    public static List sheetList;
    // Static so SheetNavigator can make it visible again when leaving detail mode. onDestroy sets
    // it to null, which is why SheetNavigator checks it for null first.
    public static ImageView queryButton;
    RelativeLayout mainLayout;
    RelativeLayout detailLayout;
    ListView detailListView;
    Button showDetailButton;

    int state = 0;

    boolean isOld;
    JSONArray sheetArray;

    SheetItemAdapter adapter;
    Toast toast;
    Context context;
    String sheetTitle;
    Boolean fromNotification = false;

    String userName;
    DialogHelper loadingDialog;

    private void clearStatics() {
	sheetList = null;
	queryButton = null;
    }

    private void noop() {
    }

    /** 加载检查项详细信息 */
    public void loadDetail(int position) {
	JSONObject param = new JSONObject();
	try {
	    // The report type and the path id both come from the same entry of sheetArray, which must
	    // already be filled and hold this position. A missing index or key throws JSONException
	    // and ends in the error toast.
	    param.put("reportType", sheetArray.getJSONObject(position)
		    .getString("reportType"));
	    // userName is URL-encoded because it forms a path segment. Request code 1600 lets
	    // SheetHandler tell this reply apart from the list reply (1500) and the explanation reply
	    // (3).
	    HttpUtil.getWithParams("https://s1.hospital.example:443"
				   + "/proxy/users/"
				   + URLEncoder.encode(userName, "UTF-8")
				   + "/sheets/"
				   + sheetArray.getJSONObject(position)
				   .getString("id"), param, 1600, sheetHandler);
	} catch (Exception e) {
	    e.printStackTrace();
	    toast.setText("发生了未知错误！");
	    toast.show();
	}
    }

    /** 加载检查项注释 */
    public void searchExplainByItem(int position, String itemName) {
	JSONObject param = new JSONObject();
	try {
	    param.put("token", CardUiHelper.userCode);
	    // The item name is URL-encoded before it goes into the parameter object. The token comes
	    // from CardUiHelper.userCode.
	    param.put("itemName", URLEncoder.encode(itemName, "UTF-8"));
	    HttpUtil.getWithParams(
				   "https://s1.hospital.example:443"
				   + "/proxy/additional/searchReportExplainByItem",
		param, 3, sheetHandler);
	} catch (Exception e) {
	    e.printStackTrace();
	    toast.setText("发生了未知错误！");
	    toast.show();
	}
    }

    /** 通知弹框 */
    public void showConfirmDialog(String title) {
	AlertDialog.Builder dlg = new AlertDialog.Builder(this);
	dlg.setTitle("通知");
	dlg.setMessage(title);
	// The button labelled 取消 is set as the positive button and runs FinishClickListener. The one
	// labelled 确定 is the negative button and runs ReduceBalanceListener.
	dlg.setPositiveButton("取消", new FinishClickListener(this));
	dlg.setNegativeButton("确定", new ReduceBalanceListener(this));
	dlg.setOnKeyListener(new SearchBackKeyListener(this));
	dlg.create().show();
    }

    /** 通知弹框 */
    public void showNoticeDialog(String title) {
	AlertDialog.Builder dlg = new AlertDialog.Builder(this);
	dlg.setTitle("通知");
	dlg.setMessage(title);
	// As above, 取消 is the positive button and runs ReloadSheetsListener, while 确定 is the negative
	// button and runs ReloadSheetsRetryListener.
	dlg.setPositiveButton("取消", new ReloadSheetsListener(this));
	dlg.setNegativeButton("确定", new ReloadSheetsRetryListener(this));
	dlg.setOnKeyListener(new DialogBackKeyListener(this));
	dlg.create().show();
    }

    /** 退出按钮 */
    public void onBackClicked(View v) {
	SheetNavigator.goBack(this);
    }

    @SuppressLint("HandlerLeak")
    Handler sheetHandler = new SheetHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_sheet);
	ActivityStack.getInstance().push(this);

	noop();
	// One toast is created once and reused: later errors only change its text, so a new message
	// replaces the one on screen rather than queueing behind it.
	toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
	toast.setGravity(Gravity.CENTER, 0, 0);
	context = this;
	SheetNavigator.mode = 100;
	queryButton = (ImageView) this.findViewById(R.id.button_query_sheet);
	queryButton.setOnClickListener(new QuerySheetClickListener(this));
	mainLayout = (RelativeLayout) this.findViewById(R.id.ltSheetMain);
	detailLayout = (RelativeLayout) this.findViewById(R.id.ltSheetDetail);
	state = 100;
	loadingDialog = new DialogHelper();
	SheetNavigator.mode = 100;
	detailListView = (ListView) this
		.findViewById(R.id.lvSheetDetailInformation);
	showDetailButton = (Button) this.findViewById(R.id.button_showDetial);

	SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
	// This is null when no name was saved. URLEncoder.encode then throws on null, and the catch
	// below turns that into the error toast.
	userName = sp.getString("user_name", null);
	Log.v("q", "user_name:" + userName);

	Intent intent = getIntent();
	String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
	String notificationMessage = intent
		.getStringExtra("NOTIFICATION_MESSAGE");
	String notificationUri = intent.getStringExtra("NOTIFICATION_URI");
	// ISPN marks a launch from a push notification. In that case NOTIFICATION_URI is appended
	// straight after /proxy/users/, in place of the encoded user name and /sheets.
	fromNotification = intent.getBooleanExtra("ISPN", fromNotification);
	Log.d("q", "notificationTitle=" + notificationTitle);
	Log.d("q", "notificationMessage=" + notificationMessage);
	Log.d("q", "notificationUri=" + notificationUri);
	Log.d("q", "ISPN=" + fromNotification);

	// isOld chooses the branch below. When true, the list is built from ArrangeAdapter.arranges
	// without any request, so no loading view is shown.
	isOld = intent.getBooleanExtra("isOld", isOld);

	if (!isOld) {
	    loadingDialog.showLoadingView("正在加载……", context);
	    try {
		if (!fromNotification) {
		    HttpUtil.getWithParams("https://s1.hospital.example:443"
					   + "/proxy/users/"
					   + URLEncoder.encode(userName,
							       "UTF-8")
					   + "/sheets",
			null, 1500, sheetHandler);
		} else {
		    HttpUtil.getWithParams("https://s1.hospital.example:443"
					   + "/proxy/users/"
					   + notificationUri,
			null, 1500, sheetHandler);
		}
	    } catch (Exception e) {
		e.printStackTrace();
		// The loading view shown above is dismissed here, since the request failed before any
		// reply could arrive.
		loadingDialog.dismissLoadingView();
		toast.setText("发生了未知错误！");
		toast.show();
	    }
	} else {
	    if (isOld) {
		ListView listView = (ListView) findViewById(R.id.lvSheetInformation);
		listView.setAdapter(new SheetJsonAdapter(context,
					ArrangeAdapter.arranges, listView));
		listView.setOnItemClickListener(new SheetItemClickListener(this));
	    }
	}
    }

    @Override
    protected void onDestroy() {
	// The statics are cleared before the pop, so no static field keeps pointing at this destroyed
	// activity's views.
	clearStatics();
	ActivityStack.getInstance().pop();
	super.onDestroy();
    }

    public void onHomeClicked(View v) {
	// ArrangeAdapter.activity, when set, is finished explicitly before the rest of the stack is
	// finished.
	if(ArrangeAdapter.activity != null){
	    ArrangeAdapter.activity.finish();
	}
	ActivityStack.getInstance().finishAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean flag;
	// The loading view is dismissed before navigating back so it does not outlive the screen.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    loadingDialog.dismissLoadingView();
	    SheetNavigator.goBack(this);
	    flag = true;
	} else {
	    flag = super.onKeyDown(keyCode, event);
	}
	return flag;

    }

    /** 点击更多按钮 */
    public void showDetialLaboratorySheet(View v) {
	CardUiHelper.showDetialLaboratorySheet(this);
    }

}
