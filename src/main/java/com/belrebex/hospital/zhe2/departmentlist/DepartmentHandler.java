/*
 * Applies the replies to the department screen's requests to the Department activity it was built
 * with. Each click listener sends a request tagged with a code, and the matching branch here
 * stores the returned arrays on that activity (detailDeptArray, scheduleArray, pendingArray). The
 * next listener then reads those arrays by row position. Success branches also move
 * DepartmentRequests.pendingAction along and swap which layout is visible: main list, search list,
 * department detail or slot table. A JSONException raised in any branch is caught at the end and
 * shown as a generic error toast.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.adapter.ScheduleAdapter;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.common.ListViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes every HTTP reply for Department by msg.arg1 (request code) and then msg.arg2 (status);
 * 616 always ends in logoutToMyCard.
 */
class DepartmentHandler extends Handler {
	/**
	 * The activity whose views, toast and loading dialog the branches update; the listeners
	 * created here reach it as handler.department.
	 */
	final Department department;

	DepartmentHandler(Department department) {
		this.department = department;
	}

	/**
	 * A search or schedule reply that did not succeed: the loading dialog closes; 616 (session
	 * lost) ends in logoutToMyCard, 650 and any other status say the search failed.
	 */
	private void replyFailed(int status) {
		department.loadingDialog.dismiss();
		if (status == 616) {
			CardUiHelper.logoutToMyCard(department);
		} else {
			department.toast.setText("搜索失败,请稍后再试");
			department.toast.show();
		}
	}

