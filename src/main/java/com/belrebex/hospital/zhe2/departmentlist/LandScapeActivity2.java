/*
 * Same landscape screen as LandScapeActivity, but backed by Sheet2.sheetList. Row taps are handled
 * by LandScapeItemClickListener2 and the back button by FinishOnClickListener. Replies to
 * searchExplainByItem go to LandScapeHandler2 under code 3. StatService hears of each pause and
 * resume before the superclass does.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import app.net.HttpUtil;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.sheet.Sheet2;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LandScapeActivity2 extends Activity {
	JSONObject cachedJson;
	String cachedText;
	/**
	 * Created with the activity and passed to every explanation request, so replies reach this
	 * screen's own handler.
	 */
	private Handler handler = new LandScapeHandler2(this);
	Toast toast;
	ListView listView;
	com.belrebex.hospital.zhe2.sheet.SheetItemAdapter adapter;
	Button backButton;
	public void searchExplainByItem(String itemName)
	{
		try {
			JSONObject itemJson = new JSONObject();
			itemJson.put("token", CardUiHelper.userCode);
		
			// The item name is sent percent-encoded in UTF-8, with a space becoming "+", alongside
			// the session token from CardUiHelper.userCode.
			itemJson.put("itemName", URLEncoder.encode(itemName, "UTF-8"));
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/additional/searchReportExplainByItem",
					itemJson, 3, handler);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made once, centered, with empty text, then reused by changing its text.
		toast = Toast.makeText(LandScapeActivity2.this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		setContentView(R.layout.activity_landscape);
		listView = (ListView) findViewById(R.id.show_detial);
		backButton = (Button) findViewById(R.id.text_fanhui);
		adapter = new com.belrebex.hospital.zhe2.sheet.SheetItemAdapter(LandScapeActivity2.this, Sheet2. sheetList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LandScapeItemClickListener2(this));
		backButton.setOnClickListener(new FinishOnClickListener(this));
	}
	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

}
