/*
 * Dispatches network replies. msg.arg1 carries the tag the sender gave HttpUtil.getWithParams,
 * msg.arg2 the status code and msg.obj the JSON body or null. Tag 1 fills the expert search list,
 * 2 shows one expert's details, 3 builds numbered slot buttons, 150 lists doctors, 170 shows
 * appointment info, 801 lists department categories and 1900 shows a booking code, while 5 and 120
 * hand the message to Experts. Status 616 logs out to the card screen, and other statuses toast
 * the body's message or a network error. After the switch, closeCurrentDepartment and
 * showDepartmentName run whether or not a JSONException was caught.
 */
package com.belrebex.hospital.zhe2.experts;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExpertsResponseHandler extends Handler {
	/**
	 * The activity whose views, toast, dialogs and shared fields every branch reads and writes.
	 */
	final Experts experts;

	ExpertsResponseHandler(Experts experts) {
		this.experts = experts;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		try {
			// Each case matches a tag set by a sender, for example 1 from SearchTextWatcher2, 2
			// from ExpertItemClickListener and 170 from ExpertScheduleItemClickListener.
			switch (msg.arg1) {
			case 1:
				switch (msg.arg2) {
				case 200:{
					experts.loadingDialog.dismiss();
					// Cleared before reading so that a null body does not leave the previous
					// search's rows for ExpertItemClickListener to index by position.
					experts.pendingArray = null;
					if (msg.obj != null) {
						experts.pendingArray = (JSONArray) msg.obj;
					}
					ExpertsViewHelper.selectedTab = 1;
					// If msg.obj was null, pendingArray stays null and the reply is shown as an
					// empty result.
					if (experts.pendingArray != null && !experts.pendingArray.toString().equals("[]")) {
						// Each map feeds expertName and title to the two text views of a search
						// row; id is stored in the map but is not bound to any view.
						List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
						
						for (int i = 0; i < experts.pendingArray.length(); i++) {
							JSONObject tempObj = experts.pendingArray
									.getJSONObject(i);
							Map<String, String> data = new HashMap<String, String>();
							data.put("title", tempObj.getString("title"));
							data.put("expertName", tempObj.getString("expertName"));
							// The static field is overwritten on every pass; the schedule row the
							// user picks sets it again to that expert's own department.
							Experts.scheduleDepartmentId = tempObj
									.getString("departmentId");
							data.put("id", tempObj.getString("id"));
							datalist.add(data);
						}
						SimpleAdapter adapter = new SimpleAdapter(
								experts,
								datalist,
								R.layout.search_listview_items,
								new String[] { "expertName", "title" },
								new int[] {
										R.id.searchLietViewTextView1,R.id.searchLietViewTextView2});
						
						Experts.mainListView.setVisibility(View.GONE);
						experts.searchListView.setVisibility(View.VISIBLE);
						experts.searchListView.setAdapter(adapter);
						// The listener reaches pendingArray through this handler, so tapped
						// positions line up with the array just shown.
						experts.searchListView.setOnItemClickListener(new ExpertItemClickListener(this));
					} else {						
						Experts.mainListView.setVisibility(View.GONE);
						experts.searchListView.setVisibility(View.VISIBLE);
						experts.searchListView.setAdapter(null);
						experts.toast.setText("暂无该条记录");
						experts.toast.show();
					}
				}
					break;
				case 616:
					experts.loadingDialog.dismiss();
					CardUiHelper.logoutToMyCard(experts);
					break;
				// Any other status toasts the message, then restores the main layout and hides the
				// search list.
				default:{
					experts.loadingDialog.dismiss();
					if (msg.obj != null) {
						try {
							JSONObject json = (JSONObject) msg.obj;
							experts.toast.setText(json
									.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						experts.toast.setText("连接网络失败，请检查网络");
					}
					experts.toast.show();
					experts.findViewById(R.id.ltExpMain).setVisibility(
							View.VISIBLE);
					experts.searchListView.setVisibility(View.GONE);
				}					
					break;
				}
				
				break;
			// The loading dialog is dismissed before the status is checked; a 200 body is left to
			// Experts.showMainList.
			case 120: {
				experts.loadingDialog.dismiss();
				switch (msg.arg2) {
				case 200:
					experts.showMainList(msg);

					break;
				case 616:
					CardUiHelper.logoutToMyCard(experts);
					break;
				default:
					if (msg.obj != null) {
						JSONObject json = (JSONObject) msg.obj;
						experts.toast
								.setText(json.getString("message"));

					} else {
						experts.toast.setText("连接网络失败，请检查网络");
					}
					experts.toast.show();
					break;
				}
			}
				break;
			// A 616 tag, and not only a 616 status, also logs the user out.
			case 616: {
				CardUiHelper.logoutToMyCard(experts);
			}
				break;
			// On a 200 reply, the booking code is read from the body and shown in the booking-code
			// dialog.
			case 1900: {
				experts.loadingDialog.dismiss();
				JSONObject inJson = null;
				if (msg.obj != null)
					inJson = (JSONObject) msg.obj;
				switch (msg.arg2) {
				case 200: {

					// inJson is null when msg.obj was null, so a 200 reply without a body shows
					// no booking code.
					if (inJson != null) {
						String responsecode = inJson.getString("code");
						experts.loadingDialog.showBookingCodeDialog(responsecode, experts);
					}
				}
					break;
				case 616:
					CardUiHelper.logoutToMyCard(experts);
					break;
				// Status 621 toasts the body's message, if there is one, and then opens the
				// updated card screen.
				case 621:
					if (msg.obj != null) {
						JSONObject json = (JSONObject) msg.obj;
						experts.toast
								.setText(json.getString("message"));
					}
					experts.toast.show();
					CardUiHelper.openUpdatedMyCard(experts);
					break;
				default:
					if (msg.obj != null) {
						JSONObject json = (JSONObject) msg.obj;
						experts.toast
								.setText(json.getString("message"));

					} else {
						experts.toast.setText("连接网络失败，请检查网络");
					}
					experts.toast.show();
				}

			}
				break;
			case 150: {
				experts.loadingDialog.dismiss();

				// selectedTab is set to 102 before the status is checked, so it changes on errors
				// too.
				ExpertsViewHelper.selectedTab = 102;
				Log.i("info", "msg.arg2=" + msg.arg2 + "==msg.obj="
						+ msg.obj);
				switch (msg.arg2) {
				case 200:
					experts.showDoctors(msg);
					break;
				case 616: {
					experts.loadingDialog.dismiss();
					CardUiHelper.logoutToMyCard(experts);
					break;
				}
				default:
					experts.loadingDialog.dismiss();
					if (msg.obj != null) {
						JSONObject jsonObj = (JSONObject) msg.obj;
						experts.toast
								.setText(jsonObj.getString("message"));
					} else {
						experts.toast.setText("连接网络失败，请检查网络");
					}
					experts.toast.show();
					break;
				}

			}
				break;
			// A 200 reply passes the body, which may be null, straight to showAppointmentInfo.
			case 170:

				experts.loadingDialog.dismiss();
				JSONObject appointmentInfo = null;
				if (msg.obj != null){
					appointmentInfo = (JSONObject) msg.obj;
					Log.i("msg", "------------预约挂号的数据："+appointmentInfo.toString());
				}
				switch (msg.arg2) {
				case 200:
					experts.showAppointmentInfo(appointmentInfo);

					break;
				case 616: {
					CardUiHelper.logoutToMyCard(experts);
				}
					break;
				default:
					if (msg.obj != null) {
						JSONObject json = (JSONObject) msg.obj;
						experts.toast
								.setText(json.getString("message"));

					} else {
						experts.toast.setText("连接网络失败，请检查网络");
					}
					experts.toast.show();
					break;
				}
				break;
			// On error this branch dismisses the loading dialog and shows the message toast.
			case 2:
				switch (msg.arg2) {
				case 200:
					
					experts.doctorInfo = (JSONObject) msg.obj;
					experts.loadingDialog.dismiss();
					experts.tabLayout1.setVisibility(View.GONE);
					Log.i("msg", "--------111222333>>>>"+msg.obj);
					experts.showDoctorInfo();
					break;
				default:
					experts.loadingDialog.dismiss();
					if (msg.obj != null) {
						try {
							JSONObject json = (JSONObject) msg.obj;
							experts.toast
									.setText(json.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						experts.toast.setText("连接网络失败，请检查网络");
					}
					experts.toast.show();
					break;
				}
				break;
			// Tag 5 does no status check and leaves the dialog alone, passing the whole message to
			// showSubDepartments.
			case 5:
				experts.showSubDepartments(msg);
				break;
			// Tag 3 swaps the contents layout for the schedule layout and builds one radio button
			// for each entry in paibans.
			case 3: {
				experts.loadingDialog.dismiss();
				JSONObject inJson3 = null;
				if (msg.obj != null)
					inJson3 = (JSONObject) msg.obj;
				switch (msg.arg2) {
				case 200: {
					// A 200 reply without a body is reported the same way as a network failure.
					if (inJson3 == null) {
						experts.toast.setText("连接网络失败，请检查网络");
						experts.toast.show();
						break;
					}
					experts.titleText.setText("预约号次");
					RelativeLayout concentsLayout = (RelativeLayout) experts
							.findViewById(R.id.ltExpConcents);
					RelativeLayout paibanLayout = (RelativeLayout) experts
							.findViewById(R.id.ltExpPaiban);
					paibanLayout.setVisibility(View.VISIBLE);
					concentsLayout.setVisibility(View.GONE);
					ExpertsViewHelper.selectedTab = 3;
					// Removing the list from itself empties it, and the group loses the buttons
					// from any earlier reply, so the loop body runs once.
					if (experts.selectedSlotButtons.size() > 0) {
						while (experts.selectedSlotButtons.size() > 0) {
							experts.selectedSlotButtons
									.removeAll(experts.selectedSlotButtons);
							experts.timeSlotGroup.removeAllViews();
						}
					}
					// targetName is kept on Experts because PaibanClickListener later puts it into
					// appointmentText.
					experts.targetName = inJson3.getString("targetName");
					int cost = inJson3.getInt("cost");
					String department = inJson3.getString("department");
					String hospitalname = inJson3.getString("hospital");
					String patientname = inJson3.getString("name");// 就诊人的姓名
					JSONArray paibansArr = inJson3.getJSONArray("paibans");

					// This first summary is replaced when the user clicks a slot button.
					Experts.appointmentText = "您好！您当前在" + hospitalname + "预约的是"
							+ department + ",专家" + experts.targetName;

					TextView memberName_tv_paiban = (TextView) experts
							.findViewById(R.id.tvExpIDCard);// 身份证
					TextView memberHealthCard_tv_paiban = (TextView) experts
							.findViewById(R.id.tvExpHealthCard);// 健康卡
					TextView patientName_tv_paiban = (TextView) experts
							.findViewById(R.id.tvExpName1);// 当前姓名
					TextView memberPosition_tv_paiban = (TextView) experts
							.findViewById(R.id.tvExpHospital);// 院区
					TextView call_hospital_number_tv_paiban = (TextView) experts
							.findViewById(R.id.tvExpDepartment);
					TextView expertName_tv_paiban = (TextView) experts
							.findViewById(R.id.tvExpTargetName);
					// The ID card and health card numbers come from CardUiHelper's static fields,
					// not from this reply.
					memberName_tv_paiban.setText(CardUiHelper.idCardNum);
					memberHealthCard_tv_paiban
							.setText(CardUiHelper.healthCardNum);
					patientName_tv_paiban.setText(patientname);
					// Null when paibans is empty, so an empty schedule leaves the campus label
					// unset and shows no slots.
					JSONObject object = paibansArr.optJSONObject(0);
					if (object != null) {
						// Only the first entry decides the campus label: hospitalCategory 0 shows
						// 东城 and any other value shows 西城.
						int hCategory = object.getInt("hospitalCategory");
						if (hCategory == 0) {
							memberPosition_tv_paiban.setText("东城");
						} else {
							memberPosition_tv_paiban.setText("西城");
						}
					}
					call_hospital_number_tv_paiban.setText(department);
					expertName_tv_paiban.setText(experts.targetName);

					experts.clearScheduleViews();
					if (paibansArr.length() != 0) {
						for (int i = 0; i < paibansArr.length(); i++) {
							JSONObject tempObj = paibansArr.getJSONObject(i);
							experts.slotButton = new RadioButton(experts);
							// Single-digit numbers get a leading zero; for example, number 7 shows
							// as 07号, while 12 stays 12号.
							if (tempObj.getString("number").length() == 1) {
								experts.slotButton.setText("0"
										+ tempObj.getString("number") + "号");
							} else {
								experts.slotButton.setText(tempObj
										.getString("number") + "号");
							}

							// The slot's JSON becomes the button's tag, and PaibanClickListener
							// reads it back with getTag.
							experts.slotButton.setTag(tempObj);

							// two slot buttons per row
							if (i % 2 == 0) {
								// Even indices start a new horizontal row, so slots 0 and 1 share
								// the first LinearLayout and slots 2 and 3 share the second.
								experts.slotContainer = new LinearLayout(
										experts.context);
								experts.slotContainer.setVerticalGravity(1);
								LayoutParams params0 = new LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								experts.slotContainer.setLayoutParams(params0);
								// timeSlotGroup is assigned here when a row is added, and the
								// clearing step above relies on it.
								experts.timeSlotGroup = (RadioGroup) experts
										.findViewById(R.id.rgPaiban);
								experts.timeSlotGroup
										.addView(experts.slotContainer);
							}

							// Weight 1.0 splits each row evenly between its two buttons.
							LayoutParams params = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.FILL_PARENT, 1.0f);
							experts.slotButton.setLayoutParams(params);
							experts.slotContainer.addView(experts.slotButton);
							// RadioGroup's own exclusion covers only its direct children, so every
							// button is listed here for PaibanClickListener to uncheck.
							experts.selectedSlotButtons
									.add(experts.slotButton);
							experts.slotButton
									.setOnClickListener(experts.slotClickListener);
						}
					}

				}
					break;
				case 616:
					CardUiHelper.logoutToMyCard(experts);
					break;
				default:
					if (msg.obj != null) {
						JSONObject json = (JSONObject) msg.obj;
						experts.toast
								.setText(json.getString("message"));

					} else {
						experts.toast.setText("连接网络失败，请检查网络");
					}
					experts.toast.show();
					break;
				}
			}
				break;

			// Tag 801 fills the main list with department category names; an empty or missing body
			// shows mainEmptyText instead.
			case 801: {
				experts.loadingDialog.dismiss();

				switch (msg.arg2) {
				case 200: {
					JSONArray json = null;
					if (msg.obj != null) {
						json = (JSONArray) msg.obj;
					}
					// If msg.obj was null, json is null and the list is shown as empty.
					if (json == null || json.toString().equals("[]")) {
						Experts.mainListView.setVisibility(View.GONE);
						experts.mainEmptyText.setVisibility(View.VISIBLE);
					} else {
						experts.mainEmptyText.setVisibility(View.GONE);
						// categoryArray is set only for a non-empty reply, so an empty reply
						// leaves the previous array in place.
						experts.categoryArray = json;
						Experts.mainListView.setVisibility(View.VISIBLE);
						List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
						for (int i = 0; i < json.length(); i++) {
							JSONObject tempObj = json.getJSONObject(i);
							Map<String, String> data = new HashMap<String, String>();
							data.put("department", tempObj.getString("name"));
							datalist.add(data);
						}
						SimpleAdapter adapter = new SimpleAdapter(
								experts,
								datalist,
								R.layout.listview_items,
								new String[] { "department"},
								new int[] {
										R.id.title});
						experts.searchLayout.setVisibility(View.VISIBLE);
						Experts.mainListView.setAdapter(adapter);
						Experts.mainListView
								.setOnItemClickListener(new DepartmentCategoryClickListener(this));
					}

				}
					break;
				case 616:
					experts.loadingDialog.dismiss();
					CardUiHelper.logoutToMyCard(experts);
					break;
				default:
					experts.loadingDialog.dismiss();
					if (msg.obj != null) {
						JSONObject json2 = (JSONObject) msg.obj;
						experts.toast
								.setText(json2.getString("message"));
					} else {
						experts.toast.setText("连接网络失败，请检查网络");
					}
					experts.toast.show();
					break;

				}
			}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			experts.toast.setText("发生了未知错误！");
			experts.toast.show();
		}
		// These two calls run after every message that reaches this point, including ones whose
		// JSONException was caught.
		experts.closeCurrentDepartment();
		experts.showDepartmentName();
	}

}
