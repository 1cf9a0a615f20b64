/*
 * Handles a tap on one schedule slot in RegistrationSubmit. It unchecks every radio button, then
 * fills the registrationType, waitAddress, dorctorAddress, schedule and cost views from the JSON
 * slot in the tapped view's tag. It stores the slot's raw date, id, number and scope on the
 * activity and assembles confirmMessage. Finally it checks the tapped view. SubmitConfirmListener
 * later reads date, slotId, slotNumber and slotScope, so a slot tap must come before confirming.
 */
package com.belrebex.hospital.zhe2.experts;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.DateUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduleClickListener implements OnClickListener {

	final RegistrationSubmit activity;

	ScheduleClickListener(RegistrationSubmit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// Clearing every button first means only the tapped slot is checked once setChecked(true)
		// runs at the end.
		for (int i = 0; i < activity.radioButtons.size(); i++) {
			((RadioButton) activity.radioButtons.get(i)).setChecked(false);
		}

		TextView tvExpPaiban = (TextView) activity
				.findViewById(R.id.tvExpPaiban);
		TextView tvExpCost_cost = (TextView) activity
				.findViewById(R.id.tvExpCost);

		try {

			JSONObject slot = (JSONObject) view.getTag();
			// A view with no tag skips every field update but is still checked below.
			if (slot != null) {

				TextView tvregistrationType = (TextView) activity
						.findViewById(R.id.registrationType);
				String appointType = slot.getString("appointType");
				// When isEmptyOrNull is true, the view keeps its previous text instead of being
				// cleared.
				if (!activity.isEmptyOrNull(appointType)) {
					tvregistrationType.setText(appointType);
				}

				TextView tvwaitAddress = (TextView) activity
						.findViewById(R.id.waitAddress);
				String waitAddress = slot.getString("hzqy");
				if (!activity.isEmptyOrNull(waitAddress)) {
					tvwaitAddress.setText(waitAddress);
				}

				TextView tvdorctorAddress = (TextView) activity
						.findViewById(R.id.dorctorAddress);
				String doctorAddress = slot.getString("jzqy");
				if (!activity.isEmptyOrNull(doctorAddress)) {
					tvdorctorAddress.setText(doctorAddress);
				}

				String timeRange = slot.getString("timeRange");
				if (!activity.isEmptyOrNull(timeRange)) {
					// This text is overwritten below by the combined date, time range and number.
					tvExpPaiban.setText(timeRange);
				}

				Log.i("info", "paiban getTag=" + view.getTag());
				String cost = slot.getString("price");
				tvExpCost_cost.setText(cost);

				String time = slot.getString("date");
				// The raw date string, not the formatted one, is kept because it goes into the
				// booking JSON.
				activity.date = time;

				DateUtil date = new DateUtil();
				date.formatDate(time);

				Log.v("info", "date.strToYearMonthDate(time);"
						+ date.formatDate(time));

				String aftime = slot.getString("timeRange");
				// For a formatted date D, timeRange "08:00-09:00" and number "3", this gives D,
				// two spaces, "08:00-09:00", spaces, then "第3位".
				String showTime = date.formatDate(time) + "  " + aftime
						+ "       " + "第"
						+ slot.getString("number") + "位";

				String clinicTime = "就诊时间：" + date.formatDate(time) + "  "
						+ aftime;

				tvExpPaiban.setText(showTime);
				activity.slotId = slot.getString("id");
				activity.slotNumber = slot.getString("number");
				// getInt throws if scope is not numeric; slotScope is later sent unquoted in the
				// booking JSON.
				activity.slotScope = slot.getInt("scope");

				// 拼接提醒消息
				String wordOne = "您好!您在示例医院";

				// hospitalCategory 0 picks 东院区 and any other value 西院区; below, scope 0 likewise
				// picks 上午 and anything else 下午.
				String hospitalArea = slot.getInt("hospitalCategory") == 0 ? "东院区"
						: "西院区";

				String departmentName = slot.getString("department");
				String cliniCtimeStr = date.formatDate(time);

				String cliniCtime = slot.getInt("scope") == 0 ? "上午"
						: "下午";

				// If targetName is still unset, the message contains the text "null".
				String doctorName = activity.targetName;
				String cliniCtimeNumber = activity.slotNumber;
				String registerFee = "挂号费:";
				String registMoney = cost;

				// With scope 1 and number "3", the message ends in timeRange + " 下午 3号,挂号费:" +
				// price.
				activity.confirmMessage = wordOne + hospitalArea + "预约了"
						+ departmentName + ",专家:" + doctorName + "，就诊时间是:"
						+ cliniCtimeStr + slot.getString("timeRange")
						+ " " + cliniCtime + " " + cliniCtimeNumber + "号,"
						+ registerFee + registMoney;

			}

		} catch (JSONException e) {
			// A missing key stops the updates at that point; fields already written stay, and the
			// view is still checked.
			e.printStackTrace();
		}

		// The tapped view must implement Checkable, such as a RadioButton, or this cast throws.
		Checkable radioParent = (Checkable) view;
		radioParent.setChecked(true);

	}

}
