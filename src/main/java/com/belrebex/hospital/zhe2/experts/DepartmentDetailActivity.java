/*
 * Shows one department's detail screen: a header with its name, an introduction popup, a link to
 * its sub-departments, and a doctor list that can be swapped for search results. The department,
 * its experts and its sub-departments arrive through static setters, which must be called before
 * the activity is created because onCreate reads them at once through loadContent. The constructor
 * creates helper listener objects and a handler, each given this activity. handleDoctorList and
 * handleDoctorDetail treat a Message with arg2 of 200 and a non-null obj as data present.
 * handleDoctorList hides the introduction views and shows parsed results, and showIntroViews
 * restores them with the original adapter.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.adapter.DoctorListAdapter;
import com.belrebex.hospital.zhe2.adapter.ExpertAdapter;
import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.dao.ClinicInfo;
import com.belrebex.hospital.zhe2.dao.Department;
import com.belrebex.hospital.zhe2.dao.Doctor;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentDetailActivity extends BaseActivity {
	/**
	 * Static so the setters can fill them before any instance exists; every instance shares them
	 * until they are set again.
	 */
	private static List experts;
	private static List subDepartments;
	private static Department departmentData;
	private final int firstType = 0, secondType = 1;
	private String noDataText = "没有数据";
	private TextWatcher searchWatcher;
	private View.OnClickListener introClickListener;
	private View.OnClickListener cancelListener;

	/**
	 * Switches the screen to search-results mode by hiding the introduction views, then turns each
	 * record into a ClinicInfo. A record missing any of the six fields throws inside the try and
	 * is skipped, since add runs only after every setter succeeds; for example, 3 records with one
	 * lacking title give a 2-item list.
	 */
	void handleDoctorList(Message msg) {
		this.pop();
		this.finishAll();
		boolean hasData = msg.arg2 == 200 && msg.obj != null;
		if (hasData) {
			Log.i("msg",
					"----------->>>查询到的医生数据为："
							+ msg.obj.toString());
			JSONArray records = (JSONArray) msg.obj;
			List tmpSet = new ArrayList();
			for (int i = 0; i < records.length(); i++) {
				try {
					JSONObject record = records.getJSONObject(i);
					ClinicInfo clinic = new ClinicInfo();
					clinic.setAddress(record.getString("departmentId"));
					clinic.setPhone(record.getString("departmentName"));
					clinic.setWebsite(record.getString("description"));
					clinic.setSubtitle(record.getString("expertName"));
					clinic.setEmail(record.getString("id"));
					clinic.setTitle(record.getString("title"));
					tmpSet.add(clinic);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			showDoctorList(tmpSet);
			return;
		}

		// Reached when arg2 is not 200 or obj is null; the introduction views hidden above stay
		// hidden.
		UiUtil.showToast(this.noDataText, this);
	}

	public static void setDepartment(Department department) {
		departmentData = department;

	}

	public static void setExperts(List expertsData) {
		experts = expertsData;
	}

	/**
	 * Builds a Doctor from the detail JSON and hands it over through the static setCurrentDoctor
	 * before starting DoctorDetailActivity. Any missing field throws, aborts the whole conversion,
	 * and no screen starts.
	 */
	void handleDoctorDetail(Message msg) {
		this.pop();
		boolean hasData = msg.arg2 == 200 && msg.obj != null;
		if (hasData) {
			Log.i("msg",
					"-----》》》》》医生的详细数据位："
							+ msg.obj);
			JSONObject obj = (JSONObject) msg.obj;

			try {
				Doctor doctorInfo = new Doctor();
				doctorInfo.setDrugAllergies(obj.getJSONArray("scheduleForVersion"));
				doctorInfo.setAllergy(obj.getString("departmentId"));
				doctorInfo.setMarriage(obj.getString("description"));
				doctorInfo.setPhone(obj.getString("hospitalId"));
				doctorInfo.setNation(obj.getString("id"));
				doctorInfo.setBirthday(obj.getString("img"));
				doctorInfo.setEducation(obj.getString("name"));
				doctorInfo.setAddress(obj.getString("originalDepartmentId"));
				doctorInfo.setBloodType(obj.getString("prompt"));
				doctorInfo.setIdCard(obj.getString("scheduling"));
				doctorInfo.setName(obj.getString("sort"));
				doctorInfo.setGender(obj.getString("speciality"));
				doctorInfo.setOccupation(obj.getString("title"));
				doctorInfo.setTags(obj.getJSONArray("schedules"));
				DoctorDetailActivity.setCurrentDoctor(doctorInfo);
				Intent intent = new Intent(this, DoctorDetailActivity.class);
				startActivity(intent);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} else {
			UiUtil.showToast(this.noDataText, this);
		}
	}

	public static void setSubDepartments(List depArray) {

		subDepartments = depArray;
	}

	/**
	 * Hides the introduction, sub-department and expert label views and requests a new layout of
	 * departmentLayout; it finishes no activity.
	 */
	private void finishAll() {

		View introduceLayout = findViewById(R.id.introduceLayout);
		View sonDepatmentLayout = findViewById(R.id.sonDepatmentLayout);
		View expert = findViewById(R.id.expertLabel);
		introduceLayout.setVisibility(View.GONE);
		sonDepatmentLayout.setVisibility(View.GONE);
		expert.setVisibility(View.GONE);

		LinearLayout layout = (LinearLayout) findViewById(R.id.departmentLayout);
		layout.requestLayout();
	}

	/**
	 * Replaces the department's adapter with an ExpertAdapter over the results; the click listener
	 * gets the same list, so positions match the shown rows.
	 */
	private void showDoctorList(List idata) {
		ExpertAdapter adapter = new ExpertAdapter(idata, this);
		doctorList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// 点击跳转至医生详情
		doctorList
				.setOnItemClickListener(new DepartmentExpertItemClickListener(
						this, idata));

	}

	ListView doctorList;

	/**
	 * Undoes finishAll: shows the views again, the sub-department row only when sub-departments
	 * exist, and puts back the original doctorAdapter.
	 */
	final void showIntroViews() {

		View introduceLayout = findViewById(R.id.introduceLayout);
		View sonDepatmentLayout = findViewById(R.id.sonDepatmentLayout);
		View expert = findViewById(R.id.expertLabel);
		introduceLayout.setVisibility(View.VISIBLE);
		if (subDepartments != null && subDepartments.size() != 0) {
			sonDepatmentLayout.setVisibility(View.VISIBLE);
		}
		expert.setVisibility(View.VISIBLE);

		LinearLayout layout = (LinearLayout) findViewById(R.id.departmentLayout);
		layout.requestLayout();
		this.doctorList.setAdapter(this.doctorAdapter);
	}

	/**
	 * Called from onCreate after setContentView, since every step looks up views; departmentData
	 * must be non-null here.
	 */
	private void loadContent() {
		setHeaderText(departmentData.getRemark());
		setupHeader();
		setupDoctorList();
		bindListeners();

	}

	private void bindListeners() {
		EditText searchText = (EditText) findViewById(R.id.searchEditText);
		searchText.addTextChangedListener(this.searchWatcher);
		Button cancelButton = (Button) findViewById(R.id.searchEdiTextCancel);
		cancelButton.setOnClickListener(this.cancelListener);
	}

	BaseAdapter doctorAdapter;

	private void setupDoctorList() {
		String inItDepartmentName = departmentData.getTitle();
		doctorList = (ListView) findViewById(R.id.doctorList);
		doctorAdapter = new DoctorListAdapter(experts, this, null,
				inItDepartmentName);

		doctorList.setAdapter(this.doctorAdapter);

	}

	private void setupHeader() {
		String deptname = departmentData.getRemark();

		TextView tv = (TextView) findViewById(R.id.departmentName);
		tv.setText(deptname);

		String introduceContent = departmentData.getDetail();
		tv = (TextView) findViewById(R.id.introTextView);
		// The introduction text is kept as the view's tag, not as its displayed text.
		tv.setTag(introduceContent);
		tv.setOnClickListener(this.introClickListener);
		boolean emptyChildDeps = subDepartments == null
				|| subDepartments.size() == 0;

		// For department 内科 with 3 sub-departments, the label reads 查看内科下的子科室(3).
		if (!emptyChildDeps) {
			StringBuilder buffer = new StringBuilder("查看");
			buffer.append(deptname);
			buffer.append("下的子科室(");
			buffer.append(subDepartments.size());
			buffer.append(")");
			tv = (TextView) findViewById(R.id.tvGetChild);
			tv.setText(buffer.toString());
		} else {
			RelativeLayout sonDepatmentLayout = (RelativeLayout) findViewById(R.id.sonDepatmentLayout);
			sonDepatmentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The listeners and handler are created here, before onCreate runs, so they already exist when
	 * loadContent binds them.
	 */
	public DepartmentDetailActivity() {
		this.introClickListener = new IntroClickListener(this);
		this.searchWatcher = new SearchTextWatcher(this);
		this.cancelListener = new DepartmentSearchClickListener(this);
		handler = new DepartmentDetailHandler(this);
	}

	Handler handler;

	/**
	 * Shows the introduction in a focusable popup below introTextView, at full screen width and
	 * one third of the screen height, for example 640px on a 1920px-tall display.
	 */
	public void showIntroPopup(int x, int hight, String jianjieStr) {

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		LinearLayout popupWindows = (LinearLayout) layoutInflater.inflate(
				R.layout.linear_popuwindow, null);
		TextView jianjie = (TextView) popupWindows.findViewById(R.id.tvjianjie);
		jianjie.setText(jianjieStr);
		PopupWindow popupWindow = new PopupWindow(popupWindows,
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 点击phone外部自动销毁掉popuwindows

		popupWindow.setWidth(this.getWindowManager().getDefaultDisplay()
				.getWidth());
		popupWindow.setHeight(this.getWindowManager().getDefaultDisplay()
				.getHeight() / 3);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true); // 获得焦点

		popupWindow.showAsDropDown(findViewById(R.id.introTextView));
	}

	/**
	 * Hands subDepartments over through the static setCachedList before starting the list screen,
	 * then finishes this one so back does not return here.
	 */
	public void gotoSonDepartmentList(View v)

	{
		DepartmentDoctorActivity.setCachedList(subDepartments);
		Intent intent = new Intent(this, DepartmentDoctorActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadContent, whose findViewById calls would otherwise
		// return null.
		this.setContentView(R.layout.activity_detail_department);
		this.loadContent();
	}
}
