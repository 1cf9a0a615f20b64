/*
 * Vaccine lookup by name. The search button trims the typed name, hides the soft keyboard and, if
 * the name is not empty, shows a loading dialog. It then URL-encodes the name as UTF-8 and calls
 * ServiceApi.queryVaccinesByName with messageHandler, a YiMiaoQueryHandler built around this
 * activity. An empty name only shows a toast. The list, adapter, TextViews and JSON fields are
 * package-private and are not filled in this class. state, set to 1 in the constructor, drives
 * handleBack, which serves both the back image and the hardware back key.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.dao.RecordBean2;
import com.belrebex.hospital.zhe2.dao.ServiceApi;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.DialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YiMiaoQueryActivity extends Activity implements View.OnClickListener {
	private ImageView backImage;
	private ImageView homeImage;
	private ImageButton searchButton;
	private EditText searchEdit;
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
	ScrollView listScroll;
	RelativeLayout detailLayout;
	ScrollView detailScroll;
	/**
	 * View level read by handleBack. The constructor sets it to 1; in this class it is otherwise
	 * only stepped down by handleBack.
	 */
	int state;
	JSONObject resultObject;
	JSONArray resultArray;

	public YiMiaoQueryActivity() {
		this.state = 1;
	}

	/**
	 * Created with the object, since field initializers run before the constructor body, and
	 * handed to the name query.
	 */
	private Handler messageHandler = new YiMiaoQueryHandler(
			YiMiaoQueryActivity.this);

	private void bindListeners() {
		backImage.setOnClickListener(this);
		homeImage.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.yimiaoqueryBack);
		homeImage = (ImageView) findViewById(R.id.yimiaoqueryHome);
		searchButton = (ImageButton) findViewById(R.id.yimiaoChaxun);
		searchEdit = (EditText) findViewById(R.id.Edit);
		dataList = new ArrayList();
		yimiaoList = (ListView) findViewById(R.id.ListYiMiaoName1);
		contentText1 = (TextView) findViewById(R.id.content1);
		contentText2 = (TextView) findViewById(R.id.content2);
		contentText3 = (TextView) findViewById(R.id.content3);
		contentText4 = (TextView) findViewById(R.id.content4);
		contentText5 = (TextView) findViewById(R.id.content5);
		contentText6 = (TextView) findViewById(R.id.content6);
		contentText7 = (TextView) findViewById(R.id.content7);
		contentText8 = (TextView) findViewById(R.id.content8);
		listScroll = (ScrollView) findViewById(R.id.scrro);
		detailLayout = (RelativeLayout) findViewById(R.id.RelYiaoMiao1);
		detailScroll = (ScrollView) findViewById(R.id.detail1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yimiao_query);
		ActivityStack.getInstance().push(this);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void handleBack() {
		// Steps back one level. At 3 it shows detailLayout and moves to 2. At 2 it empties
		// dataList, clears the search box, shows listScroll and moves to 1. At 1 it closes the
		// screen. Any other value does nothing.
		switch (this.state) {
		case 1:
			finish();
			break;
		case 2:
			dataList.clear();
			this.state = 1;
			listScroll.setVisibility(View.VISIBLE);
			searchEdit.setText("");
			detailScroll.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			break;
		case 3:
			this.state = 2;
			listScroll.setVisibility(View.GONE);
			detailScroll.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yimiaoqueryBack:
			handleBack();
			break;
		case R.id.yimiaoqueryHome:
			ActivityStack.getInstance().finishAll();
			break;
		case R.id.yimiaoChaxun:
			String keyword = searchEdit.getText().toString().trim();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the empty check, so it closes even when the toast is
			// shown.
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			if ((keyword != null) && (!keyword.equals(""))) {
				DialogHelper.getInstance().showLoadingView("正在加载。。。",
						YiMiaoQueryActivity.this);
				try {
					// Encoding turns spaces into "+" and non-ASCII characters into percent-escaped
					// UTF-8 bytes, so the name can go into a request string.
					keyword = URLEncoder.encode(keyword, "UTF-8");
					ServiceApi.queryVaccinesByName(messageHandler, keyword);
					// The return leaves onClick once the query is sent; the catch only prints the
					// stack trace.
					return;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "疫苗名称不能为空", 2000).show();
			}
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
