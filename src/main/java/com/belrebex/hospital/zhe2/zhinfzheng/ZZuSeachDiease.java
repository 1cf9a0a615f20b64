/*
 * A disease search screen that moves between views: the disease group list, a matching-disease
 * list, a detail panel and a department panel. The int state records which one is showing, and
 * goBack steps back one level by state. onCreate requests the full department list, and the reply
 * goes to resultHandler. The fields are package-private, so the helper classes built with this
 * activity in the same package can reach them.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.DialogHelper;
import app.net.HttpUtil;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 智能分诊——智能分诊——搜索疾病
 */
public class ZZuSeachDiease extends Activity {
	/**
	 * 100 is the group list, 102 the matching-disease list, 103 the disease detail and 104 the
	 * department view.
	 */
	int state;
	EditText searchEdit;
	ListView diseaseList;
	ScrollView scrollView;
	Handler resultHandler = new DiseaseSearchHandler(this);
	ArrayList groupNames;
	ArrayList<ArrayList<HashMap<String, String>>> childNames;
	JSONArray diseaseItems;
	ExpandableListView diseaseGroupList;

	JSONArray allDepartments;
	JSONArray departmentArray;
	TextView contentText1;
	TextView contentText2;
	TextView contentText3;
	TextView contentText4;
	TextView contentText5;
	TextView contentText6;
	TextView contentText7;
	TextView contentText8;
	TextView contentText9;
	TextView contentText10;
	TextView contentText11;
	DialogHelper loadingDialog;
	LinearLayout panel1;
	LinearLayout panel2;
	int selectedGroup;
	ExpandableDiseaseAdapter diseaseAdapter;
	Toast toast;

	public void goBack() {
		// A state other than these four makes back do nothing.
		switch (state) {
		case 100:
			finish();
			break;
		case 102:// 显示疾病列表
			state = 100;
			panel1.setVisibility(View.VISIBLE);
			panel2.setVisibility(View.GONE);
			diseaseGroupList.setVisibility(View.VISIBLE);
			diseaseList.setVisibility(View.GONE);
			// Clearing the text also fires the SearchTextWatcher attached in onCreate.
			searchEdit.setText("");
			break;
		case 103:// 显示疾病详情
			state = 102;
			panel1.setVisibility(View.VISIBLE);
			panel2.setVisibility(View.GONE);
			diseaseGroupList.setVisibility(View.GONE);
			diseaseList.setVisibility(View.VISIBLE);
			break;
		case 104:// 显示科室
			state = 100;
			panel1.setVisibility(View.VISIBLE);
			// Going from 104 to 100 only swaps the panels and leaves both lists as they were.
			panel2.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seachdiease);
		// Pushing onto the shared ActivityStack here pairs with the pop in onDestroy, so finishAll
		// can close this screen too.
		ActivityStack.getInstance().push(this);
		scrollView = (ScrollView) findViewById(R.id.sroll);

		groupNames = new ArrayList();
		childNames = new ArrayList();
		searchEdit = (EditText) findViewById(R.id.diseaseEdit);

		diseaseList = (ListView) findViewById(R.id.diseaseList);
		diseaseGroupList = (ExpandableListView) findViewById(R.id.diseaseListName);
		panel1 = (LinearLayout) findViewById(R.id.ll1);
		panel2 = (LinearLayout) findViewById(R.id.ll2);
		contentText1 = (TextView) findViewById(R.id.tvContent1);
		contentText2 = (TextView) findViewById(R.id.tvContent2);
		contentText3 = (TextView) findViewById(R.id.tvContent3);
		contentText4 = (TextView) findViewById(R.id.tvContent4);
		contentText5 = (TextView) findViewById(R.id.tvContent5);
		contentText6 = (TextView) findViewById(R.id.tvContent6);
		contentText7 = (TextView) findViewById(R.id.tvContent7);
		contentText8 = (TextView) findViewById(R.id.tvContent8);
		contentText9 = (TextView) findViewById(R.id.tvContent9);
		contentText10 = (TextView) findViewById(R.id.tvContent10);
		contentText11 = (TextView) findViewById(R.id.tvContent11);
		loadingDialog = new DialogHelper();

		// The screen starts at the top level, so back finishes the activity until another state is
		// set.
		state = 100;
		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		try {// 获取全部科室

			loadingDialog.showLoadingView("正在加载。。。。", this);
			String getAllDepartmentUrl = "https://s1.hospital.example:443/proxy/intelligentTriage/getAllFZDepartmentList/";
			// Request code 3 tags this reply for DiseaseSearchHandler; the department JSON is
			// handled there.
			HttpUtil.getWithParams(getAllDepartmentUrl, null, 3, resultHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	@Override
	/**
	 * 屏蔽后退按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through goBack, so it steps through the states and only
		// closes the screen from state 100.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回上一页
	 * 
	 * @param view
	 */
	public void onzhenhouBack(View view) {
		goBack();
	}

	// 点击返回主页
	public void onzhenhouHome(View view) {
		// Closes every activity on the shared stack, not just this one.
		ActivityStack.getInstance().finishAll();
	}

}
