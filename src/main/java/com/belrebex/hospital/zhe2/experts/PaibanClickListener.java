/*
 * Handles a click on one of the numbered slot buttons built by the tag 3 branch of
 * ExpertsResponseHandler. It unchecks every listed button and reads the slot JSON from the clicked
 * view's tag. It then fills the registration type, waiting area, consulting area, time and cost
 * views, and stores the slot's date, id, number and scope in static fields of Experts. It also
 * builds the booking summaries appointmentText and extraText, and finally checks the clicked
 * button.
 */
package com.belrebex.hospital.zhe2.experts;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.DateUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;
import org.json.JSONObject;

class PaibanClickListener implements View.OnClickListener {

	final Experts experts;

	PaibanClickListener(Experts experts) {
		this.experts = experts;
	}

	@Override
	public void onClick(View v) {
		// The buttons sit inside LinearLayout rows, so each one is unchecked by hand before the
		// clicked button is checked at the end.
		for (int i = 0; i < experts.selectedSlotButtons.size(); i++) {
			((RadioButton) experts.selectedSlotButtons.get(i)).setChecked(false);
		}
		TextView costTv = (TextView) experts.findViewById(R.id.tvExpCost);
		TextView timeTv = (TextView) experts.findViewById(R.id.tvExpPaiban);
		View timeHint = experts.findViewById(R.id.timeHint);
		timeHint.setVisibility(View.VISIBLE);
		JSONObject tempJson;

		try {
			// A view without a tag skips all the updates but is still checked.
			tempJson = (JSONObject) v.getTag();
			if (tempJson != null) {

				TextView registrationType_TV = (TextView) experts
						.findViewById(R.id.registrationType);
				registrationType_TV.setText(tempJson.getString("appointType"));
				TextView waitingAdress_TV = (TextView) experts
						.findViewById(R.id.waitAddress);
				waitingAdress_TV.setText(tempJson.getString("hzqy"));
				String doctorAdress = tempJson.getString("jzqy");
				TextView doctorAdress_TV = (TextView) experts
						.findViewById(R.id.dorctorAddress);
				doctorAdress_TV.setText(doctorAdress);

				String timeRange = tempJson.getString("timeRange");
				Log.i("", "--------------->>>>>门诊日期："+timeRange);
				timeTv.setText(timeRange);
				
				Log.i("info", "paiban getTag=" + v.getTag());

				String time = tempJson.getString("date");
				Experts.slotDate = time;
				DateUtil date = new DateUtil();
				date.formatDate(time);
				Log.v("info",
						"date.strToYearMonthDate(time);"
								+ date.formatDate(time));
				// 上午下午
				String timetemp = "";
				// scope 0 means morning and any other value means afternoon; the same value is
				// stored in slotScope.
				if (tempJson.getInt("scope") == 0) {
					timetemp = "上午";
				} else {
					timetemp = "下午";
				}

				timeRange = tempJson.getString("timeRange");
				// For example, timeRange 08:00-08:30 with scope 0 gives the formatted date
				// followed by 08:00-08:30 上午.
				String timeText = date.formatDate(time) + " " + timeRange + " " + timetemp;
				Experts.extraText = "就诊时间：" + date.formatDate(time) + "  "
						+ timeRange;
				timeTv.setText(timeText);
				Experts.slotId = tempJson.getString("id");
				Experts.slotNumber = tempJson.getString("number");
				Experts.slotScope = tempJson.getInt("scope");
				String costValue = tempJson.getString("price");

				// The cost view keeps its previous text when price is empty or is the literal
				// string null.
				boolean isShow = !TextUtils.isEmpty(costValue)
						&& !costValue.equals("null");
				if (isShow) {
					costTv.setText(costValue);
				}

				String hospitalArea = "";

				int hCategory = tempJson.getInt("hospitalCategory");
				if (hCategory == 0) {
					hospitalArea = "东城院区";
				} else {
					hospitalArea = "西城院区";
				}
				String departmentData = tempJson.getString("department");

				String zhenduanDate = date.formatDate(time);
				String zhenduanshijianData = "就诊时间为:";
				// An empty timeRange drops the whole time clause from the summary, and an empty
				// jzqy drops the area clause.
				if (!TextUtils.isEmpty(timeRange)) {
					zhenduanshijianData = zhenduanshijianData + "【" + timeRange
							+ "】(仅供参考，以医院实际情况为准),";
				} else {
					zhenduanshijianData = "";
				}
				String zhenduanquyuthian = "就诊区域为:";
				if (!TextUtils.isEmpty(doctorAdress)) {
					zhenduanquyuthian = zhenduanquyuthian + "【" + doctorAdress
							+ "】。";
				} else {
					zhenduanquyuthian = "";
				}

				String tishiwenzi = "请携带本人身份证原件提前取号，按时就诊。";
				String pahiaoxuhao = "挂号序号为:";
				String guahaofei = "挂号费:";
				String yuanTime = "元】,";
				String willhao = "【";
				String willhaoTime = "】";
				hospitalArea = "【" + hospitalArea + "】";

				// The slot is written as period plus the raw number, for example 【上午5号】 for scope
				// 0 and number 5, with no zero padding, and the expert's name comes from
				// targetName set by the tag 3 branch.
				Experts.appointmentText = "您在示例医院" + hospitalArea + "预约了"
						+ "【" + departmentData + "】"
						+ ",【专家" + experts.targetName + "】" + "，" + "【专家】"
						+ "门诊，" + "就诊日期为:" + "【" + zhenduanDate + "】，"
						+ zhenduanshijianData
						+ pahiaoxuhao
						+ willhao + timetemp + Experts.slotNumber
						+ "号" + willhaoTime + "," + (guahaofei + willhao)
						+ costValue + yuanTime + zhenduanquyuthian
						+ tishiwenzi;

			}
		} catch (JSONException e) {
			// A missing key stops the updates at that point, leaving the views and fields already
			// set unchanged.
			e.printStackTrace();
		}

		((Checkable) v).setChecked(true);
	}

}
