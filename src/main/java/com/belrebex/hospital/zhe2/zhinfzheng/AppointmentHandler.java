/*
 * Handles network replies for the ZZuDepartment screen on the handler's thread, switching on
 * msg.arg1 for the kind of reply and on msg.arg2 for its status, with msg.obj carrying the JSON
 * body. A 200 reply at 130 fills the department title, introduction and schedule list, and
 * attaches ScheduleItemClickListener2. A 200 reply at 170 swaps in the slot picker and builds
 * radio buttons tagged with each slot's JSON, which the click listener later reads. Status 616
 * goes to CardUiHelper.logoutToMyCard, and other statuses show the body's "message" or a
 * network-failure text. Any JSONException in any branch ends in a generic error toast.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.adapter.ScheduleAdapter;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppointmentHandler extends Handler {
	/**
	 * The screen whose views and fields every branch reads and writes.
	 */
	final ZZuDepartment owner;

	AppointmentHandler(ZZuDepartment owner) {
		this.owner = owner;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		JSONObject jObject;
		try {
			// Any arg1 not listed here falls to the outer default, which dismisses loading and
			// shows the message toast.
			switch (msg.arg1) {
			// 排班信息
			case 130:
				owner.loading.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					// jObject is shared by all branches, so it is reset here to keep an earlier
					// value from leaking in.
					jObject = null;
					if (msg.obj != null) {
						jObject = (JSONObject) msg.obj;
					}

					// A 200 status with no body leaves the screen unchanged.
					if (jObject != null) {
						// getString and getJSONArray throw JSONException on a missing key, which
						// jumps to the catch and shows the generic error toast.
						String id = jObject.getString("id");
						String introduction = jObject
								.getString("description");
						String deptName = jObject.getString("name");

						JSONArray scheduleArray = jObject
								.getJSONArray("scheduleForVersion");
						ListView scheduleView = (ListView) owner
								.findViewById(R.id.lvDeptConcentList);
						TextView introductionView = (TextView) owner
								.findViewById(R.id.tvDeptIntroduction);

						owner.titleView.setText(deptName);
						introductionView.setText(introduction);

						owner.deptName = deptName;
						owner.bookingDepartmentId = id;

						if (scheduleArray != null) {
							scheduleView.setAdapter(new ScheduleAdapter(owner.context, scheduleArray, scheduleView));
							// ScheduleItemClickListener2 indexes this array by the clicked row, so
							// it must be the same array the adapter displays.
							owner.scheduleArray = scheduleArray;
						}

						// The listener is set again on each reply and replaces any earlier one.
						scheduleView.setOnItemClickListener(new ScheduleItemClickListener2(
								this));
					}
					break;

				case 616:
					CardUiHelper.logoutToMyCard(owner);
					break;
				// For any other status, the server's "message" is shown if a body came; otherwise
				// the network-failure text is shown.
				default:

					if (msg.obj != null) {
						jObject = (JSONObject) msg.obj;
						owner.toast.setText(jObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}

					owner.toast.show();
				}
				break;

			case 140:
				owner.loading.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					jObject = null;
					if (msg.obj != null) {
						jObject = (JSONObject) msg.obj;
					}

					owner.toast.setText( jObject.getString("message"));
					owner.toast.show();
					break;

				case 616:
					CardUiHelper.logoutToMyCard(owner);
					break;
				default:
					owner.loading.dismissLoadingView();
					if (msg.obj != null) {
						jObject = (JSONObject) msg.obj;
						owner.toast.setText(jObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}

					owner.toast.show();
				}
				break;

			// 普通预约的号次信息
			case 170:
				owner.loading.dismissLoadingView();
				jObject = null;
				if (msg.obj != null) {
					Log.i("", "----------普通预约返回的数据："+String.valueOf(msg.obj));
					jObject = (JSONObject) msg.obj;
				}

				switch (msg.arg2) {
				case 200:
					// A 200 status with no body is reported as a network failure rather than
					// parsed.
					if (jObject == null) {
						owner.toast.setText("连接网络失败，请检查网络");
						owner.toast.show();
						break;
					}
					RelativeLayout concentLayout = (RelativeLayout) owner
							.findViewById(R.id.ltDeptConcents);
					RelativeLayout paibanLayout = (RelativeLayout) owner
							.findViewById(R.id.ltDeptPaiban);
					// Hides the department content and shows the slot-picker layout in its place.
					paibanLayout.setVisibility(View.VISIBLE);
					concentLayout.setVisibility(View.GONE);

					owner.resetDetailViews();
					owner.pageState = 102;

					// Clears the button list and the current row container, so buttons from an
					// earlier reply are not shown again.
					while (owner.radioButtons.size() > 0) {
						owner.radioButtons.removeAll(owner.radioButtons);
						owner.radioGroup.removeView(owner.radioGroup);
						owner.container.removeAllViews();
					}

					String name = jObject.getString("targetName");
					jObject.getInt("cost");
					String dept = jObject.getString("department");
					String zone = jObject.getString("hospital");
					String patientName = jObject.getString("name");

					JSONArray paibans = jObject.getJSONArray("paibans");
					// getJSONArray throws if "paibans" is missing, so dateArray is only replaced
					// when the array exists.
					owner.dateArray = paibans;

					// 有一个对象的话拿到第一个数据
					JSONObject firstPaiban = paibans.optJSONObject(0);

					TextView idCard = (TextView) owner
							.findViewById(R.id.tvExpIDCard);
					TextView healthCard = (TextView) owner
							.findViewById(R.id.tvExpHealthCard);
					TextView patientNameView = (TextView) owner
							.findViewById(R.id.tvExpName1);
					TextView hospital = (TextView) owner
							.findViewById(R.id.tvExpHospital);
					TextView department = (TextView) owner
							.findViewById(R.id.tvExpDepartment);
					TextView doctorName = (TextView) owner
							.findViewById(R.id.tvExpTargetName);
					TextView doctorNameView = (TextView) owner
							.findViewById(R.id.doctorName);
					idCard.setText(CardUiHelper.idCardNum);
					healthCard.setText(CardUiHelper.healthCardNum);
					patientNameView.setText(patientName);
					department.setText(dept);
					doctorNameView.setText(name);
					// An empty paibans array makes firstPaiban null, so hospitalNumber is 0 and
					// the first campus label is used. A first slot without "hospitalCategory"
					// throws instead.
					int hospitalNumber = firstPaiban == null ? 0 : firstPaiban.getInt("hospitalCategory");
					String hospitalString = "解放路";
					if (hospitalNumber == 0) {
						// 解放路
						hospitalString = "解放路";
					} else {// 滨江
						hospitalString = "滨江";
					}
					hospital.setText(hospitalString);

					String wantDept = "你好！你当前在" + zone + hospitalString + "院区"
							+ "预约了" + dept + "," + "专家：" + name + ",";
					ZZuDepartment.greeting = wantDept;

					owner.confirmMessage = "";

					// Holds only the hospital, department and clinic part. PaibanClickListener2
					// appends the slot details after it when a slot is picked.
					owner.confirmMessage = "您在示例医院【" + hospitalString + "】预约了【"
							+ dept + "】,【普通】门诊，";

					owner.clearRadioButtons();

					if (paibans.length() != 0) {
						for (int i = 0; i < paibans.length(); i++) {

							JSONObject paiban = paibans.getJSONObject(i);

							owner.selectedRadio = new RadioButton(owner);
							// Pads one-digit numbers, so "7" shows as "07号" and "12" shows as
							// "12号".
							if (paiban.getString("number").length() == 1) {
								owner.selectedRadio.setText("0"
										+ paiban.getString("number") + "号");
							} else {
								owner.selectedRadio.setText(paiban
										.getString("number") + "号");
							}
							// The slot's JSON rides on the button as its tag, and the click
							// listener reads it back with getTag.
							owner.selectedRadio.setTag(paiban);
							// 每两个号次放在一行
							if (i % 2 == 0) {
								owner.container = new LinearLayout(
										owner.context);
								owner.container
										.setVerticalGravity(LinearLayout.VERTICAL);

								RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
										RadioGroup.LayoutParams.WRAP_CONTENT,
										RadioGroup.LayoutParams.WRAP_CONTENT);
								owner.container.setLayoutParams(layoutParams);

								owner.radioGroup = (RadioGroup) owner
										.findViewById(R.id.rgPaiban);
								owner.radioGroup.addView(owner.container);

							}

							// A weight of 1 makes the two buttons in a row split its width evenly.
							RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.WRAP_CONTENT,
									RadioGroup.LayoutParams.MATCH_PARENT, 1);
							owner.selectedRadio.setLayoutParams(layoutParams);

							owner.container.addView(owner.selectedRadio);
							// Every button goes into radioButtons so the click listener can
							// uncheck all of them.
							owner.radioButtons.add(owner.selectedRadio);
							owner.selectedRadio
									.setOnClickListener(owner.clickListener);

						}
					}
					break;

				case 616:
					CardUiHelper.logoutToMyCard(owner);
					break;
				default:
					if (msg.obj != null) {
						jObject = (JSONObject) msg.obj;
						owner.toast.setText(jObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
				}
				break;
			// A top-level 616 dismisses loading first and then logs out to the card screen.
			case 616:
				owner.loading.dismissLoadingView();
				CardUiHelper.logoutToMyCard(owner);
				break;

			case 1900:
				jObject = new JSONObject();
				// Submit is re-enabled for every status, so the user can try again after any
				// reply.
				owner.submitView.setEnabled(true);
				if (msg.obj != null) {
					jObject = (JSONObject) msg.obj;
				}
				switch (msg.arg2) {
				case 200:
					// A 200 reply without a body leaves jObject empty, so this throws JSONException.
					String code = jObject.getString("code");
					// Loading is not dismissed on this path. The booking code goes straight to a
					// dialog shown through the loading object.
					owner.loading.showBookingCodeDialog(code, owner);
					break;

				case 616:
					owner.loading.dismissLoadingView();
					CardUiHelper.logoutToMyCard(owner);
					break;

				// 621 shows the server's message and then opens the updated card screen.
				case 621:
					owner.loading.dismissLoadingView();
					jObject = (JSONObject) msg.obj;
					owner.toast.setText(jObject.getString("message"));
					owner.toast.show();
					CardUiHelper.openUpdatedMyCard(owner);
					break;

				default:
					owner.loading.dismissLoadingView();
					if (msg.obj != null) {
						jObject = (JSONObject) msg.obj;
						owner.toast.setText(jObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
				}
				break;

			default:

				owner.loading.dismissLoadingView();
				if (msg.obj != null) {
					jObject = (JSONObject) msg.obj;
					owner.toast.setText(jObject.getString("message"));
				} else {
					owner.toast.setText("连接网络失败，请检查网络");
				}

				owner.toast.show();
			}
		} catch (JSONException e) {
			// Any missing or wrongly typed field in any branch ends here with the generic error
			// toast.
			e.printStackTrace();
			owner.toast.setText("发生了未知错误！");
			owner.toast.show();
		}
	}
}
