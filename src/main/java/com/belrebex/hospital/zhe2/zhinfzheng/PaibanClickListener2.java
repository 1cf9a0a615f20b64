/*
 * Handles a tap on a slot radio button built by AppointmentHandler. It reads the slot JSON from
 * the button's tag and fills the type, area, price and time views. It stores slotDate, slotId,
 * slotNumber and slotScope on the owner and sets the static visitTimeText. Finally it rebuilds the
 * slot part of confirmMessage. The tapped button is checked only when every field parses;
 * otherwise slotId and slotNumber are cleared.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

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

// 排班点击事件
class PaibanClickListener2 implements View.OnClickListener {
	final ZZuDepartment owner;

	PaibanClickListener2(ZZuDepartment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// The buttons sit inside LinearLayout rows rather than directly in the RadioGroup, so the
		// group does not uncheck them itself and this loop does it by hand.
		for (int i = 0; i < owner.radioButtons.size(); i++) {

			RadioButton selected = (RadioButton) owner.radioButtons.get(i);
			selected.setChecked(false);

		}

		JSONObject data = (JSONObject) v.getTag();

		TextView paibanView = (TextView) owner.findViewById(R.id.tvExpPaiban);
		TextView costView = (TextView) owner.findViewById(R.id.tvExpCost);
		View timeHint = owner.findViewById(R.id.timeHint);
		timeHint.setVisibility(View.VISIBLE);

		try {
			// 挂号类别 ,需要判断是否有这个字段。
			TextView registrationType = (TextView) owner
					.findViewById(R.id.registrationType);
			// getString throws if the field is absent, which skips the rest of the update and
			// leaves the button unchecked.
			String leibie = data.getString("appointType");
			// Keeps the layout's existing text when owner.isEmptyText reports the value as empty.
			if (!owner.isEmptyText(leibie)) {
				registrationType.setText(leibie);
			}

			// 就诊区域
			TextView doctorAdressType = (TextView) owner
					.findViewById(R.id.dorctorAddress);
			String jzqy = data.getString("jzqy");

			if (!owner.isEmptyText(jzqy)) {
				doctorAdressType.setText(jzqy);
			}

			// 候诊区域
			TextView waitingAdressType = (TextView) owner
					.findViewById(R.id.waitAddress);
			String hzqy = data.getString("hzqy");
			if (!owner.isEmptyText(hzqy)) {
				waitingAdressType.setText(hzqy);
			}
			int scopeCode = data.getInt("scope");
			String scope;
			// Scope 0 gives the morning label, and any other value, such as 1, gives the afternoon
			// label.
			if (scopeCode == 0) {
				scope = "上午";
			} else {
				scope = "下午";
			}

			String cost = data.getString("price");
			// This must run before eventDesc is built, because eventDesc reads the price back from
			// costView.
			costView.setText(cost);

			String date = data.getString("date");

			Log.v("q", date);
			// 选择排班日期
			owner.slotDate = date;
			DateUtil time = new DateUtil();
			String data_s = time.formatDate(date)
					+ " "
					+ data.getString("timeRange")
					+ " "
					+ scope;

			String eventDesc = "就诊时间："
					+ time.formatDate(date)
					+ " "
					+ data.getString("timeRange")
					+ ",挂号费："
					+ costView.getText().toString();
			ZZuDepartment.visitTimeText = eventDesc;


			paibanView
					.setText(data_s);

			owner.slotId = data.getString("id");
			owner.slotNumber = data.getString("number");
			owner.slotScope = data.getInt("scope");


			// An empty timeRange leaves time_detail empty, so that segment is dropped from the
			// message.
			String time_s=data.getString("timeRange");
			String time_detail = "";
			
			if(!TextUtils.isEmpty(time_s)){
				time_detail = "就诊时间为:【" + time_s
						+ "】(仅供参考，以医院实际情况为准),";
			}

			String jiuzhenqiyu="";
			if (!TextUtils.isEmpty(jzqy)) {

				// 就诊区域为:
				jiuzhenqiyu = "就诊区域为:【" + jzqy
						+ "】。";

			}

			// The details of a slot picked earlier are cut off, so the message holds the text
			// started in AppointmentHandler and the slot picked last.
			int slotStart = owner.confirmMessage.indexOf("就诊日期为:【");
			if (slotStart >= 0) {
				owner.confirmMessage = owner.confirmMessage.substring(0, slotStart);
			}
			// The scope label and slot number are joined with no space between them, such as the
			// morning label followed by 7号.
			owner.confirmMessage += "就诊日期为:【"
					+ time.formatDate(date)
					+ "】，"+ time_detail  +
					"挂号序号为:【" + scope
					+ owner.slotNumber + "号】," + "挂号费:【" + cost
					+ "元】,"+jiuzhenqiyu+"请携带本人身份证原件提前取号，按时就诊。";
		} catch (JSONException e) {
			e.printStackTrace();
			// Clearing the slot fields stops a failed parse from leaving an earlier slot's id and
			// number in place.
			owner.slotId = null;
			owner.slotNumber = null;
			return;
		}

		((Checkable) v).setChecked(true);

	}
}
