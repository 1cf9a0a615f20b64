/*
 * Shows a loading dialog and asks the triage service for a list of departments matching a symptom,
 * a body part and a population type, all read from the launching Intent. The reply goes to a
 * DepartmentHandler built around this activity, tagged with request code 1. The activity pushes
 * itself onto the shared ActivityStack when created and pops itself when destroyed. Back closes
 * only this screen, and Home closes every stacked screen.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.DialogHelper;
import app.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZZhuGetKSActivity extends Activity {

	ExpandableListView keshiList;
	DepartmentExpandableAdapter helper;
	ArrayList departments;
	ArrayList<ArrayList<HashMap<String, String>>> groupList;
	String selectedCategoryId;

	int count;
	DialogHelper loadingDialog;
	JSONArray jsonItems;
	JSONArray jsonGroups;
	String deptName;
	Toast toast;

	private String symptomId;// 症状id
	private String bodyPartName;// 身体部位
	private String populationType;// 人群类型

	/**
	 * Built with this activity; onCreate passes it to HttpUtil as the target for the reply.
	 */
	Handler handler = new DepartmentHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_keshi);
		ActivityStack.getInstance().push(this);

		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);

		departments = new ArrayList();
		groupList = new ArrayList();
		loadingDialog = new DialogHelper();

		keshiList = (ExpandableListView) this.findViewById(R.id.getKeiShiList);

		Intent intent = getIntent();
		// The extra is read under the key "sysmptomId", while the request parameter is named
		// "symptomId", so a sender must use the key exactly as spelled here.
		symptomId = intent.getStringExtra("sysmptomId");
		bodyPartName = intent.getStringExtra("bodyPartName");
		populationType = intent.getStringExtra("populationType");

		try {
			// The dialog is shown before the request is sent, so it covers the whole wait for the
			// reply.
			loadingDialog.showLoadingView("正在加载……", this);
			JSONObject params = new JSONObject();
			params.put("symptomId", symptomId);
			// Only the two text values pass through UrlEncoder; the symptom id goes into the
			// params as read.
			params.put("bodyPartName", UrlEncoder.encode(bodyPartName));
			params.put("populationType", UrlEncoder.encode(populationType));
			// The 1 is the request code handed to the handler together with the reply.
			HttpUtil.getWithParams(
					"https://api.clinic.example:443/proxy/intelligentTriage/getFZDiseaseDMNameList",
					params, 1, handler);
		} catch (Exception e) {
			// A failure while building or sending the request is only printed; no message is shown
			// to the user.
			e.printStackTrace();
		}
	}

	protected void onDestroy() {
		// Popping here matches the push in onCreate, so the stack holds only live screens.
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void onkeshiBack(View v) {
		finish();
	}

	public void onkeshiHome(View v) {
		// Closes every activity on the ActivityStack, not only this one.
		ActivityStack.getInstance().finishAll();
	}

}
