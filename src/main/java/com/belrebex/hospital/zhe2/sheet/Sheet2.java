/*
 * Searches sheets by an ID card number and an order number that arrive in the idCard and docAdv
 * extras, as QuerySheet sends them. onCreate shows the loading view and sends the search (request
 * code 4) to Sheet2Handler. loadDetail fetches one entry of sheetArray (code 1600) and hands the
 * reply to SheetDetailHandler, while searchExplainByItem (code 3) replies go to Sheet2Handler.
 * SheetNavigator.mode is 100 here, so both the back button and the back key finish the activity,
 * and the back key first dismisses the loading view.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.departmentlist.LandScapeActivity2;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.DialogHelper;
import app.net.HttpUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sheet2 extends Activity {

    /**
     * Cleared in onDestroy. Only this class's list is cleared, not Sheet.sheetList.
     */
    public static List sheetList;
    Context context = this;

    SheetItemAdapter adapter;

    ListView detailListView;
    Toast toast;

    String userName;
    String sheetTitle;
    Button showDetailButton;
    JSONArray sheetArray;
    DialogHelper loadingDialog;

    int index = 0;

    private void clearStatics() {
	sheetList = null;
    }

    private void noop() {
    }

    /*
     * 个人档案跳转
     */
    public void MyCardClicked(View v) {
	CardUiHelper.openMyCard(this);
    }

    /*
     * 加载检查项详细信息
     */
    public void loadDetail(int position) {
	JSONObject param = new JSONObject();
	try {
	    param.put("reportType", sheetArray.getJSONObject(position)
		    .getString("reportType"));
	    Log.e("tu", "listItems.get(position).get(id)=="
		  + sheetArray.getJSONObject(position).get("id"));
	    // The request path below always uses the literal segment "unknow". userName is set to that
	    // same text only when no name was saved.
	    if (userName == null) {
		userName = "unknow";
	    }

	    // The reply goes to reportHandler, kept apart from the search and explanation replies,
	    // which arrive on sheetHandler.
	    HttpUtil.getWithParams("https://s1.hospital.example:443"
				   + "/proxy/users/"
				   + "unknow"
				   + "/sheets/"
				   + sheetArray.getJSONObject(position).get("id"),
		param, 1600, reportHandler);
	} catch (Exception e) {
	    e.printStackTrace();
	    toast.setText("发生了未知错误！");
	    toast.show();
	}
    }

    /*
     * 加载检查项注释
     */
    public void searchExplainByItem(int position, String itemName) {
	JSONObject param = new JSONObject();
	try {
	    param.put("token", CardUiHelper.userCode);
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

    public void onBackClicked(View v) {
	SheetNavigator.goBack(this);
    }

    private Boolean loadingFlag = false;
    /**
     * Created during field initialisation with this activity, so the handler exists before
     * onCreate sends the first request.
     */
    private Handler sheetHandler = new Sheet2Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_sheet2);
	ActivityStack.getInstance().push(this);

	noop();
	SheetNavigator.mode = 100;
	toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
	toast.setGravity(Gravity.CENTER, 0, 0);
	loadingDialog = new DialogHelper();
	SheetNavigator.mode = 100;
	showDetailButton = (Button) this.findViewById(R.id.button_showDetial);
	detailListView = (ListView) this
		.findViewById(R.id.lvSheetDetailInformation);
	SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
	userName = sp.getString("user_name", null);
	loadingDialog.showLoadingView("正在加载……", context);
	JSONObject param = new JSONObject();
	try {
	    Intent intent = getIntent();
	    String idCard = intent.getStringExtra("idCard");
	    String docAdv = intent.getStringExtra("docAdv");
	    // A missing extra yields null, and JSONObject.put with a null value leaves that key out of
	    // param. The search is still sent.
	    param.put("idCard", idCard);
	    param.put("docAdv", docAdv);
	    HttpUtil.getWithParams("https://s1.hospital.example:443"
				   + "/proxy/hospitals/demo/searchSheet",
		param, 4, sheetHandler);
	} catch (Exception e) {
	    e.printStackTrace();
	    toast.setText("发生了未知错误！");
	    toast.show();
	}

    }

    /**
     * This handler receives only the detail replies sent by loadDetail.
     */
    private Handler reportHandler = new SheetDetailHandler(this);

    @Override
    protected void onDestroy() {
	clearStatics();
	// The loading view is dismissed here as well, so it does not outlive this screen when the
	// activity closes while a reply is still pending.
	loadingDialog.dismissLoadingView();
	ActivityStack.getInstance().pop();
	super.onDestroy();
    }

    public void onHomeClicked(View v) {
	ActivityStack.getInstance().finishAll();
    }

    /** 按键监听 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean flag;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    loadingDialog.dismissLoadingView();
	    SheetNavigator.goBack(this);
	    flag = true;
	} else {
	    flag = super.onKeyDown(keyCode, event);
	}
	return flag;

    }

    /** 点击更多 */
    public void showDetialLaboratorySheet(View v) {
	// Opens LandScapeActivity2 directly, whereas Sheet's version of this action goes through
	// CardUiHelper.
	startActivity(new Intent(context, LandScapeActivity2.class));
    }

}
