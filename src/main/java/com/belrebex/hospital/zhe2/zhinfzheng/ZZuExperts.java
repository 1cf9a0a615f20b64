/*
 * Lists the experts of one department and lets the user pick an expert and then a schedule slot to
 * book. onCreate requests the experts with request code 150, and the reply goes to an
 * ExpertsHandler holding this activity. showExpert then fills the detail views from expertsArray,
 * loads the photo and binds the expert's schedules to a list with ScheduleItemClickListener.
 * pageState steps Back through 104, 103 and 100 before the screen finishes. Most selection state
 * and several views are static, shared with the handler and listeners, and cleared in onDestroy.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.adapter.ScheduleAdapter;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.ListViewUtil;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.DialogHelper;
import app.net.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ZZuExperts extends Activity {

	/**
	 * Static, so these persist across instances until clearStaticState nulls them.
	 */
	public static ExpandableListView expandList;
	public static ListView conceptList;
	public static ListView expertDetailList;
	private ScrollView sClView;
	public static ListView scheduleList;
	TextView detailTitleView;
	LinearLayout conceptContainer = null;

	public static String categoryId = null;

	public static String selectedExpertId = null;
	public static String scheduleDate = null;
	public static String slotDate = null;
	public static String scheduleScope = null;
	public static String scheduleExpertId = null;
	public static String photoExpertId = null;
	public static String scheduleStatus = null;
	public static String slotId = null;
	public static String expertDepartmentId = null;
	public static int expertCount = 0;
	RadioButton selectedRadio;
	RadioGroup radioGroup;

	public static String cachedName;
	public static String greeting;
	public static String visitTimeText;

	String dialogMessage;
	public static String slotNumber;

	int pageState;
	Toast toast;

	public DialogHelper loading;
	ArrayList expertItems;
	Context context;
	JSONArray scheduleItems;
	JSONArray expertsArray;
	/**
	 * Set to true when Back leaves the screen from state 100.
	 */
	static boolean firstOpen;
	@SuppressLint("HandlerLeak")
	public Handler handler = new ExpertsHandler(this);

	View.OnClickListener clickListener = new PaibanClickListener(this);
	public static int slotScope;

	/**
	 * Blanks the five detail text views and hides the time hint.
	 */
	final void resetDetailViews() {
		((TextView) findViewById(R.id.tvExpPaiban)).setText("");
		((TextView) findViewById(R.id.tvExpCost)).setText("");
		((TextView) findViewById(R.id.dorctorAddress)).setText("");
		((TextView) findViewById(R.id.waitAddress)).setText("");
		((TextView) findViewById(R.id.registrationType)).setText("");
		findViewById(R.id.timeHint).setVisibility(View.GONE);
	}

	/**
	 * Leaves the introduction collapsed to 2 lines with the expand button showing, the same state
	 * onbtnMsgInClicked produces. navigateBack calls it when stepping back from 103.
	 */
	private void setupConceptLayout() {
		RelativeLayout concentsLayout = (RelativeLayout) findViewById(R.id.ltExpConcents);
		final TextView concentsView = (TextView) findViewById(R.id.tvExpIntroduction);
		concentsView.setMaxLines(2);

		((Button) findViewById(R.id.btnMsgPush))
				.setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btnMsgIn))
				.setVisibility(View.INVISIBLE);

		concentsLayout.requestLayout();

	}

	/**
	 * Nulls every static reference field: four list views and all the cached ids and texts. The
	 * static ints and firstOpen keep their values.
	 */
	private void clearStaticState() {
		expandList = null;
		conceptList = null;
		expertDetailList = null;
		scheduleList = null;
		categoryId = null;

		selectedExpertId = null;
		scheduleDate = null;
		slotDate = null;
		scheduleScope = null;
		scheduleExpertId = null;
		photoExpertId = null;
		scheduleStatus = null;
		slotId = null;
		expertDepartmentId = null;

		slotNumber = null;
		cachedName = null;
		greeting = null;
		visitTimeText = null;
	}

	public void onHomeClicked(View view) {
		slotId = null;
		ActivityStack.getInstance().finishAll();
	}

	public void MyCardClicked(View view) {
		CardUiHelper.openMyCard(this);
	}

	public void clearContainer() {
		if (conceptContainer != null) {
			conceptContainer.removeAllViews();
		}
	}

	public void showExpert(int position) {
		// Resets selectedExpertId before the new expert is shown.
		selectedExpertId = null;
		try {
			ImageView headView = (ImageView) this.findViewById(R.id.ivExpIamge);
			// The expert id is read here for the photo URL and again below into scheduleExpertId.
			// The URL combines categoryId with this id, and doctor_big is the image passed in for
			// the photo view.
			photoExpertId = expertsArray.getJSONObject(position).getString(
					"id");
			ImageLoader.loadImage(headView, "https://api.clinic.example:443/proxy/hospitals/main/departments/"+categoryId+"/experts/"+photoExpertId+"/photo",this, R.drawable.doctor_big);

			TextView nameView = (TextView) findViewById(R.id.tvExpName);
			TextView titleView = (TextView) findViewById(R.id.tvExpTitle);
			TextView specialityView = (TextView) findViewById(R.id.tvExpIntroduction);

			// getString throws JSONException when a key is missing, which jumps to the catch and
			// leaves the earlier views already filled.
			String temp = expertsArray.getJSONObject(position).getString(
					"name");
			nameView.setText(temp);

			temp = expertsArray.getJSONObject(position).getString("title");
			titleView.setText(temp);
			scheduleExpertId = expertsArray.getJSONObject(position).getString(
					"id");

			temp = expertsArray.getJSONObject(position).getString("speciality");
			specialityView.setText(temp);

			// Kept in a static field so that later steps can use the expert's own department.
			expertDepartmentId = expertsArray.getJSONObject(position).getString(
					"departmentId");
			Log.v("tu", "departmentId:" + expertDepartmentId);

			scheduleList = (ListView) findViewById(R.id.lvExpConcentList);
			scheduleList.setVisibility(View.VISIBLE);
			// The expert's "scheduleForVersion" array is kept in scheduleItems and shown through
			// ScheduleAdapter.
			JSONArray schedules = expertsArray.getJSONObject(position)
					.getJSONArray("scheduleForVersion");
			scheduleItems = schedules;
			if (schedules != null) {
				ScheduleAdapter scheduleAdapter = new ScheduleAdapter(context, schedules, null);
				scheduleList.setAdapter(scheduleAdapter);
			}
			// The list height is set after the adapter, so it can be measured from its rows inside
			// the scroll view. The view then scrolls back to the top.
			ListViewUtil.setListViewHeight(scheduleList);
			sClView.smoothScrollTo(0, 0);

			scheduleList.setOnItemClickListener(new ScheduleItemClickListener(this));

			// Showing ltExpConcents and hiding ltExpDetail switches from the expert list to the
			// single expert.
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.ltExpConcents);
			layout.setVisibility(View.VISIBLE);

			RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.ltExpDetail);
			detailLayout.setVisibility(View.GONE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try, so the loading dialog is dismissed on success and after a JSON
		// failure alike.
		loading.dismissLoadingView();
	}

	public void navigateBack(ZZuExperts activity) {
		RelativeLayout detailLayout = (RelativeLayout) activity
				.findViewById(R.id.ltExpDetail);
		RelativeLayout concentLayout = (RelativeLayout) activity
				.findViewById(R.id.ltExpConcents);
		RelativeLayout reginLayout = (RelativeLayout) activity
				.findViewById(R.id.ltExpPaiban);
		// Each Back goes up one level. 104 goes to 103 and clears slotId. 103 goes to 100, shows
		// the expert list again and detaches the schedule adapter. 100 clears the selection and
		// finishes. For example, from 104 the third Back closes the screen.
		switch (pageState) {
		case 100:
			selectedExpertId = null;
			scheduleDate = null;
			scheduleExpertId = null;
			scheduleScope = null;
			firstOpen = true;
			activity.finish();
			break;
		case 103:
			this.setupConceptLayout();
			pageState = 100;
			detailLayout.setVisibility(View.VISIBLE);
			concentLayout.setVisibility(View.GONE);
			reginLayout.setVisibility(View.GONE);
			scheduleList.setAdapter(null);
			break;
		case 104:
			pageState = 103;
			concentLayout.setVisibility(View.VISIBLE);
			slotId = null;
			reginLayout.setVisibility(View.GONE);
			break;
		}
	}

	public void onBackClicked(View view) {
		navigateBack(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhuexperts);
		ActivityStack.getInstance().push(this);

		loading = new DialogHelper();

		sClView = (ScrollView) this.findViewById(R.id.ltSrollview);
		detailTitleView = (TextView) findViewById(R.id.tvExpDetailList);
		expertDetailList = (ListView) findViewById(R.id.lvExpDetailList);
		pageState = 100;
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		context = this;
		slotId = null;
		expertItems = new ArrayList();

		// The category becomes both part of the experts URL below and part of each photo URL in
		// showExpert.
		categoryId = getIntent().getStringExtra("category");
		loading.showLoadingView("正在加载……", this);
		try {
			JSONObject params = new JSONObject();
			params.put("version", true);
			// The reply comes back to the handler as request code 150.
			HttpUtil.getWithParams( "https://api.clinic.example:443/proxy/hospitals/main/departments/"+categoryId+"/experts"
					, params, 150, handler);
		} catch (Exception e) {
			e.printStackTrace();
			toast.setText("发生了未知错误！");
			toast.show();
		}

	}

	protected void onDestroy() {

		// The image cache and static state are cleared before the pop.
		ImageLoader.clearCache();
		clearStaticState();

		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void onExpSubmitClicked(View view) {
		// slotId is static, so it is also reset in onCreate and by Home to avoid carrying a
		// choice over from an earlier screen.
		if (slotId == null) {
			toast.setText("请选择就诊时间");
			toast.show();
		} else {
			// The positive button books through AppointConfirmListener2; the negative button only
			// closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage(dialogMessage)
					.setPositiveButton("确定预约", new AppointConfirmListener2(this))
					.setNegativeButton("取消预约", null);
			builder.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key dismisses any loading dialog, then steps back one level; returning true
		// keeps the system from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loading.dismissLoadingView();
			navigateBack(this);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		SharedPreferences pref = getSharedPreferences("State", MODE_PRIVATE);
		// Reloads the token, user name and password from the "State" preferences into CardUiHelper
		// each time the screen returns.
		CardUiHelper.userCode = pref.getString("token", null);
		CardUiHelper.userName = pref.getString("user_name", null);
		CardUiHelper.userPassword = pref.getString("user_password", null);
	}

	public void onbtnMsgInClicked(View view) {
		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.ltExpConcents);
		final TextView concentsView = (TextView) this
				.findViewById(R.id.tvExpIntroduction);
		// Collapses to 2 lines, the same as setupConceptLayout; onbtnMsgPushClicked expands to
		// 100.
		concentsView.setMaxLines(2);

		((Button) this.findViewById(R.id.btnMsgPush)).setVisibility(View.VISIBLE);
		((Button) this.findViewById(R.id.btnMsgIn)).setVisibility(View.INVISIBLE);

		layout.requestLayout();
	}

	public void onbtnMsgPushClicked(View view) {
		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.ltExpConcents);
		final TextView concentsView = (TextView) this
				.findViewById(R.id.tvExpIntroduction);
		concentsView.setMaxLines(100);

		((Button) this.findViewById(R.id.btnMsgPush)).setVisibility(View.INVISIBLE);
		((Button) this.findViewById(R.id.btnMsgIn)).setVisibility(View.VISIBLE);

		layout.requestLayout();
	}
}