	// arg1 is the request code passed with the request, arg2 the response status
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {

		try {
			// Empty by default; only the 140 branch replaces it and reads from it.
			JSONObject data = new JSONObject();
			switch (msg.arg1) {
			// Search results. A non-empty array is listed in searchListView with
			// AppointmentAdapter, and a tap on a row asks for that department's details under code
			// 2.
			case 1:
				JSONArray detailDeptArray = null;
				switch (msg.arg2) {
				case 200:
					DepartmentRequests.pendingAction = 1;

					department.loadingDialog.dismiss();

					if (msg.obj != null) {
						detailDeptArray = (JSONArray) msg.obj;
						department.detailDeptArray = detailDeptArray;
					}

					// If msg.obj was null, detailDeptArray is still null here and is treated
					// as an empty result.
					if (detailDeptArray != null && !detailDeptArray.toString().equals("[]")) {
						department.searchListView.setVisibility(View.VISIBLE);
						Department.mainListView.setVisibility(View.GONE);

						com.belrebex.hospital.zhe2.appointment.AppointmentAdapter detailAdapter = new com.belrebex.hospital.zhe2.appointment.AppointmentAdapter(
								department, detailDeptArray, false);

						department.searchListView.setAdapter(detailAdapter);
						department.searchListView
								.setOnItemClickListener(new DepartmentItemClickListener(
										this));
					} else {
						// An empty array still switches to the search list but removes the
						// adapter, so earlier results are cleared and the "no record" toast
						// explains the blank list.
						department.searchListView.setVisibility(View.VISIBLE);
						Department.mainListView.setVisibility(View.GONE);

						department.searchListView.setAdapter(null);

						department.toast.setText("暂无该条记录");
						department.toast.show();
					}

					break;

				default:
					replyFailed(msg.arg2);
					break;
				}

				break;

			// Department details. The detail layout is shown and the main layout hidden before the
			// body is checked, so an empty body leaves an empty detail page.
			case 2: {
				RelativeLayout ltDeptConcents;
				RelativeLayout ltDeptMain;
				switch (msg.arg2) {
				case 200:
					DepartmentRequests.pendingAction = 2;

					JSONObject result = null;
					department.loadingDialog.dismiss();

					ltDeptConcents = (RelativeLayout) department
							.findViewById(R.id.ltDeptConcents);
					ltDeptMain = (RelativeLayout) department
							.findViewById(R.id.ltDeptMain);
					ltDeptConcents.setVisibility(View.VISIBLE);
					ltDeptMain.setVisibility(View.GONE);
					department.hideSearchViews();

					// The body counts as empty when it is null or prints as "[]".
					if (msg.obj != null && !msg.obj.toString().equals("[]")) {
						result = (JSONObject) msg.obj;

						String id = result.getString("id");
						String name = result.getString("name");
						String description = result.getString("description");
						JSONArray schedule = result
								.getJSONArray("scheduleForVersion");

						TextView tvTitle = (TextView) department
								.findViewById(R.id.tvName);
						tvTitle.setText(name);
						TextView tvCdeptChild = (TextView) department
								.findViewById(R.id.tvGetChild);
						tvCdeptChild.setText("当前科室下的子科室");

						ListView lvDeptConcentList = (ListView) department
								.findViewById(R.id.lvDeptConcentList);
						TextView tvDeptIntroduction = (TextView) department
								.findViewById(R.id.tvDeptIntroduction);
						RelativeLayout relGetChild = (RelativeLayout) department
								.findViewById(R.id.relGetChild);
						relGetChild.setVisibility(View.GONE);

						// A description of "null", which is how a JSON null reads through
						// getString, becomes an empty introduction.
						if (!"null".equals(description)) {
							department.introduction = description;
							tvDeptIntroduction.setText(description);
						} else {
							department.introduction = "";
							tvDeptIntroduction.setText("");
						}
						// ScheduleItemClickListener builds its slot request URL from this static
						// id.
						Department.departmentId = id;
						if (schedule != null) {
							ScheduleAdapter scheduleAdapter = new ScheduleAdapter(
									department.context, schedule, null);

							lvDeptConcentList.setAdapter(scheduleAdapter);
							// Stored so ScheduleItemClickListener can read the date, scope and
							// status of a tapped row by its position.
							department.scheduleArray = schedule;
						}

						// Runs after the adapter is set; the scroll view is then moved back to its
						// top.
						ListViewUtil.setListViewHeight(lvDeptConcentList);
						department.scrollView.smoothScrollTo(0, 0);

						lvDeptConcentList
								.setOnItemClickListener(new ScheduleItemClickListener(
										this));

						department.showListView(lvDeptConcentList);
					}
					break;

				case 650:
					department.loadingDialog.dismiss();
					department.toast.setText("搜索失败,请稍后再试");
					department.toast.show();
					break;
				// Unlike the other error statuses in this branch, session loss leaves the loading
				// dialog up and goes straight to logoutToMyCard.
				case 616:
					CardUiHelper.logoutToMyCard(department);
					break;
				default:
					department.loadingDialog.dismiss();
					Log.i("msg.arg2", "---------shift: 出错的原因：" + msg.obj);
					break;
				}

				break;
			}

			// Statuses other than 200 end in replyFailed.
			case 3:
				switch (msg.arg2) {
				case 200: {
					// Slot table for one schedule day, requested by ScheduleItemClickListener
					// under code 3.
					DepartmentRequests.pendingAction = 3;

					JSONObject paibans = null;
					department.loadingDialog.dismiss();

					if (msg.obj != null) {
						// A null body is reported and this reply ends before the views switch.
						paibans = (JSONObject) msg.obj;
					} else {
						department.toast.setText("连接网络失败，请检查网络");
						department.toast.show();
						break;
					}

					RelativeLayout contents = (RelativeLayout) department
							.findViewById(R.id.ltDeptConcents);
					RelativeLayout paibanTable = (RelativeLayout) department
							.findViewById(R.id.ltDeptPaiban);

					paibanTable.setVisibility(View.VISIBLE);
					contents.setVisibility(View.GONE);

					// removeAll with the list itself empties it. The body therefore runs once when
					// old radio buttons exist and not at all otherwise, and it also empties the
					// current row before showAppointmentInfo fills the table again.
					while (department.radioButtons.size() > 0) {
						department.radioButtons.removeAll(department.radioButtons);
						department.paibanGroup.removeView(department.paibanGroup);
						department.currentRow.removeAllViews();
					}

					String targetName = paibans.getString("targetName");
					department.targetName = targetName;
					String departmentName = paibans.getString("department");
					String hospitalName = paibans.getString("hospital");
					paibans.getString("name");
					// Only the opening of the confirmation text is built here; for example,
					// hospital "A" and department "B" give "您好!您当前在A预约的是B,".
					Department.confirmMessage = "您好!您当前在" + hospitalName + "预约的是"
							+ departmentName + ",";
					JSONArray pendingArray = paibans
							.getJSONArray("paibans");
					department.pendingArray = pendingArray;
					department.showAppointmentInfo(paibans);
				}
					break;
				default:
					replyFailed(msg.arg2);
					break;
				}
				break;

			// Main department list; a successful reply is passed whole to showMainDepartments.
			// Errors use optString, so a body without "message" gives an empty toast rather than
			// the generic JSON error.
			case 800: {
				switch (msg.arg2) {
				case 200: {
					department.showMainDepartments(msg);
				}
					break;
				case 616: {
					department.loadingDialog.dismiss();
					CardUiHelper.logoutToMyCard(department);
				}
					break;
				default: {
					department.loadingDialog.dismiss();
					if (msg.obj != null) {
						JSONObject response = (JSONObject) msg.obj;
						department.toast.setText(response
								.optString("message"));
					} else {
						department.toast.setText("连接网络失败，请检查网络");
					}
					department.toast.show();
				}
					break;
				}

				break;
			}

			// Booking submission. submitImage is re-enabled before the status is checked, so the
			// button works again whatever the outcome.
			case 1900:

				department.submitImage.setEnabled(true);
				switch (msg.arg2) {
				case 200: {
					JSONObject response = new JSONObject();
					// With status 200 and no body, response stays empty, getString("code") throws,
					// and the generic error toast appears instead of the booking code dialog.
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
					}
					String code = response.getString("code");

					// On success the returned code is shown in the booking code dialog.
					department.loadingDialog.showBookingCodeDialog(code, department);
				}
					break;
				case 616:

					CardUiHelper.logoutToMyCard(department);
					break;
				// Status 621 shows the server's message and then calls
				// CardUiHelper.openUpdatedMyCard.
				case 621:
					JSONObject dataArray = (JSONObject) msg.obj;
					Log.i("", "----------fuck data is: " + dataArray);
					department.toast.setText(dataArray.getString("message"));
					department.toast.show();

					CardUiHelper.openUpdatedMyCard(department);

					break;
				default:
					if (msg.obj != null) {
						JSONObject response = (JSONObject) msg.obj;
						department.toast.setText(response
								.getString("message"));
					} else {
						department.toast.setText("连接网络失败，请检查网络");
					}
					department.toast.show();

				}

				break;

			// A request code of 616 logs out whatever arg2 holds.
			case 616: {
				CardUiHelper.logoutToMyCard(department);
			}
				break;

			// Sub-department list, passed whole to showSubDepartments on success.
			case 120:
				switch (msg.arg2) {
				case 200: {
					department.showSubDepartments(msg);
				}
					break;
				case 616: {
					department.loadingDialog.dismiss();
					CardUiHelper.logoutToMyCard(department);
				}
					break;
				default:
					department.loadingDialog.dismiss();
					if (msg.obj != null) {
						JSONObject response = (JSONObject) msg.obj;
						department.toast.setText(response
								.getString("message"));
					} else {
						department.toast.setText("连接网络失败，请检查网络");
					}
					department.toast.show();
					break;
				}

				break;

			// The loading dialog closes before the status switch, so every status of this reply,
			// 616 included, closes it.
			case 130:
				department.loadingDialog.dismiss();
				switch (msg.arg2) {
				case 200: {
					department.showConcentList(msg);
				}
					break;
				case 616: {
					CardUiHelper.logoutToMyCard(department);
				}
					break;
				default:
					if (msg.obj != null) {
						JSONObject response = (JSONObject) msg.obj;
						department.toast.setText(response
								.getString("message"));
					} else {
						department.toast.setText("连接网络失败，请检查网络");
					}
					department.toast.show();
					break;
				}
				break;

			// On success this reply is reported only through the server's message toast.
			case 140:
				department.loadingDialog.dismiss();

				if (msg.obj != null) {
					// On status 200 with a null body, data stays empty and getString throws JSONException.
					data = (JSONObject) msg.obj;
				}

				switch (msg.arg2) {
				case 200:
					department.toast.setText(data.getString("message"));
					department.toast.show();
					break;
				case 616: {
					CardUiHelper.logoutToMyCard(department);
				}
					break;
				default:
					if (msg.obj != null) {
						JSONObject response = (JSONObject) msg.obj;
						department.toast.setText(response
								.getString("message"));
					} else {
						department.toast.setText("连接网络失败，请检查网络");
					}
					department.toast.show();
					break;
				}

				break;

			// A second path to the slot table. It switches layouts and clears old slot buttons as
			// code 3 does, but sets pendingAction to 103. It hands the whole body to
			// showAppointmentInfo without updating targetName, confirmMessage or pendingArray, so
			// those keep their earlier values.
			case 170:
				department.loadingDialog.dismiss();
				JSONObject responsePaibans = null;
				if (msg.obj != null) {
					responsePaibans = (JSONObject) msg.obj;
				}
				switch (msg.arg2) {
				case 200: {
					RelativeLayout contents = (RelativeLayout) department
							.findViewById(R.id.ltDeptConcents);
					RelativeLayout paibanTable = (RelativeLayout) department
							.findViewById(R.id.ltDeptPaiban);

					paibanTable.setVisibility(View.VISIBLE);
					contents.setVisibility(View.GONE);
					DepartmentRequests.pendingAction = 103;
					while (department.radioButtons.size() > 0) {
						department.radioButtons.removeAll(department.radioButtons);
						department.paibanGroup.removeView(department.paibanGroup);
						department.currentRow.removeAllViews();
					}

					department.showAppointmentInfo(responsePaibans);
				}
					break;
				case 616: {
					CardUiHelper.logoutToMyCard(department);
				}
					break;
				default:
					if (msg.obj != null) {
						JSONObject response = (JSONObject) msg.obj;
						department.toast.setText(response
								.getString("message"));
					} else {
						department.toast.setText("连接网络失败，请检查网络");
					}
					department.toast.show();
					break;
				}
				break;

			// Child departments, requested by ChildDepartmentItemClickListener. Any non-200 status
			// hides the relGetChild panel, and 616 also logs out.
			case 180:
				switch (msg.arg2) {
				case 200: {

					Log.i("info", "sssssssssssssss");
					department.showChildDepartments(msg);
				}
					break;
				case 616:

					Log.i("info", "aaaaaaaaaaaaaaaaaaaa");
					
					department.loadingDialog.dismiss();
					CardUiHelper.logoutToMyCard(department);
					
					department.findViewById(R.id.relGetChild).setVisibility(
							View.GONE);
					break;
				default:
					department.findViewById(R.id.relGetChild).setVisibility(
							View.GONE);
					Log.i("info", "wwwwwwwwwwwwwwwwww");
					break;
				}
				break;
			// Unknown request codes show the server's message, or the network error text when
			// there is no body.
			default:
				if (msg.obj != null) {
					JSONObject response = (JSONObject) msg.obj;
					department.toast.setText(response.getString("message"));
				} else {
					department.toast.setText("连接网络失败，请检查网络");
				}
				department.toast.show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			department.toast.setText("发生了未知错误！");
			department.toast.show();
		}
	}
}
