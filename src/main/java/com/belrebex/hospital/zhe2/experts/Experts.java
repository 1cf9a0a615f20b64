/*
 * Runs the expert outpatient booking screen: it requests department categories, then fills
 * department, sub-department and doctor lists, a chosen doctor's schedule, and finally the
 * numbered slots as radio buttons. All of these steps are sections of one layout, which the
 * methods hide and show in turn. Each step records where the user is in
 * ExpertsViewHelper.selectedTab, and goBack reads that code to undo one step per back press.
 * showMainList, showSubDepartments and showDoctors take a Message whose obj is the parsed
 * JSONArray. Selections are shared through public static fields, which onDestroy resets.
 */
package com.belrebex.hospital.zhe2.experts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.pockethospital.CurrentDepartmentForExpertActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.adapter.ScheduleAdapter;
import com.belrebex.hospital.zhe2.appointment.AppointmentAdapter;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.ListViewUtil;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.dao.InfoItem;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import app.net.DialogHelper;
import app.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning is suppressed because handler is a non-static inner Handler held as a field.
 * The static instance field always points at the most recently created screen, since onCreate
 * overwrites it.
 */
@SuppressLint("HandlerLeak")
public class Experts extends Activity {
	/**
	 * Set in onCreate and read by resetState, which finishes whichever screen it holds.
	 */
	public static Experts instance;
	JSONObject doctorInfo;
	/**
	 * These list views are public static, so they outlive any one screen until resetState nulls
	 * them in onDestroy.
	 */
	public static ListView doctorListView;
	public static ListView mainListView;
	public static ListView subDepartmentListView2;
	
	ListView searchListView;
	public static ListView scheduleListView;

	public static String departmentTitle;

	EditText searchEditText;
	Button searchCancelButton;

	TextView mainEmptyText;
	TextView doctorEmptyText;
	TextView mainEmptyHint;

	/**
	 * Used as the path segment in the doctor list and photo addresses, so it must be set before
	 * showDoctors or showDoctorDetail runs.
	 */
	public static String departmentId = null;
	public static String currentDoctorId = null;

	public static String scheduleDate = null;

	public static String slotDate = null;

	public static String scheduleScope = null;

	public static String doctorId = null;
	public static String photoDoctorId = null;

	public static String scheduleStatus = null;

	public static String slotId = null;

	public static String scheduleDepartmentId = null;

	/**
	 * mainArray keeps the last non-null category array. doctorArray is what showDoctorDetail
	 * indexes into, and scheduleArray holds the schedule of the doctor shown last.
	 */
	JSONArray mainArray, scheduleArray, doctorArray, pendingArray,
			categoryArray;

	RadioGroup timeSlotGroup;
	RadioButton slotButton;
	LinearLayout tabLayout1;
	private LinearLayout tabLayout2, tabLayout3, tabLayout4;
	RelativeLayout searchLayout;
	ListView subDepartmentListView;

	TextView titleText;

	LinearLayout slotContainer = null;
	/**
	 * Holds every slot button added by showAppointmentInfo, so the next call can tell whether old
	 * buttons need removing.
	 */
	ArrayList selectedSlotButtons;
	JSONArray subDepartmentArray;

	public static String appointmentText, extraText;
	int tempOffset, tempIndex;
	private String doctorName, defaultTitle, currentDoctorName;
	Toast toast;

	public static String slotNumber;
	public static String introduction;
	public static int slotScope;
	String targetName;
	private ScrollView scrollView;
	static boolean isFromAppointment;
	/**
	 * pageMode is compared with 3 in goBack; when it equals 3, the title is restored to a doctor
	 * name or the default heading.
	 */
	public static int mode = 0;
	public static int pageMode = 3;

	/**
	 * A one-shot flag that goBack's case 2 consumes: it resets the flag and jumps straight back to
	 * the doctor list.
	 */
	public static boolean pendingSubmit = false;

