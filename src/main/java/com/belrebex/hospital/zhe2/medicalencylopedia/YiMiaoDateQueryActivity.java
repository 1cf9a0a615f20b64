/*
 * Vaccine lookup by date. The user picks a date and taps one of two image buttons. Each button
 * shows a loading dialog and passes the date, as "year-month-day", together with messageHandler to
 * a different ServiceApi query. The list, adapter, eight content TextViews and JSON fields are
 * package-private and are not filled in this class. state decides what handleBack does, and both
 * the back image and the hardware back key go through it.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.dao.RecordBean2;
import com.belrebex.hospital.zhe2.dao.ServiceApi;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YiMiaoDateQueryActivity extends Activity implements
		android.view.View.OnClickListener {
	private DatePicker datePicker;// 首先是日期的选择
	private ImageButton allButton;
	private ImageButton button1All;
	private ImageView backImage;
	private ImageView homeImage;
	ListView yimiaoList;
	TextView contentText1;
	TextView contentText2;
	TextView contentText3;
	TextView contentText4;
	TextView contentText5;
	TextView contentText6;
	TextView contentText7;
	TextView contentText8;
	ArrayList<RecordBean2> dataList;
	YiMiaoListAdapter adapter;
	ScrollView contentScroll;
	RelativeLayout detailLayout;
	ScrollView detailScroll;
	/**
	 * View level read by handleBack and set to 1 in onCreate. In this class it is only ever set to
	 * 1 or stepped down by handleBack.
	 */
	int state;
	JSONObject queryResult;
	JSONArray resultArray;
	int pendingIndex;

	/**
	 * A YiMiaoDateQueryHandler built around this activity when the object is constructed, before
	 * onCreate runs. Both ServiceApi queries receive it.
	 */
	private Handler messageHandler = new YiMiaoDateQueryHandler(
			YiMiaoDateQueryActivity.this);

	private void bindListeners() {
		allButton.setOnClickListener(this);
		button1All.setOnClickListener(this);
		backImage.setOnClickListener(this);
		homeImage.setOnClickListener(this);
	}

	private void initViews() {
		datePicker = (DatePicker) findViewById(R.id.datepPicker);
		allButton = (ImageButton) findViewById(R.id.button_all);
		button1All = (ImageButton) findViewById(R.id.button1_all);
		backImage = (ImageView) findViewById(R.id.yimiaodateBack);
		homeImage = (ImageView) findViewById(R.id.yimiaodateHome);
		dataList = new ArrayList();
		yimiaoList = (ListView) findViewById(R.id.ListYiMiaoName);
		contentText1 = (TextView) findViewById(R.id.content1);
		contentText2 = (TextView) findViewById(R.id.content2);
		contentText3 = (TextView) findViewById(R.id.content3);
		contentText4 = (TextView) findViewById(R.id.content4);
		contentText5 = (TextView) findViewById(R.id.content5);
		contentText6 = (TextView) findViewById(R.id.content6);
		contentText7 = (TextView) findViewById(R.id.content7);
		contentText8 = (TextView) findViewById(R.id.content8);
		contentScroll = (ScrollView) findViewById(R.id.scoorview);
		detailLayout = (RelativeLayout) findViewById(R.id.RelYiaoMiao);
		detailScroll = (ScrollView) findViewById(R.id.detail);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yimiao_date);
		state = 1;
		ActivityStack.getInstance().push(this);
		initViews();
		bindListeners();

	}

	// 处理手机back键
	public void handleBack() {
		// Steps back one level. At 3 it shows detailLayout and moves to 2. At 2 it empties
		// dataList, shows contentScroll again and moves to 1. At 1 it closes the screen. Any other
		// value does nothing.
		switch (state) {
		case 1:
			finish();
			break;
		case 2:
			dataList.clear();
			state = 1;
			contentScroll.setVisibility(View.VISIBLE);
			detailScroll.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			break;
		case 3:
			state = 2;
			contentScroll.setVisibility(View.GONE);
			detailScroll.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int month;
		// DatePicker months are zero-based, hence the +1. Parts are joined without zero padding,
		// so for year Y, getMonth 2 and day 5 the string is "Y-3-5".
		month = datePicker.getMonth() + 1;
		// The date string is built before the switch, so it is also built for the back and home
		// clicks that never use it.
		String date = "" + datePicker.getYear() + "-" + month + "-"
				+ datePicker.getDayOfMonth();
		switch (v.getId()) {
		case R.id.yimiaodateBack:
			handleBack();
			break;
		case R.id.yimiaodateHome:
			ActivityStack.getInstance().finishAll();
			break;
		case R.id.button_all:
			// The loading dialog is shown before the request is sent; nothing in this class closes
			// it.
			DialogHelper.getInstance().showLoadingView("正在加载。。。",
					YiMiaoDateQueryActivity.this);
			ServiceApi.queryVaccinesByDate(messageHandler, date);
			break;
		case R.id.button1_all:
			DialogHelper.getInstance().showLoadingView("正在加载。。。",
					YiMiaoDateQueryActivity.this);
			ServiceApi.queryOtherVaccinesByDate(messageHandler, date);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed and routed to handleBack, so it steps down through the
		// levels instead of always closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
