/*
 * Confirmation screen for booking a numbered appointment slot. A caller stores the doctor's
 * schedule JSON in the static pendingData, and optionally a HealthRecord in pendingRecord, before
 * starting it. onCreate fills the labels from that JSON and from the card numbers held in
 * CardUiHelper, and adds one radio button per paibans entry, two to a row, each wired to
 * ScheduleClickListener. The submit button opens a confirmation dialog whose positive button is
 * SubmitConfirmListener. Both static slots are cleared when the activity is finally destroyed.
 */
package com.belrebex.hospital.zhe2.experts;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.dao.HealthRecord;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 预约挂号提交确认页 */
public class RegistrationSubmit extends BaseActivity {
	/**
	 * Static hand-off slot: the caller sets this before starting the activity, and onCreate reads
	 * it; onDestroy clears it back to null unless the activity is recreated for a configuration
	 * change.
	 */
	public static JSONObject pendingData;
	/**
	 * Set through setPendingRecord and cleared together with pendingData.
	 */
	static HealthRecord pendingRecord;
	String date;
	String slotNumber;
	String slotId;
	/**
	 * Holds every number button built by fillForm. It is recreated on each call.
	 */
	ArrayList radioButtons;
	String confirmMessage;
	String targetName;
	int slotScope;
	/**
	 * One listener instance is shared by every number button and is constructed with this
	 * activity.
	 */
	private View.OnClickListener radioClickListener = new ScheduleClickListener(this);

	/**
	 * A SubmitHandler bound to this activity.
	 */
	Handler handler = new SubmitHandler(this);

	public static void setPendingRecord(HealthRecord passInRecord) {
		pendingRecord = passInRecord;
	}

	public static void setPendingData(JSONObject data) {
		pendingData = data;
	}

	/**
	 * The data must hold department, hospital, name, paibans, hospitalCategory and targetName. A
	 * missing key throws JSONException, which the catch at the end swallows, leaving the form
	 * filled only up to the failing step. A null argument ends in the same catch.
	 */
	private void fillForm(JSONObject data) {
		radioButtons = new ArrayList();

		try {
			Log.i("msg", "------------预约挂号要提交的数据：" + data);
			final RadioGroup rg_paiban = (RadioGroup) findViewById(R.id.rgPaiban);
			final TextView tvPaiban = (TextView) findViewById(R.id.tvExpPaiban);
			final TextView tvExpCost = (TextView) findViewById(R.id.tvExpCost);

			// Reads the first schedule and discards it; an empty "paibans" array gives null here.
			data.getJSONArray("paibans").optJSONObject(0);
			final String department = data.getString("department");
			final String hospital = data.getString("hospital");
			final String name = data.getString("name");
			final JSONArray paibans = data.getJSONArray("paibans");
			String message = "您好！你当前在" + hospital + "预约的是"
					+ department + ",专家" + targetName;
			

			TextView tvExpID2 = (TextView) findViewById(R.id.tvExpIDCard);
			TextView tvExpHealth = (TextView) findViewById(R.id.tvExpHealthCard);
			TextView tvExpName1 = (TextView) findViewById(R.id.tvExpName1);
			TextView tvExpHospital = (TextView) findViewById(R.id.tvExpHospital);
			TextView tvExpDepartment = (TextView) findViewById(R.id.tvExpDepartment);

			// The ID card and health card numbers come from static CardUiHelper fields, not from
			// data.
			tvExpID2.setText(CardUiHelper.idCardNum);
			tvExpHealth.setText(CardUiHelper.healthCardNum);
			tvExpName1.setText(name);
			
			// hospitalCategory 0 selects the first campus label, and any other value selects the
			// second.
			if (data.getInt("hospitalCategory") == 0) {
				tvExpHospital.setText("解放路");
			} else {
				tvExpHospital.setText("滨江");
			}
			
			tvExpDepartment.setText(department);
			setHeaderText(department);
			targetName = data.getString("targetName");
			TextView doctorName = (TextView) findViewById(R.id.doctorName);
			doctorName.setText(targetName);

			// An empty paibans array builds no buttons, and the group stays empty.
			if (paibans.length() != 0) {
				Log.i("", "----------号码的个数：>>>>" + paibans.length());
				LinearLayout ll = null;

				for (int i = 0; i < paibans.length(); i++) {
					JSONObject schedule = paibans.getJSONObject(i);

					RadioButton radio = new RadioButton(this);

					// Single-character numbers get a leading zero: number 7 shows as 07号, while 12
					// shows as 12号.
					if (schedule.getString("number").length() == 1) {
						radio.setText("0" + schedule.getString("number") + "号");
					} else {
						radio.setText(schedule.getString("number") + "号");
					}

					// The whole schedule object is stored as the button's tag, so the click
					// listener can reach the chosen slot's fields through getTag.
					radio.setTag(schedule);

					// 每行放两个号码
					if (i % 2 == 0) {
						// A new row starts at every even i, and odd i reuse it, so five numbers
						// give rows of 2, 2 and 1. Because i = 0 always creates a row, ll is set
						// before its first use.
						ll = new LinearLayout(this);
						ll.setVerticalGravity(LinearLayout.VERTICAL);
						ll.setLayoutParams(new RadioGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						// The buttons sit inside these rows rather than directly in the
						// RadioGroup. They are also collected in radioButtons.
						rg_paiban.addView(ll);
					}

					radio.setLayoutParams(new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.FILL_PARENT));
					ll.addView(radio);
					radioButtons.add(radio);
					radio.setOnClickListener(radioClickListener);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Treats null, the empty string and the literal text null alike as empty.
	 */
	boolean isEmptyOrNull(String str) {
		return TextUtils.isEmpty(str) || str.equals("null");
	}

	private void clearPending() {
		pendingData = null;
		pendingRecord = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_submit);
		// The form is built from the static hand-off slot. A null pendingData ends in fillForm's
		// catch, leaving the layout's default contents.
		fillForm(pendingData);
	}

	@Override
	protected void onDestroy() {
		if (!isChangingConfigurations()) {
			clearPending();
		}
		super.onDestroy();
	}

	public void onExpSubmitClicked(View v) {
		// Submitting needs both a date and a slot id, which are set when a number is picked; until
		// then only a toast is shown.
		if (date == null || slotId == null) {
			UiUtil.showToast("请选择日期", this);
		} else {
			// The positive button hands off to SubmitConfirmListener. The negative button has no
			// listener and only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(confirmMessage);
			builder.setPositiveButton("确定预约", new SubmitConfirmListener(this));
			builder.setNegativeButton("稍后预约", null);
			builder.show();
		}
	}
}
