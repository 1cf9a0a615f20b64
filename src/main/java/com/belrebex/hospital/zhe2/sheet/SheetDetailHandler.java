/*
 * Handles the reply for one report on the UI thread: it closes the loading view, switches the
 * screen from the list layout to the detail layout, and fills the header fields from the reply's
 * JSON. Inspection reports are flattened into the shared static Sheet2.sheetList, which backs the
 * detail list adapter and is read again by SheetItemClickListener2 when a row is tapped. Exam
 * reports show impression and description text instead. The last non-null result is kept in a
 * field, so a later message without an object redraws it.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to one Sheet2 screen; the click listener it installs reaches that screen through the sheet
 * field.
 */
class SheetDetailHandler extends Handler {
    JSONObject result = null;
	final Sheet2 sheet;

	SheetDetailHandler(Sheet2 sheet) {
		this.sheet = sheet;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading view is closed before any null or parse check, so it goes away even when the
		// reply is empty or malformed.
		sheet.loadingDialog.dismissLoadingView();
	
        // The shared static navigator mode is set to the detail value even when no result is shown
        // below.
        SheetNavigator. mode = 101;
        
        RelativeLayout ltSheetListView01 = (RelativeLayout) sheet.findViewById(R.id.ltSheetMain);
        RelativeLayout ltSheetDetailView01 = (RelativeLayout) sheet.findViewById(R.id.ltSheetDetail);
        RelativeLayout Rt_one = (RelativeLayout) sheet.findViewById(R.id.Rt_one);
        RelativeLayout Rt_two = (RelativeLayout) sheet.findViewById(R.id.Rt_Two);
        TextView tvSheetDept = (TextView) sheet.findViewById(R.id.tvSheetDept);
        TextView tvSheetUser = (TextView) sheet.findViewById(R.id.tvSheetUser);
        TextView tvSheetType = (TextView) sheet.findViewById(R.id.tvSheetType);
        TextView tvSheetDoc = (TextView) sheet.findViewById(R.id.tvSheetDoc);
        TextView tvSheetTime = (TextView) sheet.findViewById(R.id.tvSheetTime);
        
        // The layouts are swapped before the result is checked, so an empty first message leaves a
        // blank detail screen.
        ltSheetListView01.setVisibility(View.GONE);
        ltSheetDetailView01.setVisibility(View.VISIBLE);
                 
        // A message with no object keeps the result from the previous message; if none was ever
        // received, result stays null and nothing is read.
        if (msg.obj != null) {
            result = (JSONObject) msg.obj;
        }
        if (result == null) {
            return;
        }
        Log.e("info", "returnObject===" + result);
        try {
        	
            // getString throws JSONException when a key is absent, so each of these reads can end
            // the method at the catch block.
            String department = result.getString("department");
           
            String reportType = result.getString("reportType");
           
            String generateTime = result.getString("generateTime");
           
            String doctor = "";
            if (result.getString("doctor")!=null) {
            	 doctor=result.getString("doctor");
			}
            String realName = result.getString("realName");
            
            String typeName = result.getString("typeName");

            // The report type picks the panel to show. A type other than "inspection" or "exam"
            // leaves both panels and the detail button as they were, and only the header fields
            // update.
            if (reportType.equals("inspection")) {

                Rt_one.setVisibility(View.VISIBLE);
                Rt_two.setVisibility(View.GONE);
                    
                JSONArray items = null;
                items = result.getJSONArray("items");
                // Each inspection reply replaces the shared list, so rows from a previous report
                // never remain; the adapter and the click listener below both read this same list.
                Sheet2.sheetList = new ArrayList<Map<String, String>>();

                for (int i = 0; i < items.length(); i++) {
                    JSONObject itemObj = items.getJSONObject(i);
                    Map<String, String> sheetMap = new HashMap<String, String>();

                    // Row ids are 1-based: the third item (i = 2) gets id "3".
                    sheetMap.put("id", (i + 1) + "");
                    sheetMap.put("referenceValue", itemObj.getString("referenceValue"));
                    sheetMap.put("itemUnit", itemObj.getString("itemUnit"));
                    sheetMap.put("itemName", itemObj.getString("itemName"));
                    sheetMap.put("itemValue", itemObj.getString("itemValue"));
                    sheetMap.put("status ", itemObj.getString("status"));
                    Sheet2.sheetList.add(sheetMap);
                }

                sheet.showDetailButton.setVisibility(View.VISIBLE);
                //显示化验单明细
                sheet.adapter = new SheetItemAdapter(sheet, Sheet2.sheetList);
                sheet.detailListView.setAdapter(sheet.adapter);
                // A tap looks up its map in Sheet2.sheetList by position, so this list's order
                // must match the adapter's rows.
                sheet.detailListView.setOnItemClickListener(new SheetItemClickListener2(this));
            }

            if (reportType.equals("exam")) {

                Rt_one.setVisibility(View.GONE);
                Rt_two.setVisibility(View.VISIBLE);

                // Exam reports have no item list, so the detail button is hidden.
                sheet.showDetailButton.setVisibility(View.GONE);
                TextView tvimpression = (TextView) sheet.findViewById(R.id.tvimpression);
                TextView tvdescription = (TextView) sheet.findViewById(R.id.tvdescription);

                tvimpression.setText(result.getString("impression"));
                tvdescription.setText(result.getString("description"));
            }
            // The header is filled only after the type-specific branch, so a missing key there
            // leaves the previous report's header in place. In Android's org.json, getString
            // returns a JSON null as the text "null", and that text is shown as an empty field.
            if (department.equals("null")) {
				tvSheetDept.setText("");
			}else {
				tvSheetDept.setText(department);
			}
            if (realName.equals("null")) {
            	tvSheetUser.setText("");
			}else {
				tvSheetUser.setText(realName);
			}
            if (typeName.equals("null")) {
				tvSheetType.setText("");
			}else {
				tvSheetType.setText(typeName);
			}
            if (doctor.equals("null")) {
            	tvSheetDoc.setText("");
			}else {
				tvSheetDoc.setText(doctor);
			}
            if (generateTime.equals("null")) {
            	tvSheetTime.setText("");
			}else {
				tvSheetTime.setText(generateTime);
			}

        } catch (JSONException e) {

            // Any missing key stops the rest of the fields from being filled, leaving earlier
            // screen values in place, so the user is told with the generic error toast.
            e.printStackTrace();
            sheet.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
            sheet.toast.show();
        }
	}
}
