/*
 * Main-thread handler that turns network replies for the department and doctor screen into lists.
 * msg.arg1 names the request, msg.arg2 carries its status and msg.obj the parsed JSON. Top-level
 * departments (802), sub-departments (120), child departments (5), a department's doctors (805)
 * and doctor search (4) each fill one list and attach the tap listener that drives the next step.
 * Each fetched array is stored on the owner so that listener can look up a row by its tap
 * position. A JSONException escaping the branches ends in a generic error toast.
 */
package com.belrebex.hospital.zhe2.experts;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.belrebex.hospital.zhe2.common.ListViewUtil;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [handles department list, doctor list and doctor search responses]
 */
class KeShiYiShengHandler extends Handler {

	/**
	 * The screen whose views and arrays every branch updates. Listeners created here reach it
	 * through this field.
	 */
	final KeShiYiSheng owner;
	
	KeShiYiShengHandler(KeShiYiSheng owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		try {
			// Shared by the 802 and 4 branches. It stays null when a 200 reply has no object, and
			// both branches treat that as an empty result.
			JSONArray jsonArray = null;
			// arg1 is the request code given with the call: for example, 805 and 5 come from the
			// department taps and 4 from the search watcher. Unknown codes fall to default and are
			// ignored.
			switch (msg.arg1) {
			case 802:// 获取一级目录
				// The dialog is dismissed before the status is checked, so it closes on success,
				// on 616 and on errors alike.
				owner.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:// success
					// On 200 with a null obj, jsonArray stays null and the empty-hint title is
					// shown.
					if (msg.obj != null) {
						jsonArray = (JSONArray) msg.obj;
					}
					// Emptiness is tested on the serialized text, so only a zero-length array
					// counts as empty. For [] or null the list is hidden and the mainListTitle
					// hint is shown instead.
					if (jsonArray != null && !jsonArray.toString().equals("[]")) {
						//第一列表隐藏提示
						owner.mainListTitle.setVisibility(View.GONE);
						//第一列表
						owner.deptArray = jsonArray;
						KeShiYiSheng.mainListView.setVisibility(View.VISIBLE);
						// Each row map holds only name, bound to R.id.title. Row i matches
						// deptArray entry i, which DoctorSelectListener reads.
						List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < jsonArray.length(); i++) {
							Map<String, Object> map1 = new HashMap<String, Object>();
							// getString throws for an entry without name. That aborts the whole
							// list and shows the generic error toast.
							String name = jsonArray.optJSONObject(i).getString("name");
							map1.put("name", name);
							list1.add(map1);
						}
						SimpleAdapter adapter1 = new SimpleAdapter(owner,
								list1, R.layout.listview_items, new String[] {
										"name" }, new int[] { R.id.title });
						KeShiYiSheng.mainListView.setAdapter(adapter1);
						KeShiYiSheng.mainListView
								.setOnItemClickListener(new DoctorSelectListener(this));
					} else {
						KeShiYiSheng.mainListView.setVisibility(View.GONE);
						owner.mainListTitle.setVisibility(View.VISIBLE);
					}
					break;
				// Status 616 goes to CardUiHelper.logoutToMyCard instead of showing a message.
				case 616:
					CardUiHelper.logoutToMyCard(owner);
					break;
				// 失败，弹出提示
				default:
					// On other statuses obj is cast to a JSONObject and its message is shown. A
					// null obj gives the network-failure text.
					if (msg.obj != null) {
						JSONObject jObject = (JSONObject) msg.obj;
						owner.toast.setText(jObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
					break;
				}
				break;

			case 805:
				owner.loadingDialog.dismissLoadingView();
				// selectedTab becomes 102 for every status of this reply, failures included.
				ExpertsViewHelper.selectedTab = 102;
				Log.i("info", "msg.arg2=" + msg.arg2 + "msg.obj=" + msg.obj);
				switch (msg.arg2) {
				case 200:// success
					try {
						// The adapter is cleared before the check, so an empty reply leaves no
						// earlier department's doctors behind.
						KeShiYiSheng.detailListView.setAdapter(null);
						// A non-empty reply swaps the ltExpMain1 layout for ltExpDetail. The inner
						// catch stops any failure here from reaching the outer error toast.
						if (msg.obj != null && !msg.obj.toString().equals("[]")) {
							JSONArray jArray = (JSONArray) msg.obj;
							owner.doctorArray = jArray;
							owner.detailListTitle.setVisibility(View.GONE);
							KeShiYiSheng.detailListView
									.setVisibility(View.VISIBLE);
							((RelativeLayout) owner
									.findViewById(R.id.ltExpMain1))
									.setVisibility(View.GONE);
							((RelativeLayout) owner
									.findViewById(R.id.ltExpDetail))
									.setVisibility(View.VISIBLE);
							// ExpertAdapter receives the doctor array, the list view itself and a
							// base address for the extra resources it loads.
							KeShiYiSheng.detailListView
									.setAdapter(new ExpertAdapter(owner.context,
											owner.doctorArray,
											KeShiYiSheng.detailListView,
											"https://api.hospital.example"
													+ ":443/proxy/additional/"));
							// Called after setAdapter. The outer scrollView is then scrolled back
							// to the top so the new list starts in view.
							ListViewUtil
									.setListViewHeight(KeShiYiSheng.detailListView);
							owner.scrollView.smoothScrollTo(0, 0);
							// A tap position here indexes doctorArray, because the adapter was
							// built from that same array.
							KeShiYiSheng.detailListView
									.setOnItemClickListener(new ScheduleSelectListener(this));
						} else {
							// An empty reply hides the tvlibiao label and the list and shows the
							// detailListTitle hint. The layouts are not swapped in this case.
							owner.findViewById(R.id.tvlibiao).setVisibility(
									View.GONE);
							KeShiYiSheng.detailListView
									.setVisibility(View.GONE);
							owner.detailListTitle.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 616:
					CardUiHelper.logoutToMyCard(owner);
					break;
				// 失败，弹出提示
				default:
					if (msg.obj != null) {
						JSONObject jObject = (JSONObject) msg.obj;
						owner.toast.setText(jObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
					break;
				}
				break;
			case 120:// 这部分是二级目录内容
				// For the sub-department list, any status other than 200 closes the loading
				// dialog and shows a message.
				switch (msg.arg2) {
				case 200:// success
					Log.i("info", "msg.arg2====" + msg.arg2 + "msg.obj="
							+ msg.obj);
					owner.loadingDialog.dismissLoadingView();
					if (msg.obj != null && !msg.obj.toString().equals("[]")) {
						// 把这个二级目录的数据先赋给一个数组expertArray，然后用它填充listview的数据
						JSONArray jArray = (JSONArray) msg.obj;
						// AppState reads this array by tap position to get the department id for
						// its two requests.
						owner.expertArray = jArray;
						owner.subListTitle.setVisibility(View.GONE);
						List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < jArray.length(); i++) {
							Map<String, Object> map1 = new HashMap<String, Object>();
							String name = jArray.optJSONObject(i).getString(
									"name");
							map1.put("name", name);
							list1.add(map1);
						}
						SimpleAdapter adapter1 = new SimpleAdapter(owner,
								list1, R.layout.listview_items, new String[] {
										"name" }, new int[] { R.id.title });
						KeShiYiSheng.secondListView.setAdapter(adapter1);
						KeShiYiSheng.secondListView
								.setOnItemClickListener(new AppState(this));
					} else {// 子目录数据为空时显示提示
						// An empty reply leaves whatever adapter secondListView already had and
						// only shows the hint.
						owner.subListTitle.setVisibility(View.VISIBLE);
					}
					break;
				default:
					owner.loadingDialog.dismissLoadingView();
					// instanceof guards the cast here, and optString gives an empty message
					// instead of throwing when the key is absent.
					if (msg.obj instanceof JSONObject) {
						owner.toast.setText(((JSONObject) msg.obj).optString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
					break;
				}
				break;
			// The parent-department reply does not check arg2 at all; only a non-empty JSONArray
			// obj is shown as the list.
			case 5:
				Log.i("info", "msg.arg2====" + msg.arg2 + "msg.obj=" + msg.obj);
				// The list view is looked up again on every reply and its adapter cleared. An
				// empty or non-array reply therefore shows no old rows.
				owner.secondaryListView = (ListView) owner
						.findViewById(R.id.listview);
				owner.secondaryListView.setAdapter(null);
				ListViewUtil.setListViewHeight(owner.secondaryListView);
				JSONArray categoryArray;
				List<Map<String, Object>> departMenuList = new ArrayList<Map<String, Object>>();
				if (msg.obj instanceof JSONArray && !msg.obj.toString().equals("[]")) {
					owner.secondaryListView.setVisibility(View.VISIBLE);
					categoryArray = (JSONArray) msg.obj;
					// Stored so CardActivity can read the tapped child department's id by
					// position.
					owner.categoryArray = categoryArray;
					for (int j = 0; j < categoryArray.length(); j++) {

						Map<String, Object> map = new HashMap<String, Object>();
						String department = categoryArray.getJSONObject(j)
								.optString("name");
						// Rows here use the key department rather than name. The adapter's
						// from-array below must use the same key.
						map.put("department", department);
						departMenuList.add(map);
					}

					SimpleAdapter adapter1 = new SimpleAdapter(owner,
							departMenuList, R.layout.listview_items,
							new String[] { "department" },
							new int[] { R.id.title });

					owner.secondaryListView.setAdapter(adapter1);
					ListViewUtil.setListViewHeight(owner.secondaryListView);

					owner.secondaryListView
							.setOnItemClickListener(new CardActivity(this));
				} else {
					// With no children, both the tvchild label and the list are hidden.
					owner.findViewById(R.id.tvchild)
							.setVisibility(View.GONE);
					owner.secondaryListView.setVisibility(View.GONE);
				}
				break;
			case 4:

				switch (msg.arg2) {
				case 200:// success
					// selectedTab is set to 4 only on a 200 reply.
					ExpertsViewHelper.selectedTab = 4;
					if (msg.obj != null) {
						jsonArray = (JSONArray) msg.obj;
						// Search results replace doctorArray, the same field the 805 branch fills.
						// Whichever reply arrived last decides what a tapped position refers to.
						owner.doctorArray = jsonArray;
						Log.i("info", "expertJsonArray=" + owner.doctorArray);
					}
					if (jsonArray != null && !jsonArray.toString().equals("[]")) {
						List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// getJSONObject throws for a non-object entry. optString gives an
							// empty string for a missing field.
							JSONObject o = jsonArray.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							String doctor = o.optString("doctorName");
							String department = o.optString("departmentName");
							map.put("doctorName", doctor);
							map.put("departmentName", department);
							list1.add(map);
						}
						KeShiYiSheng.mainListView.setVisibility(View.GONE);
						owner.searchResultList.setVisibility(View.VISIBLE);
						// Each row shows two columns: doctorName in R.id.title and departmentName
						// in R.id.textnumber.
						SimpleAdapter simpleadapter = new SimpleAdapter(
								owner, list1,
								R.layout.listview_items, new String[] {
										"doctorName", "departmentName" },
								new int[] { R.id.title, R.id.textnumber });
						owner.loadingDialog.dismissLoadingView();
						owner.searchResultList.setAdapter(simpleadapter);

						owner.searchResultList
								.setOnItemClickListener(new DepartmentItemClickListener(this));
					} else {
						// An empty search still shows the result list, with no adapter, plus a
						// toast. The main list stays hidden.
						owner.loadingDialog.dismissLoadingView();
						KeShiYiSheng.mainListView.setVisibility(View.GONE);
						owner.searchResultList.setVisibility(View.VISIBLE);
						owner.searchResultList.setAdapter(null);
						owner.toast.setText("暂无该条记录");
						owner.toast.show();
					}
					break;
				// Status 650 shows a fixed parameter-format message. Any other non-200 status
				// shows a generic search failure, and the reply body is not read.
				case 650:
					owner.loadingDialog.dismissLoadingView();
					owner.toast.setText("参数格式错误或不符合约定");
					owner.toast.show();
					break;
				default:
					owner.loadingDialog.dismissLoadingView();
					owner.toast.setText("搜索失败,请稍后再试");
					owner.toast.show();
					// 失败，弹出提示
					break;
				}
				break;

			default:

				break;
			}

		} catch (JSONException e) {
			// Any JSONException thrown by the branches ends here with a generic error toast.
			e.printStackTrace();
			owner.toast.setText("发生了未知错误！");
			owner.toast.show();
		}

	}
}
