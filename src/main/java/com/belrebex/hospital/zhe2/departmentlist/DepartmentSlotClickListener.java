/*
 * Handles a tap on an appointment slot radio button. It unchecks every button in the Department's
 * list, reads the slot's JSON from the view tag, and fills the hint, address, time and cost views.
 * It stores the slot's id, date, number and scope on Department for the later post, and builds the
 * message that showAppointConfirm displays. Finally it checks the tapped view.
 */
package com.belrebex.hospital.zhe2.departmentlist;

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

class DepartmentSlotClickListener implements View.OnClickListener {

	final Department department;

	DepartmentSlotClickListener(Department department) {
		this.department = department;
	}

	@Override
	public void onClick(View v) {
		// Every button is cleared first, so only the tapped one ends up checked at the end of
		// onClick.
		for (int i = 0; i < department.radioButtons.size(); i++) {
			RadioButton rb = (RadioButton) department.radioButtons.get(i);
			rb.setChecked(false);
		}
		try {
			View timeHintView = department.findViewById(R.id.timeHint);
			timeHintView.setVisibility(View.VISIBLE);
			JSONObject JO = (JSONObject) v.getTag();
			TextView rType = (TextView) department.findViewById(R.id.registrationType);
			String appointType = JO.getString("appointType");
			// Each view is updated only when its value is non-empty; otherwise it keeps its
			// previous text.
			if (!department.isEmptyText(appointType)) {
				rType.setText(appointType);
			}
			TextView wtAddress = (TextView) department.findViewById(R.id.waitAddress);
			String hzqy = JO.getString("hzqy");
			if (!department.isEmptyText(hzqy)) {
				wtAddress.setText(hzqy);
			}
			TextView dtAddress = (TextView) department.findViewById(R.id.dorctorAddress);
			String jzqy = JO.getString("jzqy");
			if (!department.isEmptyText(jzqy)) {
				dtAddress.setText(jzqy);
			}

			String timeRange = JO.getString("timeRange");
			Log.i("", "---------select data shift: " + JO);
			TextView tvExpPaiban = (TextView) department.findViewById(R.id.tvExpPaiban);
			TextView tvExpCost = (TextView) department.findViewById(R.id.tvExpCost);
			if (!department.isEmptyText(timeRange)) {
				tvExpPaiban.setText(timeRange);
			}

			String shift = "上午";
			// Scope 0 means morning, any other value afternoon; the same value is kept as
			// slotScope for the post.
			if (JO.getInt("scope") == 0) {
				shift = "上午";
			} else {
				shift = "下午";
			}
			String selectDate = JO.getString("date");
			department.slotDate = selectDate;
			DateUtil dateUtil = new DateUtil();
			// This replaces the plain timeRange set above with the formatted date, the range and
			// the shift together.
			tvExpPaiban.setText(dateUtil.formatDate(selectDate) + " " + JO.getString("timeRange") + " " + shift);

			String hospitalArea = "东分部";
			// A hospitalCategory of 0 selects the first area label, and any other value the
			// second.
			if (JO.getInt("hospitalCategory") == 0) {
				hospitalArea = "东分部";
			} else {
				hospitalArea = "西分部";
			}
			String departmentName = JO.getString("department");

			String appointDate = dateUtil.formatDate(selectDate);
			department.slotId = JO.getString("id");
			department.slotNumber = JO.getString("number");
			department.slotScope = JO.getInt("scope");

			String price = JO.getString("price");
			// The literal text "null" is treated like an empty price.
			boolean priceIsEmpty = (TextUtils.isEmpty(price) || price.equals("null"));
			if (!priceIsEmpty) {
				tvExpCost.setText(price);
			}

			String timeHint = JO.getString("timeRange");

			String timeHint2 = "";
			if (!TextUtils.isEmpty(timeHint)) {
				timeHint2 = "就诊时间为:【" + timeHint + "】(仅供参考，以医院实际情况为准),";
			} else {
				timeHint2 = "";
			}

			String areaHint = "";

			if (!TextUtils.isEmpty(jzqy)) {
				areaHint = "就诊区域为:【" + jzqy + "】。";
			}

			// Example: a morning slot with number 5 gives a sequence part of 上午5号. The time
			// fragment is dropped when timeRange is empty, and the area fragment when jzqy is
			// empty. The price is inserted as it stands.
			department.confirmMessage = "您在示例诊所【" + hospitalArea + "】预约了【" + departmentName + "】,【" + "普通"
					+ "】门诊，就诊日期为:【" + appointDate + "】，" + timeHint2 + "挂号序号为:【" + shift + department.slotNumber + "号】,挂号费:【"
					+ price + "元】," + areaHint + "请携带本人身份证原件提前取号，按时就诊。";
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This runs even after a JSON error, so the tapped button is still checked while the slot
		// fields may be only partly updated.
		Checkable rb = (Checkable) v;
		rb.setChecked(true);
	}
}
