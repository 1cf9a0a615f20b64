/*
 * Main-thread handler that turns Sheet network replies into UI, switching on arg1 as the request
 * kind and arg2 as the status. Kind 3 shows an item explanation or a search offer, 1500 binds the
 * report list, 1600 switches the Sheet into detail mode and fills it from one report, 806 reports
 * the outcome of a balance reduction, and 616 logs the user out. Every JSONException, including
 * the ones thrown on purpose for empty 200 replies, lands in one catch that shows a generic error
 * toast. Besides Sheet fields it writes the static Sheet.sheetList, Sheet.queryButton and
 * SheetNavigator.mode.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SheetHandler extends Handler {
	final Sheet sheet;
	
	SheetHandler(Sheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void handleMessage(Message msg) {

		JSONArray arrays = null;
		JSONObject json = null;

		try {
			// Request kinds not listed here fall to the default branch at the bottom, which shows
			// the reply's message or a fixed fallback text.
			switch (msg.arg1) {

			case 3:
				if (msg.obj != null) {
					json = (JSONObject)msg.obj;
				}

				// Here json stays null if obj was null; the 200 branch then reports it through
				// the JSONException catch.
				switch (msg.arg2) {

				// 返回了解释
				case 200:
					if (json == null) {
						throw new JSONException("empty reply");
					}
					// A body without an explain key also throws and ends in the same error toast.
					String explain = json.getString("explain");
					new AlertDialog.Builder(sheet)
							.setTitle("\u8be6\u7ec6\u60c5\u51b5")
							.setMessage(explain)
							.setPositiveButton("\u786e\u5b9a",new SheetDismissListener(this))
							.create().show();
					break;

				// 没有返回解释时，询问用户是否百度一下
				case 638:
					// The positive button passes this handler to BaiduSearchClickListener; the
					// negative CancelListener does nothing, so the dialog only closes.
					new AlertDialog.Builder(sheet)
							.setTitle("\u8be6\u7ec6\u60c5\u51b5")
							.setMessage("\u6ca1\u6709\u627e\u5230\u6761\u76ee\u7684\u89e3\u91ca\uff0c\u662f\u5426\u8981\u6c42\u767e\u5ea6\u4e00\u4e0b\uff1f")
							.setPositiveButton("\u786e\u5b9a",new BaiduSearchClickListener(this))
							.setNegativeButton("\u53d6\u6d88",new CancelListener(this))
							.create().show();
					break;
					
				// 650 carries a server message; a 650 with no body shows nothing at all.
				case 650:
					if (msg.obj != null) {
						json = (JSONObject) msg.obj;
						sheet.toast.setText(json.getString("message"));
						sheet.toast.show();
					}			
					break;

				// Any other status shows the server's message, or fixed fallback text when there
				// was no body; a body without message throws into the catch.
				default:
					if (msg.obj != null) {
						json = (JSONObject) msg.obj;
						sheet.toast.setText(json.getString("message"));
					} else
						sheet.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
					sheet.toast.show();
					break;
				}
				break;
				
            // 616 as a request kind is handled like the 616 status inside kinds 1500 and 1600, by
            // calling CardUiHelper.logoutToMyCard with the Sheet.
            case 616:
            	CardUiHelper.logoutToMyCard(sheet);
            	break;

			case 1500:
				// Any list reply clears fromNotification and dismisses the loading view, whatever
				// its status.
				sheet.fromNotification = false;
				sheet.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				// 200表示服务器返回数据成功
				case 200:
					if (msg.obj == null) {
						throw new JSONException("empty reply");
					}
					// A 200 with no body was rejected at the start of this case.
					if (msg.obj != null) {
						// The list body is kept on the Sheet as sheetArray and also handed to the
						// adapter below.
						arrays = (JSONArray) msg.obj;
						sheet.sheetArray = arrays;
					}
					final ListView lvSheet = (ListView) sheet
							.findViewById(R.id.lvSheetInformation);
					// The adapter receives the list view itself along with the context and the
					// reply array.
					final SheetJsonAdapter adapter = new SheetJsonAdapter(
							sheet.context, arrays, lvSheet);
					lvSheet.setAdapter(adapter);

					// 点击报告加载详情
					lvSheet
							.setOnItemClickListener(new ReportItemClickListener(this));
					break;
					
				// 630 and 631 both show the server's message in the Sheet's confirm dialog; with
				// no body nothing is shown.
				case 630:
					if (msg.obj != null) {
						json = (JSONObject) msg.obj;
						sheet.showConfirmDialog(json.getString("message"));
					}			
					break;
					
				case 631:
					if (msg.obj != null) {
						json = (JSONObject) msg.obj;
						sheet.showConfirmDialog(json.getString("message"));
					}			
					break;

				case 616:
					CardUiHelper.logoutToMyCard(sheet);
					break;
					
				// Same fallback as kind 3: the server's message if there is a body, fixed text
				// otherwise.
				default:
					if (msg.obj != null) {
						json = (JSONObject) msg.obj;
						sheet.toast.setText(json.getString("message"));
					} else
						sheet.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
					sheet.toast.show();
					break;
				}
				break;

			case 1600:

				// The loading view shown by a report tap is dismissed here for every detail
				// status.
				sheet.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					if (msg.obj == null) {
						throw new JSONException("empty reply");
					}
					// 切换到详情模式，隐藏查询按钮
					SheetNavigator.mode = 101;
					Sheet.queryButton.setVisibility(View.GONE);

					final RelativeLayout inspectionLayout = (RelativeLayout) sheet
							.findViewById(R.id.Rt_one);
					final RelativeLayout examinationLayout = (RelativeLayout) sheet
							.findViewById(R.id.Rt_Two);
					final TextView from = (TextView) sheet
							.findViewById(R.id.tvSheetDept);
					final TextView name = (TextView) sheet
							.findViewById(R.id.tvSheetUser);
					final TextView type = (TextView) sheet
							.findViewById(R.id.tvSheetType);
					final TextView time = (TextView) sheet
							.findViewById(R.id.tvSheetTime);
					final TextView Time = (TextView) sheet
							.findViewById(R.id.tvSheetDoc);

					// The list layout is hidden and the detail layout shown before any field is
					// parsed, so a parse error partway leaves the detail layout visible with some
					// fields unset.
					sheet.mainLayout.setVisibility(View.GONE);
					sheet.detailLayout.setVisibility(View.VISIBLE);

					// A 200 with no body was rejected at the start of this case.
					JSONObject obj = null;
					if (msg.obj != null) {
						obj = (JSONObject) msg.obj;
					}
					// All six header fields are read up front, so a missing one throws before any
					// text is set.
					String department = obj.getString("department");
					String reportType = obj.getString("reportType");
					String generateTime = obj.getString("generateTime");
					String doctor = obj.getString("doctor");
					String realName = obj.getString("realName");
					String typeName = obj.getString("typeName");

					// reportType selects the layout: inspection shows the item table, exam shows
					// impression and description text, and any other value leaves both layouts as
					// they were.
					if (reportType.equals("inspection")) {
						inspectionLayout.setVisibility(View.VISIBLE);
						examinationLayout.setVisibility(View.GONE);
						JSONArray array = obj.getJSONArray("items");
						// The static list is replaced for each detail reply, then filled with one
						// map per item and a 1-based id, so the third item gets id 3.
						Sheet.sheetList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObj = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							// sheetTitle is overwritten on each pass, so after the loop it holds
							// the last item's name until a row tap sets it to that row's name.
							sheet.sheetTitle = jsonObj.getString("itemName");

							map.put("id", String.valueOf(i + 1));
							map.put("referenceValue", jsonObj
									.getString("referenceValue"));
							map.put("itemUnit", jsonObj.getString("itemUnit"));
							map.put("itemName", jsonObj.getString("itemName"));
							map.put("itemValue", jsonObj.getString("itemValue"));
							map.put("status ", jsonObj.getString("status"));
							sheet.sheetList.add(map);
						}

						sheet.showDetailButton.setVisibility(View.VISIBLE);
						// SheetItemAdapter is built over the list just filled, and the tap
						// listener gets the same items array, so row positions map straight to
						// array indices.
						sheet.adapter = new SheetItemAdapter(sheet,
								Sheet.sheetList);
						sheet.detailListView.setAdapter(sheet.adapter);

						// 点击条目查询其解释
						sheet.detailListView
								.setOnItemClickListener(new ItemNameClickListener(
										this, array));
					}

					// Exam reports hide the detail button and fill the two text views straight
					// from the reply.
					if (reportType.equals("exam")) {
						inspectionLayout.setVisibility(View.GONE);
						examinationLayout.setVisibility(View.VISIBLE);
						sheet.showDetailButton.setVisibility(View.GONE);
						TextView impression = (TextView) sheet
								.findViewById(R.id.tvimpression);
						TextView description = (TextView) sheet
								.findViewById(R.id.tvdescription);
						impression.setText(obj.getString("impression"));
						description.setText(obj.getString("description"));
					}

					// org.json's getString returns the text null for a JSON null, so that text is
					// shown as an empty field; the same rule holds for the checks below.
					if (department.equals("null")) {
						from.setText("");
					} else {
						from.setText(department);
					}
					if (realName.equals("null")) {
						name.setText("");
					} else {
						name.setText(realName);
					}
					if (typeName.equals("null")) {
						type.setText("");
					} else {
						type.setText(typeName);
					}
					// The view held in Time shows the doctor, while time, in lowercase, gets
					// generateTime below.
					if (doctor.equals("null")) {
						Time.setText("");
					} else {
						Time.setText(doctor);
					}

					if (generateTime.equals("null")) {
						time.setText("");
					} else {
						time.setText(generateTime);
					}
					
					break;

				case 616:
					CardUiHelper.logoutToMyCard(sheet);
					break;
					
				default:
					if (msg.obj != null) {
						json = (JSONObject) msg.obj;
						sheet.toast.setText(json.getString("message"));
					} else
						sheet.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
					sheet.toast.show();
					break;
				}
				break;

			// 806 answers the balance-reduction request posted by ReduceBalanceListener.
			case 806:
				switch (msg.arg2) {
				
				// 200 shows one fixed notice and any unlisted status shows another, even without a
				// body; 630 and 631 show the server's message in a confirm dialog.
				case 200:
					sheet.showNoticeDialog("\u652f\u4ed8\u6210\u529f\uff01");
					break;

				case 630:
					if (msg.obj != null) {
						json = (JSONObject) msg.obj;
						sheet.showConfirmDialog(json.getString("message"));
					}			
					break;
					
				case 631:
					if (msg.obj != null) {
						json = (JSONObject) msg.obj;
						sheet.showConfirmDialog(json.getString("message"));
					}			
					break;

				default:
					sheet.showNoticeDialog("\u652f\u4ed8\u5931\u8d25\uff01");
					break;
				}
				break;

			// Unknown request kinds get the same message-or-fallback toast as unknown statuses.
			default:
				if (msg.obj != null) {
					json = (JSONObject) msg.obj;
					sheet.toast.setText(json.getString("message"));
				} else
					sheet.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
				sheet.toast.show();
				break;
			}

		} catch (JSONException e) {
			// All parse failures, including the deliberate empty-reply throws, end here with one
			// fixed error toast, after any UI changes made before the throw.
			e.printStackTrace();
			sheet.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
			sheet.toast.show();
		}
	}
}
