/*
 * Handles a tap on a row of the department schedule list. It copies the row's "date", "scope",
 * "status" and "deptId" from the screen's scheduleArray onto the screen. When the status is the
 * has-slots text, it shows loading, retitles the screen and calls requestSchedule.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class ScheduleItemClickListener2 implements AdapterView.OnItemClickListener {
	final AppointmentHandler owner;

	ScheduleItemClickListener2(AppointmentHandler owner) {
		this.owner = owner;
	}

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

		// The position indexes scheduleArray, the same array AppointmentHandler gave the adapter.
		// A missing field throws before any request is made.
		try {

			// 得到对应位置数据的时间
			owner.owner.date = owner.owner.scheduleArray
					.getJSONObject(position).getString("date");
			owner.owner.scope = owner.owner.scheduleArray
					.getJSONObject(position).getString("scope");
			owner.owner.status = owner.owner.scheduleArray
					.getJSONObject(position).getString("status");
			owner.owner.departmentId = owner.owner.scheduleArray
					.getJSONObject(position).getString("deptId");
			// 说明有号，点击进去
			if (owner.owner.status.equals("有号")) {
				// 显示，请求的过程中。请稍等
				owner.owner.loading.showLoadingView("正在加载……", owner.owner.context);
				owner.owner.titleView.setText("预约号次");
				// 请求号次数据
				owner.owner.requestSchedule();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
