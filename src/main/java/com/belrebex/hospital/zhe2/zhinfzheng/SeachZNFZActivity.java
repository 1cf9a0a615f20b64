/*
 * Lists search results for the body position and sex passed in the launching intent. On create it
 * sends a search request with both values URL-encoded, and SearchZnfzHandler receives the reply
 * for the results, the list, the adapter and the toast. navState tracks the navigation level, and
 * both the on-screen back button and the hardware back key go through goBack.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.DialogHelper;
import app.net.HttpUtil;

/***
 * 按身体部位搜索的结果列表
 */

public class SeachZNFZActivity extends Activity {

	JSONArray results;
	ListView resultList;
	private int navState;
	private TextView titleView;
	BodyPartAdapter adapter;
	private String sex;
	private String bodyPosition;
	Toast toast;
	private Intent intent;
	DialogHelper loadingDialog;
	private Handler handler = new SearchZnfzHandler(this);

	/** 后退 */
	public void goBack() {

		LinearLayout listLayout = (LinearLayout) this.findViewById(R.id.ll1);
		switch (navState) {
		case 100:
			finish();
		case 102:
			navState = 100;
			listLayout.setVisibility(View.VISIBLE);
			break;
		// From 103, back returns to 102 and hides the list layout; from 102, back returns to 100
		// and shows it again.
		case 103:
			navState = 102;
			listLayout.setVisibility(View.GONE);
			break;
		}
	}

	/** 后退 */
	public void onBodySeachBack(View v) {

		goBack();
	}

	/** home */
	public void onBodySeachHome(View v) {

		ActivityStack.getInstance().finishAll();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// The back key is consumed by returning true, so the system does not finish the activity
		// itself; goBack decides instead.
		case KeyEvent.KEYCODE_BACK: //监听返回按钮
			goBack();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach_body);
		loadingDialog = new DialogHelper();
		// Navigation starts at level 100.
		navState = 100;
		ActivityStack.getInstance().push(this);
		toast = Toast.makeText(SeachZNFZActivity.this, "", 1000);
		toast.setGravity(Gravity.CENTER, 0, 0);

		resultList = (ListView) findViewById(R.id.bodyseachList);
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		intent = this.getIntent();
		// The extra key is spelled bodypostion, and the sender must use the same key.
		bodyPosition = intent.getStringExtra("bodypostion");
		Log.i("info", "bodypostion=" + bodyPosition);
		sex = intent.getStringExtra("sex");
		Log.i("info", "sex=" + sex);

		titleView.setText(bodyPosition);

		try {
			loadingDialog.showLoadingView("正在加载。。。。。。", this);
			JSONObject params = new JSONObject();
			// The state parameter is always "1", and the sex is sent as populationType. The body
			// position is encoded and appended to the URL path.
			params.put("state", "1");
			params.put("populationType", UrlEncoder.encode(sex));
			HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/intelligentTriage/searchFZXX/"
					+ UrlEncoder.encode(bodyPosition), params,
					1, handler);
		} catch (Exception e) {
			// Request errors are only printed, and the loading view shown above is not closed
			// here.
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
