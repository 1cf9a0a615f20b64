/*
 * Landscape screen that lists the rows of Sheet.sheetList through SheetItemAdapter, with a back
 * button that closes it. Row taps go to LandScapeItemClickListener. searchExplainByItem asks for
 * the explanation of one report item and routes the reply to LandScapeHandler under request code
 * 3. StatService is told of each pause and resume before the superclass runs.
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
import com.belrebex.hospital.zhe2.sheet.Sheet;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LandScapeActivity extends Activity {
	JSONObject cachedJson;
	String cachedText;
	private Handler handler = new LandScapeHandler(this);
	/**
	 * One centered, long toast is made in onCreate with empty text, so callers only set its text
	 * and show it.
	 */
	Toast toast;
	ListView listView;
	com.belrebex.hospital.zhe2.sheet.SheetItemAdapter adapter;
	Button backButton;
	public void searchExplainByItem(String itemName)
	{
		try {
			JSONObject itemJson = new JSONObject();
			itemJson.put("token", CardUiHelper.userCode);
		
			// The name is URL-encoded as UTF-8 before sending, so "a b" becomes "a+b". The token
			// is whatever CardUiHelper.userCode holds at call time.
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
		toast = Toast.makeText(LandScapeActivity.this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		setContentView(R.layout.activity_landscape);
		listView = (ListView) findViewById(R.id.show_detial);
		backButton = (Button) findViewById(R.id.text_fanhui);
		adapter = new com.belrebex.hospital.zhe2.sheet.SheetItemAdapter(LandScapeActivity.this, Sheet. sheetList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LandScapeItemClickListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));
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
