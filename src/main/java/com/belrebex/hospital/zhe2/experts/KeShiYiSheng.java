/*
 * Browses departments and experts inside one activity by switching panels with setVisibility
 * rather than opening new screens. ExpertsViewHelper.selectedTab records which panel is showing,
 * and navigateBack uses it to step one panel back. The states are 100 (first-level list), 101
 * (second-level), 102 (detail list), 103 (expert), 104 (schedule), 4 (search results) and 5
 * (expert opened from search). Selection state lives in public static fields that other classes
 * can read, and clearState resets them on destroy. onCreate requests the first-level department
 * list, and replies go to KeShiYiShengHandler.
 */
package com.belrebex.hospital.zhe2.experts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.net.DialogHelper;
import app.net.HttpUtil;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.UrlEncoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科室与专家浏览页面
 */
public class KeShiYiSheng extends Activity {
	// 标题
	TextView titleView;
	// 搜索
	EditText searchEdit;
	/**
	 * Its listener, ClearSearchListener, is attached at the end of onCreate.
	 */
	Button cancelButton;
	// 主界面列表头
	TextView mainListTitle;
	// 主界面列表头1
	TextView subListTitle;
	// 主界面列表头2
	TextView detailListTitle;
	LinearLayout contentLayout = null;
	// 列表
	public static ListView mainListView;
	ListView secondaryListView;
	ListView searchResultList;
	/**
	 * Static view fields keep references to this activity's views until clearState nulls them in
	 * onDestroy.
	 */
	public static ListView secondListView;
	// 详细信息列表
	public static ListView detailListView;
	public static ListView expertListView;
	JSONArray deptArray;
	JSONArray categoryArray;
	// 专家列表的数据
	JSONArray doctorArray;
	JSONArray expertArray;
	public static String rootDeptId = null;
	public static String deptId = null;
	public static String deptName = null;
	public static String subDeptName = null;
	public static String categoryName = null;
	public static String parentName = null;
	public static String selectedHospitalName;
	String categoryTitle;
	private String previousTitle;
	public static String titleText = null;
	public static String searchText = null;
	public static String doctorName = null;
	/**
	 * Read by navigateBack to restore the "选择科室" title only when it equals 1.
	 */
	public static int currentLevel = 0;
	public static int maxLevel = 3;
	Context context;
	Toast toast;
	/**
	 * 加载条对话框
	 */
	public DialogHelper loadingDialog;
	int pageIndex;
	ArrayList dataList;
	// 搜索栏
	RelativeLayout searchLayout;
	ScrollView scrollView;
	public static String selectedCategoryName;
	public static String selectedDoctorName;

	/**
	 * Resets every static selection and view reference, so a later instance starts from a clean
	 * slate.
	 */
	private void clearState() {
		mainListView = null;
		secondListView = null;
		detailListView = null;
		expertListView = null;
		rootDeptId = null;
		deptId = null;
		deptName = null;
		subDeptName = null;
		categoryName = null;
		parentName = null;
		hospitalName = null;
		titleText = null;
		searchText = null;
		doctorName = null;
		selectedCategoryName = null;
		selectedDoctorName = null;
		selectedHospitalName = null;
	}

	/**
	 * 网络数据监听器
	 */
	@SuppressLint("HandlerLeak")
	public Handler responseHandler = new KeShiYiShengHandler(this);
	public static String hospitalName = null;

