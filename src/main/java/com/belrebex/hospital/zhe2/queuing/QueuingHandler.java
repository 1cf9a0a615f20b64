/*
 * Turns replies to the queuing screen's network requests into UI changes on the Queuing activity.
 * handleMessage routes each message first on msg.arg1, then on msg.arg2. msg.obj holds the parsed
 * payload as a JSONArray or JSONObject, or null. Besides the given Queuing instance, it writes
 * static state shared through Queuing and QueuingActions, such as pageState, the department lists
 * and the book and cancel buttons. List click listeners are built with this handler, and a
 * JSONException outside kind 888's detail refresh ends in a generic error toast.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QueuingHandler extends Handler {

	/**
	 * Activity whose views and fields the branches read and write.
	 */
	final Queuing queuing;

	QueuingHandler(Queuing queuing) {
		this.queuing = queuing;
	}

	@Override
	public void handleMessage(Message msg) {
		try {

			JSONObject result = null;

			// Dismissed before any parsing, so a reply of any kind clears the loading view even
			// when a later step throws; kinds 800, 120, 130 and 888 call it again.
			Queuing.loadingDialog.dismissLoadingView();

			switch (msg.arg1) {
			// On success the search list replaces the department list before the payload is
			// checked, so a null or empty result only toasts while the search list keeps its
			// previous adapter.
			case 3: {
				switch (msg.arg2) {
				case 200: {
					QueuingActions.pageState = 3;
					Queuing.firstLoad = false;
					queuing.searchList.setVisibility(View.VISIBLE);
					Queuing.deptMainList.setVisibility(View.GONE);
					JSONArray searchResult = null;
					List<Map<String, Object>> searchResultData = null;
					// An array with no entries serializes as [] and takes the toast path.
					if (msg.obj == null
							|| msg.obj.toString().equals("[]")) {

						queuing.toast.setText("暂无该条记录");
						queuing.toast.show();
					} else {
						searchResult = (JSONArray) msg.obj;
						// Stored on the activity next to the adapter built from it; list row i
						// shows entry i.
						queuing.searchResults = searchResult;

						searchResultData = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < searchResult.length(); i++) {
							JSONObject obj = searchResult.getJSONObject(i);
							Map<String, Object> map = new HashMap<String,Object>();
							// optString gives an empty title for a missing name instead of
							// throwing, unlike the getString used in kinds 800 and 120.
							map.put("name", obj.optString("name"));
							searchResultData.add(map);
						}
						SimpleAdapter searchResultAdapter = new SimpleAdapter(
								queuing, searchResultData,
								R.layout.listview_items,
								new String[] { "name" },
								new int[] { R.id.title });
						queuing.searchList.setAdapter(searchResultAdapter);
						queuing.searchList
								.setOnItemClickListener(new CurrentOrderClickListener(this));
					}
				}
					break;
				// 650 and every other status show the same search-failed toast.
				case 650:
					queuing.toast.setText("搜索失败,请稍后再试");
					queuing.toast.show();
					break;
				default:
					queuing.toast.setText("搜索失败,请稍后再试");
					queuing.toast.show();
					break;
				}
			}
				break;
			// Department order view: sets pageState 4, then fills the header, the book or cancel
			// state and the order list from one JSONObject payload.
			case 4: {
				switch (msg.arg2) {
				case 200: {
					QueuingActions.pageState = 4;
					RelativeLayout contentLayout = (RelativeLayout) queuing
							.findViewById(R.id.ltQueuingDeptDetailConent);
					RelativeLayout titleLayout = (RelativeLayout) queuing
							.findViewById(R.id.ltQueuingDeptDetail);
					contentLayout.setVisibility(View.VISIBLE);
					titleLayout.setVisibility(View.GONE);
					RelativeLayout myLayout = (RelativeLayout) queuing
							.findViewById(R.id.ltQueuing_new);
					myLayout.setVisibility(View.GONE);
					ListView currentAdapter = (ListView) queuing
							.findViewById(R.id.listView2);
					DepartmentOrderAdapter adapter = null;
					Queuing.deptText = (TextView) queuing
							.findViewById(R.id.paidui_title);
					TextView updateTextView = (TextView) queuing
							.findViewById(R.id.queueupdatetime);
					// The selected mode's button gets the _press drawable, so expertMode false
					// marks the normal button as pressed.
					if (!Queuing.expertMode) {
						Queuing.expertButton
								.setBackgroundResource(R.drawable.zhuanjiamenzhen_pic);
						Queuing.normalButton
								.setBackgroundResource(R.drawable.putongmenzhen_press_pic);
					} else {
						Queuing.expertButton
								.setBackgroundResource(R.drawable.zhuanjiamenzhen_press_pic);
						Queuing.normalButton
								.setBackgroundResource(R.drawable.putongmenzhen_pic);
					}
					// With a null payload the layouts and buttons above still switch, but the
					// title, update time and orders keep their old contents.
					if (msg.obj != null) {
						result = (JSONObject) msg.obj;
						// departmentName keeps the raw department string, and the title appends
						// 叫号信息 to it.
						queuing.departmentName = result.getString("department");
						Queuing.deptText.setText(result.getString("department")
								+ "叫号信息");
						String updateTime = result.getString("updateTime");
						updateTextView.setText(updateTime);
						// Sets the subscribed flag from the server key, spelled "hasSubsribed";
						// exactly one of book and cancel stays visible.
						queuing.subscribed = result.getBoolean("hasSubsribed");
						if (queuing.subscribed) {
							Queuing.bookButton.setVisibility(View.GONE);
							Queuing.cancelButton.setVisibility(View.VISIBLE);
						} else if (!queuing.subscribed) {
							Queuing.cancelButton.setVisibility(View.GONE);
							Queuing.bookButton.setVisibility(View.VISIBLE);
						}
						// A missing or non-array orders key throws into the outer catch after the
						// title, update time and buttons were already set.
						JSONArray orders = result.getJSONArray("orders");
						if (orders != null) {
							// The adapter holds the orders array by reference and reads entries
							// each time a row renders.
							adapter = new DepartmentOrderAdapter(
									queuing.context, orders,
									currentAdapter);
							currentAdapter.setAdapter(adapter);
						}
					}
				}
					break;
				case 650:
					queuing.toast.setText("搜索失败,请稍后再试");
					queuing.toast.show();
					break;
				// Other statuses for this kind are silent.
				default:
					break;
				}
			}
				break;
			// Department list reply: retitles the screen, swaps ltMyqueuing for ltQueuing_new and
			// records pageState 102 before the payload is looked at.
			case 800: {
				Queuing.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200: {
					JSONArray deptMainArray = null;
					List<Map<String, Object>> deptMainData = null;
					Queuing.titleText.setText("查询科室叫号");
					RelativeLayout myQueuingLayout=(RelativeLayout) queuing
							.findViewById(R.id.ltMyqueuing);
					RelativeLayout newQueuingLayout=(RelativeLayout) queuing
							.findViewById(R.id.ltQueuing_new);
					myQueuingLayout.setVisibility(View.GONE);
					newQueuingLayout.setVisibility(View.VISIBLE);
					
					QueuingActions.pageState = 102;
					// When obj is null, deptMainArray stays null and is treated like an empty
					// list.
					if (msg.obj != null) {
						deptMainArray = (JSONArray) msg.obj;
					}
					// An empty or missing list shows deptMainText in place of the department list.
					if (deptMainArray == null || deptMainArray.toString().equals("[]")) {
						Queuing.deptMainList.setVisibility(View.GONE);
						queuing.deptMainText.setVisibility(View.VISIBLE);
					} else {
						queuing.deptMainText.setVisibility(View.GONE);
						queuing.deptMainData = deptMainArray;
						Queuing.deptMainList.setVisibility(View.VISIBLE);
						deptMainData = new ArrayList<Map<String, Object>>();
						// The adapter is rebuilt and re-set after each appended entry, so three
						// departments set it three times and it ends bound to all three; a missing
						// name throws partway and leaves the partial list bound.
						for (int i = 0; i < deptMainArray.length(); i++) {
							JSONObject obj = deptMainArray.getJSONObject(i);
							Map<String, Object> map = new HashMap<String,Object>();
							map.put("department", obj.getString("name"));
							deptMainData.add(map);
							SimpleAdapter adapter = new SimpleAdapter(
									queuing, deptMainData,
									R.layout.listview_items,
									new String[] { "department" },
									new int[] { R.id.title });
							Queuing.deptMainList.setAdapter(adapter);
							Queuing.deptMainList
									.setOnItemClickListener(new CategoryClickListener(this));
						}
					}
				}
					break;
				// 616 hands off to CardUiHelper.logoutToMyCard, as it does in several other kinds.
				case 616:
					CardUiHelper.logoutToMyCard(queuing);
					break;
				// Error payloads are cast to JSONObject and their message field is shown; a null
				// payload shows the network failure text instead.
				default:
					if (msg.obj != null) {
						result = (JSONObject) msg.obj;
						queuing.toast.setText(result.getString("message"));
					} else {
						queuing.toast.setText("连接网络失败，请检查网络");
					}
					queuing.toast.show();
					break;
				}

			}
				break;
			// Department detail list reply, shaped like kind 800 but without layout or title
			// changes, and its adapter is set once after the loop.
			case 120: {
				Queuing.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200: {
					JSONArray deptDetailArray = null;
					List<Map<String, Object>> deptDetailData = null;
					if (msg.obj != null) {
						deptDetailArray = (JSONArray) msg.obj;
						// Stored before the emptiness test, so an empty array still replaces
						// earlier detail data.
						queuing.deptDetailData = deptDetailArray;
					}
					// The null-payload case counts as empty here, just as in kind 800.
					if (deptDetailArray == null || deptDetailArray.toString().equals("[]")) {
						Queuing.deptDetailList.setVisibility(View.GONE);
						queuing.deptDetailText.setVisibility(View.VISIBLE);
					} else {
						queuing.deptDetailText.setVisibility(View.GONE);
						Queuing.deptDetailList.setVisibility(View.VISIBLE);
						deptDetailData = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < deptDetailArray.length(); i++) {
							JSONObject departResult = deptDetailArray
									.getJSONObject(i);
							Map<String, Object> deptDetailMap = new HashMap<String,Object>();
							deptDetailMap.put("name",
									departResult.getString("name"));
							deptDetailData.add(deptDetailMap);
						}
						SimpleAdapter deptDetailAdapter = new SimpleAdapter(
								queuing, deptDetailData,
								R.layout.listview_items,
								new String[] { "name" }, new int[] { R.id.title });
						Queuing.deptDetailList.setAdapter(deptDetailAdapter);
						// List row i shows entry i of deptDetailData, and the listener receives
						// this handler.
						Queuing.deptDetailList.setOnItemClickListener(new DeptListClickListener(this));
					}
				}
					break;
				case 616:
					CardUiHelper.logoutToMyCard(queuing);
					break;
				default:
					if (msg.obj != null) {
						result = (JSONObject) msg.obj;
						queuing.toast.setText(result.getString("message"));
					} else {
						queuing.toast.setText("连接网络失败，请检查网络");
					}
					queuing.toast.show();
					break;
				}
			}
				break;
			// Renders department orders as kind 4 does, but leaves pageState and ltQueuing_new
			// untouched.
			case 130: {
				Queuing.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200: {
					RelativeLayout contentLayout = (RelativeLayout) queuing
							.findViewById(R.id.ltQueuingDeptDetailConent);
					RelativeLayout titleLayout = (RelativeLayout) queuing
							.findViewById(R.id.ltQueuingDeptDetail);
					contentLayout.setVisibility(View.VISIBLE);
					titleLayout.setVisibility(View.GONE);
					ListView currentAdapter = (ListView) queuing
							.findViewById(R.id.listView2);
					DepartmentOrderAdapter adapter = null;
					Queuing.deptText = (TextView) queuing
							.findViewById(R.id.paidui_title);
					TextView updateTextView = (TextView) queuing
							.findViewById(R.id.queueupdatetime);
					if (!Queuing.expertMode) {
						Queuing.expertButton
								.setBackgroundResource(R.drawable.zhuanjiamenzhen_pic);
						Queuing.normalButton
								.setBackgroundResource(R.drawable.putongmenzhen_press_pic);
					} else {
						Queuing.expertButton
								.setBackgroundResource(R.drawable.zhuanjiamenzhen_press_pic);
						Queuing.normalButton
								.setBackgroundResource(R.drawable.putongmenzhen_pic);
					}
					if (msg.obj != null) {
						result = (JSONObject) msg.obj;
						queuing.departmentName = result.getString("department");
						Queuing.deptText.setText(result.getString("department")
								+ "叫号信息");
						String updateTime = result.getString("updateTime");
						updateTextView.setText(updateTime);
						// Same hasSubsribed handling as kind 4.
						queuing.subscribed = result.getBoolean("hasSubsribed");
						if (queuing.subscribed) {
							Queuing.bookButton.setVisibility(View.GONE);
							Queuing.cancelButton.setVisibility(View.VISIBLE);
						} else if (!queuing.subscribed) {
							Queuing.cancelButton.setVisibility(View.GONE);
							Queuing.bookButton.setVisibility(View.VISIBLE);
						}
						JSONArray orders = result.getJSONArray("orders");
						if (orders != null) {
							adapter = new DepartmentOrderAdapter(
									queuing.context, orders,
									currentAdapter);
							currentAdapter.setAdapter(adapter);
						}
					}
				}
					break;
				case 616:
					CardUiHelper.logoutToMyCard(queuing);
					break;
				default:
					if (msg.obj != null) {
						result = (JSONObject) msg.obj;
						queuing.toast.setText(result.getString("message"));
					} else {
						queuing.toast.setText("连接网络失败，请检查网络");
					}
					queuing.toast.show();
					break;
				}
			}
				break;
			// 616 as arg1 logs out whatever arg2 holds.
			case 616:
				CardUiHelper.logoutToMyCard(queuing);
				break;
			// Unsubscribe reply: success swaps the cancel button back to book, and both paths
			// dismiss the loading view after the toast.
			case 2: {
				switch (msg.arg2) {
				case 200: {
					Toast.makeText(queuing, "取消订阅成功", 2000).show();
					Queuing.cancelButton.setVisibility(View.GONE);
					Queuing.bookButton.setVisibility(View.VISIBLE);
					Queuing.loadingDialog.dismissLoadingView();
				}
					break;
				default:
					// The new object is overwritten at once; a null obj shows the network
					// failure text.
					result = new JSONObject();
					result = (JSONObject) msg.obj;
					Toast.makeText(queuing, result != null ? result.getString("message")
							: "连接网络失败，请检查网络", 2000).show();
					Queuing.loadingDialog.dismissLoadingView();
					break;
				}
			}
				break;
			// 200 and unlisted statuses show an alert; 630 and 631 show the payload's message in a
			// confirm dialog.
			case 806: {
				switch (msg.arg2) {
				case 200:
					queuing.showAlertDialog("支付成功！");
					break;
				case 630:
					// Casting a null obj yields null without error, and the check below then skips
					// the dialog.
					result = (JSONObject) msg.obj;
					if(msg.obj!=null){
						queuing.showConfirmDialog(result.getString("message"));
					}
					break;
				case 631:
					result = (JSONObject) msg.obj;
					if(msg.obj!=null){
						queuing.showConfirmDialog(result.getString("message"));
					}
					break;
				default:
					queuing.showAlertDialog("支付失败！");
					break;
				}
			}
				break;
			// isNotification is cleared before the status check, so every status of this kind
			// resets it.
			case 811: {
				queuing.isNotification = false;
				switch (msg.arg2) {
				case 200: {

					JSONArray res = null;
					if (msg.obj != null) {
						res = (JSONArray) msg.obj;
						// Replaced only when a payload came; a null payload keeps the old array.
						queuing.queueArray = res;
					}
					queuing.queueList = (ListView) queuing
							.findViewById(R.id.ListView1);
					// res is null when obj is null, and the list is then left as it was.
					if (res == null) break;
					// longest department name in the queue list
					Queuing.queueLevel = 0;
					// Department names of lengths 3, 5 and 4 give queueLevel 5; an empty array
					// leaves it at 0.
					for (int z = 0; z < res.length(); z++) {
						JSONObject resultA = res.getJSONObject(z);
						// An entry without department throws here, after queueArray already holds
						// the new array but before the adapter is set.
						int length = resultA.getString("department").length();
						if (length >= Queuing.queueLevel) {
							Queuing.queueLevel = length;
						}
					}
					queuing.queueList.setAdapter(new QueuingListAdapter(
							queuing.context, queuing.queueArray,
							queuing.queueList));
					queuing.queueList.setOnItemClickListener(new OrderDetailClickListener(this));
				}
					break;
				case 630:
					result = (JSONObject) msg.obj;
					if(msg.obj!=null){
						queuing.showConfirmDialog(result.getString("message"));
					}
					break;
				case 631:
					result = (JSONObject) msg.obj;
					if(msg.obj!=null){
						queuing.showConfirmDialog(result.getString("message"));
					}
					break;
				case 616:
					CardUiHelper.logoutToMyCard(queuing);
					break;
				default:
					if (msg.obj != null) {
						result = (JSONObject) msg.obj;
						queuing.toast.setText(result.getString("message"));
					} else {
						queuing.toast.setText("连接网络失败，请检查网络");
					}
					queuing.toast.show();
					break;
				}
			}
				break;
			// Entry detail reply: sets pageState 101 and swaps ltQueuingMain for ltQueuingDetail
			// before parsing, so a missing key leaves the detail layout showing its old texts.
			case 802: {
				QueuingActions.pageState = 101;
				RelativeLayout mainLayout = (RelativeLayout) queuing
						.findViewById(R.id.ltQueuingMain);
				RelativeLayout detailLayout = (RelativeLayout) queuing
						.findViewById(R.id.ltQueuingDetail);
				mainLayout.setVisibility(View.GONE);
				detailLayout.setVisibility(View.VISIBLE);
				if (msg.obj != null) {
					result = (JSONObject) msg.obj;
					Log.v("q", "obj==" + result);
					String depart = result.getString("department");
					String myNumber = result.getString("myOrder");
					String left = result.getString("left");
					String leftTime = result.getString("leftTime");
					String scheduleTime = result.getString("scheduleTime");
					TextView departText = (TextView) queuing
							.findViewById(R.id.departext);
					TextView myNumberText = (TextView) queuing
							.findViewById(R.id.mynumber);
					TextView leftNumberText = (TextView) queuing
							.findViewById(R.id.leftnumber);
					TextView leftPeopleText = (TextView) queuing
							.findViewById(R.id.leftpeople);
					TextView scheduleTimeText = (TextView) queuing
							.findViewById(R.id.scheduleTime);
					TextView leftTimeText = (TextView) queuing
							.findViewById(R.id.leftTime);
					departText.setText(depart);
					myNumberText.setText(myNumber);
					// left fills both leftnumber, wrapped as (第left位), and leftpeople; kind 888
					// puts curOrder into leftnumber instead.
					leftNumberText.setText("(第" + left + "位)");
					leftPeopleText.setText(left);
					scheduleTimeText.setText(scheduleTime);
					leftTimeText.setText(leftTime + "分钟");
				}
				// Reached only when every read above succeeded; a JSONException skips this reset.
				queuing.isNotification = false;
			}
				break;
			// The success toast is shown before the payload is checked, so it appears even when a
			// null payload stops the refresh.
			case 888: {
				Queuing.loadingDialog.dismissLoadingView();
				// Refresh reply: rebuilds the queue list, then re-renders the detail for the entry
				// at index selectedPosition.
				switch (msg.arg2) {
				case 200: {

					queuing.toast.setText("更新成功");
					queuing.toast.show();

					JSONArray res = null;
					if (msg.obj != null) {
						res = (JSONArray) msg.obj;
						queuing.queueArray = res;
					}
					queuing.queueList = (ListView) queuing
							.findViewById(R.id.ListView1);
					// Breaks out of the arg2 switch, leaving the adapter and detail texts
					// unchanged.
					if (res == null) break;
					// longest department name in the queue list
					Queuing.queueLevel = 0;
					for (int z = 0; z < res.length(); z++) {
						JSONObject resultA = res.getJSONObject(z);
						int length = resultA.getString("department").length();
						if (length >= Queuing.queueLevel) {
							Queuing.queueLevel = length;
						}
					}
					queuing.queueList.setAdapter(new QueuingListAdapter(queuing.context,
							queuing.queueArray, queuing.queueList));
					// A missing key or an out-of-range selectedPosition is caught here, so the list
					// refresh still stands and the "update succeeded" toast has already been
					// shown.
					try {
						// Each field re-fetches the entry at selectedPosition; with two entries,
						// selectedPosition 2 throws at this first lookup and no text changes.
						String depart = queuing.queueArray.getJSONObject(Queuing.selectedPosition)
								.getString("department");
						String myNumber = queuing.queueArray.getJSONObject(Queuing.selectedPosition)
								.getString("myOrder");
						String leftPeopleCount = queuing.queueArray
								.getJSONObject(Queuing.selectedPosition).getString("left");
						String leftTime = queuing.queueArray.getJSONObject(Queuing.selectedPosition)
								.getString("leftTime");
						String scheduleTime = queuing.queueArray
								.getJSONObject(Queuing.selectedPosition).getString(
										"scheduleTime");
						String curOrder = queuing.queueArray.getJSONObject(Queuing.selectedPosition)
								.getString("curOrder");

						TextView departText = (TextView) queuing
								.findViewById(R.id.departext);
						TextView myNumberText = (TextView) queuing
								.findViewById(R.id.mynumber);
						TextView leftNumberText = (TextView) queuing
								.findViewById(R.id.leftnumber);
						TextView leftPeopleText = (TextView) queuing
								.findViewById(R.id.leftpeople);
						TextView scheduleTimeText = (TextView) queuing
								.findViewById(R.id.scheduleTime);
						TextView leftTimeText = (TextView) queuing
								.findViewById(R.id.leftTime);

						departText.setText(depart);
						// myOrder gets a 号 suffix here but not in kind 802.
						myNumberText.setText(myNumber + "号");
						leftNumberText.setText("第" + curOrder + "号");
						leftPeopleText.setText(leftPeopleCount);
						scheduleTimeText.setText(scheduleTime);
						leftTimeText.setText(leftTime + "分钟");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
					break;
				case 630:
					result = (JSONObject) msg.obj;
					if(msg.obj!=null){
						queuing.showConfirmDialog(result.getString("message"));
					}
					break;
				case 631:
					result = (JSONObject) msg.obj;
					if(msg.obj!=null){
						queuing.showConfirmDialog(result.getString("message"));
					}
					break;
				case 616:
					CardUiHelper.logoutToMyCard(queuing);
					break;
				default:
					if (msg.obj != null) {
						result = (JSONObject) msg.obj;
						queuing.toast.setText(result.getString("message"));
					} else {
						queuing.toast.setText("连接网络失败，请检查网络");
					}
					queuing.toast.show();
					break;
				}
			}
				break;
			// Any unlisted arg1 is handled as an error reply.
			default:
				if (msg.obj != null) {
					result = (JSONObject) msg.obj;
					queuing.toast.setText(result.getString("message"));
				} else {
					queuing.toast.setText("连接网络失败，请检查网络");
				}
				queuing.toast.show();
				break;
			}

		} catch (JSONException e) {
			// Work done before the throw stays, such as a layout switch or a stored array, and the
			// generic error toast follows.
			e.printStackTrace();
			queuing.toast.setText("发生了未知错误！");
			queuing.toast.show();
		}
	}
}
