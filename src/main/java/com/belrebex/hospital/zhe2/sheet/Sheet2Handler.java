/*
 * Main-thread handler for Sheet2 replies, switching on arg1 as the request kind and arg2 as the
 * status. Kind 3 carries an explanation lookup: a 200 with a body shows the explanation in a
 * dialog, 638 offers a search, and other statuses end in a toast. Kind 4 carries the report list:
 * it dismisses the loading view, sets SheetNavigator.mode to 100, and on 200 rebuilds sheetArray
 * and sheetList and binds them to the list view with a tap listener that loads details. Every path
 * except an empty 200 explanation reply reaches the log call at the end.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Sheet2Handler extends Handler {
	final Sheet2 sheet2;
	
	Sheet2Handler(Sheet2 sheet) {
		this.sheet2 = sheet;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The label lets the dialog cases leave both switches at once with break handle, skipping
		// the shared toast code that follows the inner switch.
		handle: switch (msg.arg1) {
		case 3:
			JSONObject json = null;

			if (msg.obj != null) {
				json = (JSONObject)msg.obj;
			}

			switch (msg.arg2) {

			case 200:
				if (msg.obj != null) {

					String explain = null;
					try {
						// A reply without an explain key throws here and only prints the trace, so
						// neither a dialog nor a toast appears.
						explain = json.getString("explain");

						new AlertDialog.Builder(sheet2)
								.setTitle("\u8be6\u7ec6\u60c5\u51b5")
								.setMessage(explain)
								.setPositiveButton("\u786e\u5b9a",
										new Sheet2DismissListener(this)).create().show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break handle;
				}
				// 没有数据时直接返回，不输出日志
				return;

			// 638 means no explanation was found; the positive button hands off to
			// Sheet2BaiduSearchClickListener and the negative one only closes the dialog.
			case 638:
				new AlertDialog.Builder(sheet2)
						.setTitle("\u8be6\u7ec6\u60c5\u51b5")
						.setMessage("\u6ca1\u6709\u627e\u5230\u6761\u76ee\u7684\u89e3\u91ca\uff0c\u662f\u5426\u8981\u6c42\u767e\u5ea6\u4e00\u4e0b\uff1f")
						.setPositiveButton("\u786e\u5b9a",
								new Sheet2BaiduSearchClickListener(this))
								.setNegativeButton("\u53d6\u6d88",
										new Sheet2CancelListener(this)).create().show();
				break handle;

			// This plain break leaves only the inner switch, so a 650 reply also reaches the
			// shared toast code below and sets the same message again.
			case 650:
				if (msg.obj != null) {
					json = (JSONObject) msg.obj;

					try {
						sheet2.toast.setText(json.getString("message"));
						sheet2.toast.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
			
			// Reached by 650 and by any unlisted status: it shows the reply's message, or a fixed
			// fallback text when there is no body.
			try {
				if (msg.obj != null) {
					json = (JSONObject) msg.obj;
					sheet2.toast.setText(json.getString("message"));
				} else
					sheet2.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
				sheet2.toast.show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case 4:

			// The loading view is dismissed for every status, before the status is checked.
			sheet2.loadingDialog.dismissLoadingView();
			// 需要加载出DetailMode模式的时候再将其转化
			SheetNavigator.mode = 100;
			switch (msg.arg2) {
			case 200:
				try {
					// obj is reparsed from its text, so it may be a JSONArray or a string; a null
					// obj reads as "null" and fails to parse.
					sheet2.sheetArray = new JSONArray(String.valueOf(msg.obj));
					// sheetList is replaced rather than appended to, so each reply shows only its
					// own rows; a row missing any of the five keys throws and stops the rebuild
					// before the adapter is set, with sheetArray already replaced.
					sheet2.sheetList = new ArrayList<Map<String, String>>();
					for (int i = 0; i < sheet2.sheetArray.length(); i++) {
						JSONObject j = sheet2.sheetArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("reportId", j.getString("id"));
						map.put("reviewed", j.getString("reviewed"));
						map.put("typeName", j.getString("typeName"));
						map.put("reportType", j.getString("reportType"));
						map.put("date", j.getString("date"));
						sheet2.sheetList.add(map);
					}

					// The list view is looked up on each reply, so Sheet2's layout must contain
					// lvSheetInformation by the time this runs.
					final ListView lvSheet = (ListView) sheet2
							.findViewById(R.id.lvSheetInformation);
					final SheetListAdapter adapter = new SheetListAdapter(
							sheet2.context, sheet2.sheetList);
					lvSheet.setAdapter(adapter);

					// Rows are built in array order, so the tapped position passed on to
					// loadDetail matches the report's index in sheetArray.
					lvSheet
							.setOnItemClickListener(new Sheet2ItemClickListener(this));

				} catch (JSONException e) {

					e.printStackTrace();
					sheet2.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
					sheet2.toast.show();
				}
			}
			// Statuses other than 200 only dismiss the loading view and reset the mode; no message
			// is shown.
			break;
		}
		
		Log.i("", "-------activity handler handle>>>>>>>>");
	}
}