	// 请求二级科室列表
	public void requestSecondList() {
		// The second-level panel replaces the first before the request goes out, so it is already
		// on screen while loading.
		RelativeLayout rlMainLayout = (RelativeLayout) this
				.findViewById(R.id.ltExpMain);
		RelativeLayout ltRelativeLayout = (RelativeLayout) this.findViewById(R.id.ltExpMain1);
		ltRelativeLayout.setVisibility(View.VISIBLE);
		rlMainLayout.setVisibility(View.GONE);
		// Sends the static deptId, which must be set before calling. A send failure shows a toast,
		// which relies on onCreate having created it.
		JSONObject jo = new JSONObject();
		try {
			jo.put("hospitalName", "zheer");
			jo.put("deptId", deptId);
			Log.i("info", "category=" + deptId);
			try {
				HttpUtil.getWithParams(
						"https://api.hospital.example:443/proxy/hospitals/zheer/getSecondListDepartment", jo,
						120,
						responseHandler);
			} catch (Exception e) {
				e.printStackTrace();
				toast.setText("发生了未知错误！");
				toast.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回操作
	 */
	public void onBackClicked(View view) {
		KeShiYiSheng kc = this;
		navigateBack(kc);
	}

	/**
	 * Each case hides the current panel, shows the one behind it and sets selectedTab to that
	 * panel's value, so each press moves back one step.
	 */
	public void navigateBack(KeShiYiSheng kc) {
		RelativeLayout ltRelativeLayout1 = (RelativeLayout) kc
				.findViewById(R.id.ltExpMain);
		RelativeLayout ltRelativeLayout2 = (RelativeLayout) kc
				.findViewById(R.id.ltExpMain1);
		RelativeLayout ltRelativeLayout3 = (RelativeLayout) kc
				.findViewById(R.id.ltExpDetail);

		RelativeLayout ltRelativeLayout4 = (RelativeLayout) kc
				.findViewById(R.id.ltExpConcents);

		RelativeLayout ltRelativeLayout5 = (RelativeLayout) kc
				.findViewById(R.id.ltExpPaiban);

		switch (ExpertsViewHelper.selectedTab) {
		// 退出搜索结果
		case 4:
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) kc
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null when no view has focus, so the decor view gives the token.
			imm.hideSoftInputFromWindow(kc.getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Leaves search results for the first-level list and empties the search box.
			mainListView.setVisibility(View.VISIBLE);
			searchResultList.setVisibility(View.GONE);
			searchEdit.setText("");
			// Afterwards a further back press falls to case 100 and finishes the activity.
			ExpertsViewHelper.selectedTab = 100;
			break;
		case 5:
			// An expert opened from search goes back to the result list rather than the department
			// panels.
			ExpertsViewHelper.selectedTab = 4;
			searchLayout.setVisibility(View.VISIBLE);
			mainListView.setVisibility(View.GONE);
			searchResultList.setVisibility(View.VISIBLE);
			ltRelativeLayout4.setVisibility(View.GONE);
			ltRelativeLayout1.setVisibility(View.VISIBLE);
			break;
		// 关闭页面
		case 100:
			// Clears the department selection before finishing, so these statics do not carry into
			// the next opening.
			deptId = null;
			deptName = null;
			parentName = null;
			categoryName = null;
			mainListView.setAdapter(null);
			kc.finish();
			break;
		// Leaves the second-level panel and clears its adapter.
		case 101:
			ExpertsViewHelper.selectedTab = 100;
			ltRelativeLayout1.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			ltRelativeLayout2.setVisibility(View.GONE);
			secondListView.setAdapter(null);
			break;
		case 102:
			ExpertsViewHelper.selectedTab = 101;
			ltRelativeLayout2.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			ltRelativeLayout3.setVisibility(View.GONE);
			// The title is reset only at level 1; at other levels it is left as it is.
			if (currentLevel == 1) {
				titleView.setText("选择科室");
			}
			break;
		// Returning from an expert to the detail list hides the search bar and restores
		// categoryTitle.
		case 103:
			ExpertsViewHelper.selectedTab = 102;
			ltRelativeLayout3.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			ltRelativeLayout4.setVisibility(View.GONE);
			titleView.setText(categoryTitle);
			break;
		// Leaving the schedule panel also clears searchText.
		case 104:
			ExpertsViewHelper.selectedTab = 103;
			ltRelativeLayout4.setVisibility(View.VISIBLE);
			searchText = null;
			ltRelativeLayout5.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			titleView.setText(previousTitle);
			break;
		// Other tab values do nothing, so the press is ignored.
		default:
			break;
		}
	}

	/**
	 * 填充某专家详细信息
	 * 
	 * @param position
	 */
	public void showExpert(int position) {
		// Clears deptId; showDoctor does the same.
		deptId = null;
		try {
			// 定义控件
			ImageView logoImageView = (ImageView) this
					.findViewById(R.id.ivExpIamge);
			// Expert items use the key "name", while showDoctor reads "doctorName" from
			// doctorArray. The photo path uses the URL-encoded name.
			String name = doctorArray.getJSONObject(position).getString("name");
			ImageLoader
					.loadImage(logoImageView, "https://api.hospital.example:443/proxy/additional/"
							+ UrlEncoder.encode(name)
							+ "/photo", this,
							R.drawable.doctor_big);

			TextView doctorNameView = (TextView) this
					.findViewById(R.id.tvExpName);
			TextView doctorTitleView = (TextView) this
					.findViewById(R.id.tvExpTitle);
			// 设置摘要信息
			TextView doctorIntroductionView = (TextView) this
					.findViewById(R.id.tvExpIntroduction);

			TextView tv_concept = (TextView) this.findViewById(R.id.tvTextView4);
			doctorNameView.setText(name);
			doctorTitleView
					.setText(doctorArray.getJSONObject(position).getString(
							"title"));
			doctorIntroductionView.setText(doctorArray.getJSONObject(position)
					.getString("description"));
			// 所有面板
			RelativeLayout ltPhysician = (RelativeLayout) this
					.findViewById(R.id.ltExpConcents);
			RelativeLayout ltRelativeLayout3 = (RelativeLayout) this
					.findViewById(R.id.ltExpDetail);
			RelativeLayout ltRelativeLayout1 = (RelativeLayout) this
					.findViewById(R.id.ltExpMain);
			// 将医生显示出来
			ltPhysician.setVisibility(View.VISIBLE);
			// The expert panel replaces the detail list, the search bar and the main panel.
			ltRelativeLayout3.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			ltRelativeLayout1.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Placed after the try, so the loading dialog closes even when parsing fails. showDoctor
		// dismisses it before parsing instead.
		loadingDialog.dismissLoadingView();
	}

	/**
	 * 填充某位医生的详细信息
	 * 
	 * @param position
	 */
	public void showDoctor(int position) {
		deptId = null;
		try {
			// 关闭加载对话框
			loadingDialog.dismissLoadingView();

			// 定义控件
			ImageView logoImageView = (ImageView) this
					.findViewById(R.id.ivExpIamge);
			String name = doctorArray.getJSONObject(position).getString(
					"doctorName");
			ImageLoader
					.loadImage(logoImageView, "https://api.hospital.example:443/proxy/additional/"
							+ UrlEncoder.encode(name)
							+ "/photo", this,
							R.drawable.doctor_big);

			TextView doctorNameView = (TextView) this
					.findViewById(R.id.tvExpName);
			TextView doctorTitleView = (TextView) this
					.findViewById(R.id.tvExpTitle);
			// 设置摘要信息
			TextView doctorIntroductionView = (TextView) this
					.findViewById(R.id.tvExpIntroduction);
			doctorNameView.setText(name);
			doctorTitleView
					.setText(doctorArray.getJSONObject(position).getString(
							"title"));
			doctorIntroductionView.setText(doctorArray.getJSONObject(position)
					.getString("description"));
			// 所有面板
			RelativeLayout ltPhysician = (RelativeLayout) this
					.findViewById(R.id.ltExpConcents);
			RelativeLayout ltRelativeLayout3 = (RelativeLayout) this
					.findViewById(R.id.ltExpDetail);
			RelativeLayout ltRelativeLayout1 = (RelativeLayout) this
					.findViewById(R.id.ltExpMain);
			// 将医生显示出来
			ltPhysician.setVisibility(View.VISIBLE);
			ltRelativeLayout3.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			ltRelativeLayout1.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keshiyisheng);
		// Pushed here and popped in onDestroy, which lets onHomeClicked close all activities
		// through finishAll.
		ActivityStack.getInstance().push(this);
		loadingDialog = DialogHelper.getInstance();
		// Starting at 100 means the first back press finishes the activity.
		ExpertsViewHelper.selectedTab = 100;
		// One Toast, centred on screen, is reused for every message through setText.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		// 设置toast显示的位置
		toast.setGravity(Gravity.CENTER, 0, 0);
		context = this;
		searchText = null;
		// 初始化列表
		dataList = new ArrayList();
		// 初始化标题
		titleView = (TextView) this.findViewById(R.id.tvExp);
		cancelButton = (Button) this.findViewById(R.id.searchEdiTextCancel);
		searchEdit = (EditText) this.findViewById(R.id.searchEditText);
		mainListTitle = (TextView) this.findViewById(R.id.tvExpMainList);
		subListTitle = (TextView) this.findViewById(R.id.tvExpMainList1);
		detailListTitle = (TextView) this.findViewById(R.id.tvExpDetailList);
		detailListView = (ListView) this.findViewById(R.id.lvExpDetailList);
		mainListView = (ListView) this.findViewById(R.id.lvExpMainList);
		secondListView = (ListView) this.findViewById(R.id.lvExpMainList1);
		scrollView = (ScrollView) this.findViewById(R.id.srcollview);
		searchLayout = (RelativeLayout) this
				.findViewById(R.id.searchRelativeLayout);
		searchResultList = (ListView) this.findViewById(R.id.searchLietView);
		// 发送网络请求，获得一级科室
		try {
			// The loading view is shown before the first-level request, whose reply goes to
			// responseHandler.
			loadingDialog.showLoadingView("正在加载……", context);
			JSONObject jo = new JSONObject();
			jo.put("hospitalName", "zheer");
			HttpUtil.getWithParams(
					"https://api.hospital.example:443/proxy/hospitals/zheer/getFirstListDepartment", jo, 802,
					responseHandler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 为清空按钮添加监听器
		cancelButton.setOnClickListener(new ClearSearchListener(this));
		// 为查询框添加监听器
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		clearState();
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	/**
	 * GoBack主页面
	 * 
	 * @param view
	 */
	public void onHomeClicked(View view) {
		searchText = null;
		ActivityStack stack = ActivityStack.getInstance();
		stack.finishAll();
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
		// Reloads the stored token and user name and password into CardUiHelper's static fields on
		// every resume. Each one is null when it is absent.
		SharedPreferences sp = getSharedPreferences("State", Context.MODE_PRIVATE);
		CardUiHelper.userCode = sp.getString("token", null);
		CardUiHelper.userName = sp.getString("user_name", null);
		CardUiHelper.userPassword = sp.getString("user_password", null);
	}

	/*
	 * 显示概要信息
	 */
	public void onbtnMsgInClicked(View v) {
		// 定义控件
		RelativeLayout ltRelativeLayout4 = (RelativeLayout) this
				.findViewById(R.id.ltExpConcents);
		TextView tvDesc = (TextView) this.findViewById(R.id.tvExpIntroduction);
		// 设置摘要信息
		tvDesc.setMaxLines(2);

		// INVISIBLE keeps the hidden button's space in the layout, unlike GONE in
		// DoctorDetailActivity.
		Button btnPush = (Button) this.findViewById(R.id.btnMsgPush);
		Button btnIn = (Button) this.findViewById(R.id.btnMsgIn);
		btnPush.setVisibility(View.VISIBLE);
		btnIn.setVisibility(View.INVISIBLE);
		// Asks the expert panel to lay out again after the line limit changes.
		ltRelativeLayout4.requestLayout();
	}

	/*
	 * 显示全部信息
	 */
	public void onbtnMsgPushClicked(View v) {
		// 定义控件
		RelativeLayout ltRelativeLayout4 = (RelativeLayout) this
				.findViewById(R.id.ltExpConcents);
		TextView tvDesc = (TextView) this.findViewById(R.id.tvExpIntroduction);
		// 显示全部内容
		tvDesc.setMaxLines(80);

		Button btnPush = (Button) this.findViewById(R.id.btnMsgPush);
		Button btnIn = (Button) this.findViewById(R.id.btnMsgIn);
		btnPush.setVisibility(View.INVISIBLE);
		btnIn.setVisibility(View.VISIBLE);
		// Same as the collapse path, with the limit raised to 80 lines and the buttons swapped.
		ltRelativeLayout4.requestLayout();
	}
}