	Context context;
	String savedTitle;
	public DialogHelper loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experts);
		instance = this;
		
		scrollView = (ScrollView) findViewById(R.id.ltSrollview);

		ActivityStack.getInstance().push(this);
		loadingDialog = new DialogHelper();
		// 100 is the root code: goBack in this state finishes the activity instead of changing
		// sections.
		ExpertsViewHelper.selectedTab = 100;

		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		context = this;

		// Clears any slot left over from an earlier screen, since slotId is static and survives
		// between screens.
		slotId = null;
		selectedSlotButtons = new ArrayList<RadioButton>();
		/**
		 * 判断是否来自预约挂号页面
		 */
		isFromAppointment = true;
		// The launching Intent must carry extras. getBoolean yields false when "isAppiont" is
		// absent, so the extras always decide this flag.
		isFromAppointment = getIntent().getExtras().getBoolean("isAppiont");

		// The loading view stays up until a show method or the back key dismisses it.
		loadingDialog.showLoadingView("正在加载……", context);
		searchListView = (ListView) findViewById(R.id.searchLietView);
		prepareList(searchListView);

		try {
			// The handler field is already built here, because field initialisers run at
			// construction before onCreate. The code 801 is sent along with it.
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/main/departments/categories",
					null, 801, handler);
		} catch (Exception e) {
			e.printStackTrace();
			toast.setText("发生了未知错误！");
			toast.show();
		}

		// Keeps the soft keyboard closed on entry, even though the search field is on screen.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		searchCancelButton = (Button) findViewById(R.id.searchEdiTextCancel);
		searchEditText = (EditText) findViewById(R.id.searchEditText);

		mainEmptyText = (TextView) findViewById(R.id.tvExpMainList);
		mainEmptyHint = (TextView) findViewById(R.id.tvExpMainList1);
		doctorEmptyText = (TextView) findViewById(R.id.tvExpDetailList);
		doctorListView = (ListView) findViewById(R.id.lvExpDetailList);
		prepareList(doctorListView);
		mainListView = (ListView) findViewById(R.id.lvExpMainList);
		prepareList(mainListView);
		subDepartmentListView2 = (ListView) findViewById(R.id.lvExpMainList1);
		prepareList(subDepartmentListView2);

		searchLayout = (RelativeLayout) findViewById(R.id.searchRelativeLayout);

		tabLayout1 = (LinearLayout) findViewById(R.id.llayout1);
		tabLayout2 = (LinearLayout) findViewById(R.id.llayout2);
		tabLayout3 = (LinearLayout) findViewById(R.id.llayout3);
		tabLayout4 = (LinearLayout) findViewById(R.id.llayout4);
		titleText = (TextView) findViewById(R.id.tvExp);

		// The cancel button and the text watcher both receive this screen so they can reach its
		// views and lists.
		searchCancelButton.setOnClickListener(new ClearSearchClickListener(this));

		searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
	}

	public void onHomeClicked(View arg0) {
		// Clears the static slot first, because finishAll below tears down every screen on the
		// activity stack.
		Experts.slotId = null;
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
		// Login values are re-read on every resume, so changes saved by another screen reach
		// CardUiHelper. A missing key gives null.
		SharedPreferences state = getSharedPreferences("State", MODE_PRIVATE);
		CardUiHelper.userCode = state.getString("token", null);
		CardUiHelper.userName = state.getString("user_name", null);
		CardUiHelper.userPassword = state.getString("user_password", null);
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	public void onbtnMsgInClicked(View v) {
		ExpertsViewHelper.onbtnMsgInClicked(this);
	}

	public void onbtnMsgPushClicked(View v) {
		ExpertsViewHelper.onbtnMsgPushClicked(this);
	}

	public void onExpSubmitClicked(View v) {
		ExpertsViewHelper.onExpSubmitClicked(this);
	}

	public void MyCardClicked(View view) {
		CardUiHelper.openMyCard(this);
	}

	/**
	 * 网络连接的响应结果
	 */
	public Handler handler = new ExpertsResponseHandler(this);

	/**
	 * 显示科室的主要方法
	 * 
	 * @param msg
	 * @throws JSONException
	 */
	void showMainList(Message msg) throws JSONException {
		// When msg.obj is null, array stays null and mainArray keeps its previous value, so the
		// empty branch is taken.
		JSONArray array = null;
		if (msg.obj != null) {
			array = (JSONArray) msg.obj;
			mainArray = array;
		}
		String data = array == null ? "[]" : array.toString();

		// Emptiness is judged from the JSON text, so an array with no entries gives "[]" and shows
		// the hint instead of the list.
		if (!data.equals("[]")) {
			mainEmptyHint.setVisibility(View.GONE);
			subDepartmentListView2.setVisibility(View.VISIBLE);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// getString throws JSONException for an entry without "name", and the exception leaves
			// this method.
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", object.getString("name"));
				list.add(map);
			}
			// The adapter is built from mainArray, which here is the same array just received.
			AppointmentAdapter mainAdapter = new AppointmentAdapter(this,
					mainArray, true);
			subDepartmentListView2.setAdapter(mainAdapter);
			subDepartmentListView2.setOnItemClickListener(new DepartmentItemClickListener2(
					this));
		} else {
			subDepartmentListView2.setVisibility(View.GONE);
			mainEmptyHint.setVisibility(View.VISIBLE);
		}
	}

	private void prepareList(ListView listView) {
	}

	final void showSubDepartments(Message msg) {
		// Starts by showing the doctor section and hiding the sub-department switch. The switch
		// only returns when at least one sub-department is parsed.
		findViewById(R.id.shiftLayout).setVisibility(View.GONE);
		findViewById(R.id.myLayout).setVisibility(View.VISIBLE);

		RelativeLayout sonDepartmentLayout = (RelativeLayout) findViewById(R.id.sonDepartmentLayout);
		subDepartmentListView = (ListView) findViewById(R.id.listview);
		prepareList(subDepartmentListView);
		subDepartmentListView.setAdapter(null);
		// Sizing runs with a null adapter, which collapses the old list before new data arrives.
		ListViewUtil.setListViewHeight(subDepartmentListView);
		List<InfoItem> sonDepartmentList = new ArrayList<InfoItem>();
		// Both null and an empty array count as no data.
		boolean haveData = msg.obj != null && !msg.obj.toString().equals("[]");
		if (haveData) {
			subDepartmentListView.setVisibility(View.VISIBLE);
			Log.i("jsonData", "专家data: >>>> " + msg.obj.toString());
			// These variables are declared outside the loop, so an entry whose lookup throws keeps
			// the previous entry's values, or null for the first entry.
			String sonDepartmentName = null;
			String sonDepartmentId = null;
			String sonDepartmentIntroduction = null;

			JSONArray departmentArray = (JSONArray) msg.obj;
			subDepartmentArray = departmentArray;
			for (int i = 0; i < departmentArray.length(); i++) {
				try {
					sonDepartmentId = departmentArray.getJSONObject(i)
							.optString("departmentId");
					sonDepartmentName = departmentArray.getJSONObject(i)
							.optString("departmentName");
					sonDepartmentIntroduction = departmentArray.getJSONObject(i)
							.optString("description");
				} catch (JSONException e) {
					// A bad entry hides the sub-department bar, but it becomes visible again below
					// once the list is non-empty.
					sonDepartmentLayout.setVisibility(View.GONE);
					e.printStackTrace();
				}

				InfoItem item = new InfoItem();
				item.setTitle(sonDepartmentName);
				item.setContent(sonDepartmentId);
				item.setSubtitle(sonDepartmentIntroduction);
				sonDepartmentList.add(item);
			}

			// Each loop pass adds exactly one item, so the count equals the array length and is
			// non-zero whenever haveData is true.
			boolean valid = sonDepartmentList.size() != 0;
			if (valid) {
				findViewById(R.id.shiftLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.myLayout).setVisibility(View.GONE);
				sonDepartmentLayout.setVisibility(View.VISIBLE);
				TextView sonDepartmentTitle = (TextView) findViewById(R.id.sonDepartment);
				// For example, three entries give the heading text followed by "(3)".
				sonDepartmentTitle.setText("当前科室下的子科室" + "(" + sonDepartmentList.size()
						+ ")");
				Log.i("msg", "--------<<<<<<<<<---->>>子科室的数目: "
						+ sonDepartmentList.size());
				// The items are passed to the click listener rather than shown inline, because the
				// inline list is hidden below.
				sonDepartmentLayout
						.setOnClickListener(new ExpertListClickListener(this,
								sonDepartmentList));
			} else {
				sonDepartmentLayout.setVisibility(View.GONE);
			}
		} else {
			sonDepartmentLayout.setVisibility(View.GONE);
			findViewById(R.id.tvchild).setVisibility(View.GONE);
			subDepartmentListView.setVisibility(View.GONE);
		}
		// These run on every path, so the inline sub-department list never stays visible after
		// this method.
		findViewById(R.id.tvchild).setVisibility(View.GONE);
		findViewById(R.id.listview).setVisibility(View.GONE);
	}

	final void showDoctors(Message msg) {
		JSONArray array = null;
		if (msg.obj != null) {
			findViewById(R.id.shiftLayout).setVisibility(View.GONE);
			findViewById(R.id.myLayout).setVisibility(View.VISIBLE);
			array = (JSONArray) msg.obj;
			doctorArray = array;
			Log.i("msg", "---------->>>医生数据：" + doctorArray.toString());
			// The adapter gets the experts base address for the current departmentId, ending in a
			// slash, to which the doctor part is later appended.
			doctorListView.setAdapter(new ExpertNumAdapter(context,
					doctorArray, doctorListView,
					"https://api.hospital.example:443/proxy/hospitals/main/departments/"
							+ departmentId + "/experts/"));
			doctorListView.setOnItemClickListener(new ExpertTabClickListener(this));
		}
		// A null msg.obj leaves the previous adapter in place but still swaps to the empty text.
		String data = array == null ? "[]" : array.toString();
		if (!data.equals("[]")) {
			doctorEmptyText.setVisibility(View.GONE);
			doctorListView.setVisibility(View.VISIBLE);
		} else {
			doctorListView.setVisibility(View.GONE);
			doctorEmptyText.setVisibility(View.VISIBLE);

		}
		findViewById(R.id.tvchild).setVisibility(View.GONE);
		findViewById(R.id.listview).setVisibility(View.GONE);
	}

	final void closeCurrentDepartment() {
		// The flag is cleared before finish, so a second call does nothing until that screen sets
		// it again.
		if (CurrentDepartmentForExpertActivity.dataLoaded) {
			CurrentDepartmentForExpertActivity.dataLoaded = false;
			CurrentDepartmentForExpertActivity.instance.finish();
		}
	}

	@SuppressWarnings("static-access")
	final void showDepartmentName() {
		TextView nameText = (TextView) findViewById(R.id.department);
		// The view may be absent from the current layout, so a null result is skipped.
		if (nameText != null) {
			nameText.setText(departmentTitle);
		}
	}

	private void clearAppointmentFields() {
		((TextView) findViewById(R.id.tvExpPaiban)).setText("");
		((TextView) findViewById(R.id.tvExpCost)).setText("");
		((TextView) findViewById(R.id.dorctorAddress)).setText("");
		((TextView) findViewById(R.id.waitAddress)).setText("");
		((TextView) findViewById(R.id.registrationType)).setText("");
		findViewById(R.id.timeHint).setVisibility(View.GONE);
	}

	void showAppointmentInfo(JSONObject appointmentInfo) {
		try {
			// Old cost, address and type values are wiped before new data is read, so a failure
			// below cannot show the previous doctor's details.
			clearAppointmentFields();
			RelativeLayout concentsLayout = (RelativeLayout) findViewById(R.id.ltExpConcents);
			RelativeLayout paibanLayout = (RelativeLayout) findViewById(R.id.ltExpPaiban);

			paibanLayout.setVisibility(View.VISIBLE);
			concentsLayout.setVisibility(View.GONE);
			// 104 marks the slot screen, and goBack sends it back to the schedule screen, code
			// 103.
			ExpertsViewHelper.selectedTab = 104;
			// removeAll on itself empties the list in one pass, so the loop body runs at most
			// once. It only runs when earlier buttons exist, which means timeSlotGroup was already
			// assigned on that earlier call.
			while (selectedSlotButtons.size() > 0) {
				selectedSlotButtons.removeAll(selectedSlotButtons);
				timeSlotGroup.removeAllViews();
			}

			// Only the first entry of "paibans" supplies the campus, while the full array below
			// supplies the slot buttons; it is null for an empty array, which leaves the campus
			// unset and shows no slots.
			JSONObject paibanSelf = appointmentInfo.getJSONArray("paibans")
					.optJSONObject(0);
			Log.i("msg", "------------预约挂号要提交的数据：" + paibanSelf);
			targetName = appointmentInfo.getString("targetName");
			// The value is discarded, but the call still throws when "cost" is missing or not
			// numeric, which stops the rest of the method.
			appointmentInfo.getInt("cost");
			String departmentName = appointmentInfo.getString("department");
			String hospitalName = appointmentInfo.getString("hospital");
			String docName = appointmentInfo.getString("name");
			JSONArray array = appointmentInfo.getJSONArray("paibans");
			appointmentText = "您好！你当前在" + hospitalName + "预约的是"
					+ departmentName + ",专家" + targetName;

			TextView idCardNum = (TextView) findViewById(R.id.tvExpIDCard);
			TextView healthCardNum = (TextView) findViewById(R.id.tvExpHealthCard);
			TextView name = (TextView) findViewById(R.id.tvExpName1);
			TextView hospital = (TextView) findViewById(R.id.tvExpHospital);
			TextView department = (TextView)findViewById(R.id.tvExpDepartment);

			idCardNum.setText(CardUiHelper.idCardNum);
			healthCardNum.setText(CardUiHelper.healthCardNum);
			name.setText(docName);
			if (paibanSelf != null) {
				// Category 0 selects the first of two fixed campus labels; any other value selects
				// the second.
				if (paibanSelf.getInt("hospitalCategory") == 0) {
					hospital.setText("解放路");

				} else {
					hospital.setText("滨江");

				}
			}
			department.setText(departmentName);

			TextView tvtargetName = (TextView) findViewById(R.id.doctorName);
			tvtargetName.setText(targetName);

			// This empties only the most recently created row, which the loop above has normally
			// already detached.
			clearScheduleViews();
			if (array.length() != 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject slot = array.getJSONObject(i);
					slotButton = new RadioButton(this);
					// One-digit numbers are zero-padded, so "7" shows as "07号" and "12" shows as
					// "12号".
					if (slot.getString("number").length() == 1) {
						slotButton.setText("0" + slot.getString("number")
								+ "号");
					} else {
						slotButton.setText(slot.getString("number") + "号");
					}

					// The whole slot object rides on the button, so the shared click listener can
					// read it without an index.
					slotButton.setTag(slot);
					// A new row starts on every even index, giving two buttons per row. Five slots
					// give rows [0,1], [2,3] and [4].
					if (i % 2 == 0) {
						slotContainer = new LinearLayout(context);
						slotContainer.setVerticalGravity(LinearLayout.VERTICAL);
						RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						slotContainer.setLayoutParams(lp);
						// The group is looked up here and not earlier, so it stays null until a
						// non-empty slot array has been shown.
						timeSlotGroup = (RadioGroup) findViewById(R.id.rgPaiban);
						timeSlotGroup.addView(slotContainer);
					}

					RadioGroup.LayoutParams radioButtonLayout = new RadioGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT);

					slotButton.setLayoutParams(radioButtonLayout);
					// The buttons sit inside nested rows, not directly in the RadioGroup, so the
					// group does not uncheck them automatically. The shared click listener handles
					// selection.
					slotContainer.addView(slotButton);

					selectedSlotButtons.add(slotButton);
					slotButton.setOnClickListener(slotClickListener);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearScheduleViews() {
		if (slotContainer != null) {
			slotContainer.removeAllViews();
		}
	}

	/**
	 * One listener instance, built at construction, serves every slot button.
	 */
	View.OnClickListener slotClickListener = new PaibanClickListener(this);

	/**
	 * 显示所选医生的详细内容
	 * 
	 * @param index
	 */
	public void showDoctorDetail(int index) {
		currentDoctorId = null;
		try {
			Log.i("", "-------fuck off 数据为：." + doctorArray.toString());
			ImageView imageView = (ImageView) findViewById(R.id.ivExpIamge);
			// photoDoctorId and doctorId below both take the same "id". The photo address appends
			// that id and "/photo" to the department's experts path.
			photoDoctorId = doctorArray.getJSONObject(index).getString("id");
			ImageLoader.display(imageView,
					"https://api.hospital.example:443/proxy/hospitals/main/departments/" + departmentId
					+ "/experts/" + photoDoctorId + "/photo", this, R.drawable.doctor_big);
			TextView nameView = (TextView) findViewById(R.id.tvExpName);
			TextView titleView = (TextView) findViewById(R.id.tvExpTitle);
			TextView introductionView = (TextView) findViewById(R.id.tvExpIntroduction);
			nameView.setText(doctorArray.getJSONObject(index).getString("name"));
			doctorName = doctorArray.getJSONObject(index).getString("name");
			titleText.setText(doctorName);
			titleView
					.setText(doctorArray.getJSONObject(index).getString("title"));
			doctorId = doctorArray.getJSONObject(index).getString("id");
			introductionView.setText(doctorArray.getJSONObject(index)
					.getString("speciality"));

			scheduleListView = (ListView) findViewById(R.id.lvExpConcentList);
			prepareList(scheduleListView);
			scheduleListView.setVisibility(View.VISIBLE);
			// getJSONArray throws rather than returning null when the key is absent, so a doctor
			// without a schedule goes to the catch and the detail section is not switched.
			JSONArray array = doctorArray.getJSONObject(index).getJSONArray(
					"scheduleForVersion");
			scheduleArray = array;
			if (array != null) {
				scheduleListView.setAdapter(new ScheduleAdapter(context,
						array, scheduleListView));
			}
			// The list is resized after the adapter is set, because it sits inside a ScrollView
			// that would otherwise measure it wrongly. The scroll then returns to the top.
			ListViewUtil.setListViewHeight(scheduleListView);
			scrollView.smoothScrollTo(0, 0);

			scheduleListView
					.setOnItemClickListener(new ExpertScheduleItemClickListener(this));

			RelativeLayout concentsLayout = (RelativeLayout) findViewById(R.id.ltExpConcents);
			RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.ltExpDetail);
			concentsLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The loading view is dismissed after the try, so it closes on both the success and the
		// failure path.
		loadingDialog.dismissLoadingView();

	}

	/**
	 * 显示 doctorInfo 中医生的详细内容
	 */
	public void showDoctorInfo() {
		try {
			ImageView imageView = (ImageView) findViewById(R.id.ivExpIamge);
			photoDoctorId = doctorInfo.getString("id");
			ImageLoader.display(imageView,
					"https://api.hospital.example:443/proxy/hospitals/main/departments/" + departmentId
					+ "/experts/" + photoDoctorId + "/photo", context, R.drawable.doctor_big);
			TextView nameView = (TextView) findViewById(R.id.tvExpName);
			TextView titleView = (TextView) findViewById(R.id.tvExpTitle);
			TextView introductionView = (TextView) findViewById(R.id.tvExpIntroduction);
			nameView.setText(doctorInfo.getString("name"));
			currentDoctorName = doctorInfo.getString("name");
			titleText.setText(currentDoctorName);
			titleView.setText(doctorInfo.getString("title"));
			doctorId = doctorInfo.getString("id");
			introductionView.setText(doctorInfo.getString("speciality"));
			// The doctor's own department is handed to the click listener, instead of the static
			// departmentId used for the photo address.
			String doctorDepartmentId = doctorInfo.getString("departmentId");

			scheduleListView = (ListView) findViewById(R.id.lvExpConcentList);
			prepareList(scheduleListView);
			scheduleListView.setVisibility(View.VISIBLE);
			JSONArray array = doctorInfo.getJSONArray("scheduleForVersion");
			Log.i("msg", "999999:::9988888>>>" + array.toString());
			scheduleArray = array;
			if (array != null) {
				scheduleListView.setAdapter(new ScheduleAdapter(context,
						array, scheduleListView));
			}
			ListViewUtil.setListViewHeight(scheduleListView);
			scrollView.smoothScrollTo(0, 0);

			scheduleListView
					.setOnItemClickListener(new ScheduleItemClickListener2(this, doctorDepartmentId));

			RelativeLayout concentsLayout = (RelativeLayout) findViewById(R.id.ltExpConcents);
			RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.ltExpDetail);
			concentsLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			// Unlike showDoctorDetail, this sets code 2, so back goes through case 2 to the search
			// list.
			ExpertsViewHelper.selectedTab = 2;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadingDialog.dismissLoadingView();
	}

	public void showIntroductionPopup(int XOffset, int YOffset) {
		// 一个自定义的布局，作为显示的内容
		LinearLayout layout = (LinearLayout) LayoutInflater.from(Experts.this)
				.inflate(R.layout.linear_popuwindow, null);
		TextView introductionView = (TextView) layout
				.findViewById(R.id.tvjianjie);
		introductionView.setText(introduction);

		// The offsets passed in are not used. The popup takes the full display width and a third
		// of its height, so a 1920-pixel-high display gives 640 pixels.
		final PopupWindow popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击空白处时，隐藏掉pop窗口
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
		popupWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight() / 3);

		// Outside touches only dismiss the popup when a background drawable is set, which is why
		// an empty BitmapDrawable is installed above.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 设置位置
		popupWindow.showAsDropDown(findViewById(R.id.jianjie));
	}

	/**
	 * 点击事件，目前不做处理
	 * 
	 * @param view
	 */
	public void showDepartment(View view) {
	}

	/**
	 * 弹出科室简介
	 * 
	 * @param view
	 */
	public void showPopuwindow(View view) {
		// introduction must be non-null here. An empty string shows a toast instead of the popup.
		if (!introduction.equals("")) {
			showIntroductionPopup(0, 0);
		} else {
			toast.setText("没有该科室的简介");
			toast.show();
		}
	}

	/**
	 * 打开子科室的列表
	 */
	public void openSubDepartments(List<InfoItem> sonDepartments) {
		Intent intent = new Intent(this,
				CurrentDepartmentForExpertActivity.class);
		// The list is passed through a static setter before start, not through the Intent.
		CurrentDepartmentForExpertActivity.setDepartments(sonDepartments);
		startActivity(intent);
	}

	/**
	 * 返回键被点击，或者操作者选择其他tab
	 * 
	 * @param context
	 */
	public void goBack(Experts context) {
		RelativeLayout ltExpMain = (RelativeLayout) context.findViewById(R.id.ltExpMain);
		RelativeLayout ltExpMain1 = (RelativeLayout) context.findViewById(R.id.ltExpMain1);
		RelativeLayout ltExpDetail = (RelativeLayout) context.findViewById(R.id.ltExpDetail);
		RelativeLayout ltExpConcents = (RelativeLayout) context.findViewById(R.id.ltExpConcents);
		RelativeLayout ltExpPaiban = (RelativeLayout) context.findViewById(R.id.ltExpPaiban);

		// Each case undoes one step and writes the code of the step it lands on: 1 goes to 100, 2
		// to 1, 3 to 2, 101 to 100, 103 to 102 and 104 to 103. 102 goes to 100 or 101 depending on
		// isFromAppointment, and 100 finishes the screen.
		switch (ExpertsViewHelper.selectedTab) {
		case 1:
			Log.i("", "-----------------111");
			// The keyboard is hidden through the focused view's window token; with nothing focused
			// there is no token, so the step is skipped.
			View focusedView = context.getCurrentFocus();
			if (focusedView != null) {
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(focusedView.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			searchListView.setVisibility(View.GONE);
			searchEditText.setText("");
			ltExpMain.setVisibility(View.VISIBLE);
			mainListView.setVisibility(View.VISIBLE);
			ExpertsViewHelper.selectedTab = 100;
			break;
		// 预约挂号或者专家门诊——>>预约挂号页面
		case 100:
			Log.i("", "-----------------444");
			Experts.currentDoctorId = null;
			Experts.scheduleDate = null;
			Experts.doctorId = null;
			Experts.scheduleScope = null;
			// The static flag is reset to true on exit, so a later screen starts from the same
			// value that onCreate then overwrites.
			isFromAppointment = true;
			mainListView.setAdapter(null);
			context.finish();
			break;
		case 2:
			Log.i("", "-----------------222");

			tabLayout1.setVisibility(View.VISIBLE);
			scheduleListView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.VISIBLE);
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ltExpConcents);
			relativeLayout.setVisibility(View.GONE);
			ExpertsViewHelper.selectedTab = 1;			
			if (pageMode == 3) {
				titleText.setText("预约专家门诊");
			}
			// When set, the flag is cleared and case 103's steps are repeated, so one back press
			// lands on the doctor list (102) instead of the search list.
			if (pendingSubmit) {
				pendingSubmit = false;
				ExpertsViewHelper.onbtnMsgInClicked(this);
				ExpertsViewHelper.selectedTab = 102;
				ltExpDetail.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
				ltExpConcents.setVisibility(View.GONE);
				scheduleListView.setAdapter(null);
				titleText.setText(savedTitle);
				if (!isFromAppointment) {
					titleText.setText(defaultTitle);
				}
			}
			break;
		case 3:
			Log.i("", "-----------------333");
			if (pageMode == 3) {
				titleText.setText(currentDoctorName);
			}
			ltExpPaiban.setVisibility(View.GONE);
			ltExpConcents.setVisibility(View.VISIBLE);
			ExpertsViewHelper.selectedTab = 2;
			break;
		// 主页——>预约首页
		case 101:
			Log.i("", "-----------------555");
			ExpertsViewHelper.selectedTab = 100;
			ltExpMain.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			ltExpMain1.setVisibility(View.GONE);
			subDepartmentListView2.setAdapter(null);
			break;
		// 医生列表——>科室列表
		case 102:
			Log.i("", "-----------------666");
			findViewById(R.id.shiftLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.myLayout).setVisibility(View.GONE);
			// When the screen was not opened for an appointment, back returns to the main
			// department list; otherwise it returns to the sub-department list, code 101.
			if (!isFromAppointment) {
				ExpertsViewHelper.selectedTab = 100;
				ltExpMain.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.VISIBLE);
				ltExpDetail.setVisibility(View.GONE);
			} else {
				ExpertsViewHelper.selectedTab = 101;
				ltExpDetail.setVisibility(View.GONE);
				ltExpMain1.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
				titleText.setText("预约专家门诊");
			}
			doctorListView.setAdapter(null);
			break;
		case 103:
			Log.i("", "-----------------777");
			findViewById(R.id.shiftLayout).setVisibility(View.GONE);
			findViewById(R.id.myLayout).setVisibility(View.VISIBLE);
			// The doctor-list tab is reselected through the helper before the sections are
			// switched. The title becomes savedTitle, or defaultTitle when not opened for an
			// appointment.
			ExpertsViewHelper.onbtnMsgInClicked(this);
			ExpertsViewHelper.selectedTab = 102;
			ltExpDetail.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			ltExpConcents.setVisibility(View.GONE);
			scheduleListView.setAdapter(null);
			titleText.setText(savedTitle);
			if (!isFromAppointment) {
				titleText.setText(defaultTitle);
			}
			break;
		// Leaving the slot screen clears slotId, so a slot picked there is not carried back
		// to the schedule screen.
		case 104:
			Log.i("", "-----------------888");
			ExpertsViewHelper.selectedTab = 103;
			ltExpConcents.setVisibility(View.VISIBLE);
			slotId = null;
			ltExpPaiban.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			titleText.setText(doctorName);
			break;
		default:
			Log.i("", "-----------------999");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, returning true so the system does not finish the
		// activity. goBack decides whether the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			loadingDialog.dismissLoadingView();
			goBack(this);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onBackClicked(View v) {
		goBack(this);
	}

	@Override
	protected void onDestroy() {
		ImageLoader.clear();
		// Statics are cleared before leaving the stack, so the next screen does not see this one's
		// views or selections.
		resetState();
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	/**
	 * 重置部分成员变量
	 */
	private void resetState() {
		mainListView = null;
		subDepartmentListView2 = null;
		doctorListView = null;
		scheduleListView = null;
		departmentId = null;
		currentDoctorId = null;
		scheduleDate = null;
		slotDate = null;
		scheduleScope = null;
		doctorId = null;
		photoDoctorId = null;
		scheduleStatus = null;
		slotId = null;
		scheduleDepartmentId = null;
		slotNumber = null;
		appointmentText = null;
		extraText = null;

		// This finishes whichever screen instance points to, which onCreate set to the newest one.
		if (instance != null) {
			instance.finish();
		}
	}
}
