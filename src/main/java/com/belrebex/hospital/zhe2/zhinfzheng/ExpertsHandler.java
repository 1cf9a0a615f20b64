/*
 * Handles network results posted back to the expert screen. msg.arg1 is the request code and
 * msg.arg2 the status. Code 150 fills the expert list, 170 rebuilds the slot picker from a
 * schedule response, 1900 shows the booking code after an appointment post, and 616 returns the
 * user to the card screen. It writes shared state on ZZuExperts, including expertsArray,
 * pageState, dialogMessage, expertItems and radioGroup, and PaibanClickListener later reads
 * expertItems and dialogMessage. A JSONException from any response body ends in one generic error
 * toast.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.experts.ExpertNumAdapter;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExpertsHandler extends Handler {
    final ZZuExperts experts;

    ExpertsHandler(ZZuExperts expertsInstance) {
        experts = expertsInstance;
    }

    @Override
    public void handleMessage(Message msg) {

        // arg1 selects which request the result belongs to. The nested switches then read arg2 as
        // the response status, where 200 means success.
        int type = msg.arg1;

        try {
            switch (type) {
                case 150:
                    // Dismissed before the status switch, so the loading dialog closes on success,
                    // error and session expiry alike.
                    experts.loading.dismiss();
                    switch (msg.arg2) {
                        case 200:
                            if (msg.obj != null) {

                                JSONArray jsonArray = (JSONArray) msg.obj;
                                // Kept on the activity, where ExpertItemClickListener logs it
                                // before calling showExpert with the tapped position.
                                experts.expertsArray = jsonArray;
                                Log.i("info", "" + experts.expertsArray);
                                // The adapter is given the department's experts base path built
                                // from categoryId. The click listener is attached on every 200,
                                // even when the array is empty.
                                ZZuExperts.expertDetailList.setAdapter(new ExpertNumAdapter(experts.context, experts.expertsArray,
                                        ZZuExperts.expertDetailList, "https://api.hospital.example:443/proxy/hospitals/main/departments/" + ZZuExperts.categoryId + "/experts/"));
                                ZZuExperts.expertDetailList.setOnItemClickListener(new ExpertItemClickListener(this));
                                // An empty array hides the list and shows the title text in its
                                // place; any other array does the reverse.
                                if (!jsonArray.toString().equals("[]")) {// 有数据时，隐藏文本内容
                                    experts.detailTitleView.setVisibility(View.GONE);
                                    ZZuExperts.expertDetailList.setVisibility(View.VISIBLE);// 显示列表内容
                                } else {// 无数据时，显示文本内容
                                    ZZuExperts.expertDetailList.setVisibility(View.GONE);
                                    experts.detailTitleView.setVisibility(View.VISIBLE);
                                }

                            }
                            break;
                        // Status 616 sends the user back to the card screen through CardUiHelper,
                        // with no toast.
                        case 616:
                            CardUiHelper.logoutToMyCard(experts);
                            break;
                        // Other statuses show the server's "message" field, or a network failure
                        // text when no body came back. A body without "message" throws and ends in
                        // the generic error toast.
                        default:
                            if (msg.obj != null) {
                                JSONObject obj = (JSONObject) msg.obj;
                                String message = obj.getString("message");
                                experts.toast.setText(message);
                            } else {
                                experts.toast.setText("连接网络失败，请检查网络");
                            }
                            experts.toast.show();
                            break;
                    }
                    break;
                // Schedule response for one expert, requested by ScheduleItemClickListener with
                // this code.
                case 170:
                    experts.loading.dismiss();
                    // paiban stays null when msg.obj is null, and a 200 with no body is then
                    // reported as a network failure.
                    JSONObject paiban = null;
                    if (msg.obj != null) {
                        Log.i("", "--------预约专家，获取的数据：" + msg.obj);
                        paiban = (JSONObject) msg.obj;
                    }

                    switch (msg.arg2) {
                        case 200:
                            if (paiban == null) {
                                experts.toast.setText("连接网络失败，请检查网络");
                                experts.toast.show();
                                break;
                            }
                            // Clears the detail views and the previous cost before the new
                            // schedule is drawn, then switches to the schedule panel with
                            // pageState 104.
                            experts.resetDetailViews();
                            /*清除上一次排班信息*/
                            TextView showCost = (TextView) experts.findViewById(R.id.tvExpCost);
                            showCost.setText("");
                            RelativeLayout ltExpCon = (RelativeLayout) experts.findViewById(R.id.ltExpConcents);
                            RelativeLayout ltExpPai = (RelativeLayout) experts.findViewById(R.id.ltExpPaiban);
                            ltExpPai.setVisibility(View.VISIBLE);
                            ltExpCon.setVisibility(View.GONE);
                            experts.pageState = 104;
                            // removeAll with the list itself empties it in one pass, so the body
                            // runs at most once. radioGroup is non-null here, because items only
                            // exist after an earlier pass assigned it below.
                            while (experts.expertItems.size() > 0) {// 清除专家的列表
                                experts.expertItems.removeAll(experts.expertItems);
                                experts.radioGroup.removeAllViews();
                            }

                            // getString and getInt throw when a key is missing. That aborts the
                            // rebuild after the views were already cleared, and the generic error
                            // is shown.
                            String targetName = paiban.getString("targetName");
                            int cost = paiban.getInt("cost");
                            String departmentName = paiban.getString("department");
                            String hospitalName = paiban.getString("hospital");
                            String name = paiban.getString("name");
                            JSONArray paibans = paiban.getJSONArray("paibans");

                            // Null when "paibans" is empty, so an empty schedule leaves the campus
                            // name blank and shows no slots.
                            JSONObject paibanItem = paibans.optJSONObject(0);
                            TextView tvidCard = (TextView) experts.findViewById(R.id.tvExpIDCard);
                            TextView tvhealthCARD = (TextView) experts.findViewById(R.id.tvExpHealthCard);
                            TextView tvname = (TextView) experts.findViewById(R.id.tvExpName1);
                            TextView tvhospital = (TextView) experts.findViewById(R.id.tvExpHospital);
                            TextView tvdepartmentName = (TextView) experts.findViewById(R.id.tvExpDepartment);
                            TextView tvexpertName = (TextView) experts.findViewById(R.id.tvExpTargetName);

                            // The ID card and health card numbers come from static fields on
                            // CardUiHelper, not from this response.
                            tvidCard.setText(CardUiHelper.idCardNum);
                            tvhealthCARD.setText(CardUiHelper.healthCardNum);
                            tvname.setText(name);
                            tvhospital.setText(hospitalName);
                            String hospitalCategoryName = "";
                            // The first slot's hospitalCategory picks the campus name: 0 gives the
                            // first name and any other value the second. With no slots the name
                            // stays empty.
                            if (paibanItem != null) {
                                if (paibanItem.getInt("hospitalCategory") == 0)
                                    hospitalCategoryName = "解放路";
                                else
                                    hospitalCategoryName = "滨江";
                            }
                            // Replaces the hospital name set a few lines up, so this view shows
                            // the campus name.
                            tvhospital.setText(hospitalCategoryName);
                            tvdepartmentName.setText(departmentName);
                            // greeting is a static field, so it outlives this activity instance
                            // and holds the text for the last schedule loaded.
                            ZZuExperts.greeting = "您好！您当前在" + hospitalName
                                    + hospitalCategoryName + "院区预约了" + departmentName
                                    + ",专家:" + targetName;
                            TextView tvDoctor = (TextView) experts.findViewById(R.id.doctorName);
                            tvDoctor.setText(targetName);
                            // dialogMessage is reset to the header only. PaibanClickListener
                            // appends the slot details when a slot is tapped.
                            experts.dialogMessage = "";
                            experts.dialogMessage = "您在示例医院【" + hospitalCategoryName + "】"
                                    + "预约了【" + departmentName + "】,【专家"
                                    + targetName + "】，【专家】门诊，";

                            experts.clearContainer();
                            // Each slot becomes a RadioButton tagged with its JSON object, which
                            // PaibanClickListener reads back through getTag.
                            if (paibans.length() != 0) {
                                for (int i = 0; i < paibans.length(); i++) {
                                    paibanItem = paibans.getJSONObject(i);
                                    experts.selectedRadio = new RadioButton(experts);
                                    // Single-digit numbers get a leading zero, so "7" shows as 07号
                                    // and "12" as 12号.
                                    if (paibanItem.getString("number").length() == 1) {
                                        experts.selectedRadio.setText("0"
                                                + paibanItem.getString("number") + "号");
                                    } else {
                                        experts.selectedRadio.setText(paibanItem
                                                .getString("number") + "号");
                                    }
                                    experts.selectedRadio.setTag(paibanItem);
                                    // 每两个号源放在同一行
                                    if (i % 2 == 0) {
                                        experts.conceptContainer = new LinearLayout(
                                                experts.context);

                                        experts.conceptContainer
                                                .setVerticalGravity(1);
                                        RadioGroup.LayoutParams para = new RadioGroup.LayoutParams(
                                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                                RadioGroup.LayoutParams.WRAP_CONTENT);
                                        experts.conceptContainer
                                                .setLayoutParams(para);
                                        // The buttons sit inside LinearLayouts rather than
                                        // directly in the RadioGroup, so the group does not
                                        // uncheck siblings by itself. PaibanClickListener does
                                        // that by looping over expertItems.
                                        experts.radioGroup = (RadioGroup) experts.findViewById(R.id.rgPaiban);
                                        experts.radioGroup
                                                .addView(experts.conceptContainer);
                                    }
                                    RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(
                                            RadioGroup.LayoutParams.WRAP_CONTENT,
                                            RadioGroup.LayoutParams.FILL_PARENT);
                                    experts.selectedRadio.setLayoutParams(param);
                                    experts.conceptContainer
                                            .addView(experts.selectedRadio);
                                    // expertItems holds the buttons in order, and each one shares
                                    // the activity's clickListener.
                                    experts.expertItems.add(experts.selectedRadio);
                                    experts.selectedRadio
                                            .setOnClickListener(experts.clickListener);
                                }
                            }
                            break;
                        case 616:
                            CardUiHelper.logoutToMyCard(experts);
                            break;
                        default:
                            if (msg.obj != null) {
                                JSONObject obj = (JSONObject) msg.obj;
                                String message = obj.getString("message");
                                experts.toast.setText(message);
                            } else {
                                experts.toast.setText("连接网络失败，请检查网络");
                            }
                            experts.toast.show();
                            break;
                    }
                    break;
                // 616 as a request code, not a status, also dismisses loading and returns to the
                // card screen.
                case 616:
                    experts.loading.dismiss();
                    CardUiHelper.logoutToMyCard(experts);
                    break;
                // Result of the appointment post that AppointConfirmListener2 sends with this
                // code.
                case 1900:
                    JSONObject obj = new JSONObject();
                    experts.loading.dismiss();
                    if (msg.obj != null) {
                        obj = (JSONObject) msg.obj;
                    }
                    switch (msg.arg2) {
                        case 200:
                            // A successful appointment reads "code" from the body; a 200 with no
                            // body leaves obj empty and getString throws JSONException.
                            String message2 = obj.getString("code");
                            // The booking code returned by the server is shown in a dialog opened
                            // through the loading helper.
                            experts.loading.showBookingCodeDialog(message2, experts);
                            break;
                        case 616:
                            experts.loading.dismiss();
                            CardUiHelper.logoutToMyCard(experts);
                            break;
                        // Status 621 shows the server message, or whatever text the toast last
                        // held when there is no body. It then calls
                        // CardUiHelper.openUpdatedMyCard.
                        case 621:
                            experts.loading.dismiss();
                            if (msg.obj != null) {
                                obj = (JSONObject) msg.obj;
                                String message = obj.getString("message");
                                experts.toast.setText(message);
                            }
                            experts.toast.show();
                            CardUiHelper.openUpdatedMyCard(experts);
                            break;
                        default:
                            experts.loading.dismiss();
                            if (msg.obj != null) {
                                obj = (JSONObject) msg.obj;
                                String message = obj.getString("message");
                                experts.toast.setText(message);
                            } else {
                                experts.toast.setText("连接网络失败，请检查网络");
                            }
                            experts.toast.show();
                            break;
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
    }
}
