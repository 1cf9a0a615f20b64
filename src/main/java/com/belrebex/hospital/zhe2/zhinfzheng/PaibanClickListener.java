/*
 * Handles a tap on one schedule slot button built by ExpertsHandler. It unchecks every button in
 * expertItems, then reads the slot JSON from the tapped button's tag to fill the registration
 * type, area, cost and time views. It stores the date, id, number and scope in static fields of
 * ZZuExperts, which AppointConfirmListener2 turns into the appointment body. It also appends the
 * slot details to dialogMessage.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.DateUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;
import org.json.JSONObject;

class PaibanClickListener implements View.OnClickListener {
    final ZZuExperts experts;

    PaibanClickListener(ZZuExperts expertsInstance) {
        experts = expertsInstance;
    }

    @Override
    public void onClick(View arg0) {
        // The buttons sit in separate row layouts, so the RadioGroup cannot keep just one checked.
        // This loop clears them all before the tapped one is checked at the end.
        for (int i = 0; i < experts.expertItems.size(); i++) {
            ((RadioButton) experts.expertItems.get(i)).setChecked(false);
        }
        TextView tvExpPaiban = (TextView) experts.findViewById(R.id.tvExpPaiban);
        experts.findViewById(R.id.timeHint).setVisibility(View.VISIBLE);
        JSONObject paiban = ((JSONObject) arg0.getTag());
        Log.v("q", "paiban getTag=" + arg0.getTag());
        // A button without a tag skips every field update but is still checked.
        if (paiban != null) {
            try {
                TextView tvtype = (TextView) experts.findViewById(R.id.registrationType);
                tvtype.setText(paiban.getString("appointType"));

                TextView tvdorctoraddress = (TextView) experts.findViewById(R.id.dorctorAddress);
                String messageJzqyt = paiban.getString("jzqy");
                tvdorctoraddress.setText(messageJzqyt);

                TextView tvwaitaddress = (TextView) experts.findViewById(R.id.waitAddress);
                tvwaitaddress.setText(paiban.getString("hzqy"));

                String date = paiban.getString("date");
                TextView scheduleCost = (TextView) experts.findViewById(R.id.tvExpCost);
                String tempCost = paiban.getString("price");
                // Treats an empty price or the literal text "null" as no price, leaving the cost
                // view blank.
                boolean costIsEmpty = TextUtils.isEmpty(tempCost) || tempCost.equals("null");
                if (!costIsEmpty)
                    scheduleCost.setText(tempCost);
                else
                    scheduleCost.setText("");
                String scope = "";
                // scope 0 is labelled morning, and any other value afternoon.
                if (paiban.getInt("scope") == 0)
                    scope = "上午";
                else
                    scope = "下午";

                // slotDate is set before the remaining reads, so a later JSONException leaves the
                // new date in place while slotId is cleared.
                ZZuExperts.slotDate = date;
                DateUtil mDateParser = new DateUtil();
                String forTime = paiban.getString("timeRange");
                tvExpPaiban.setText(mDateParser.formatDate(date) + " " + forTime + " " + scope);
                // visitTimeText takes the cost from the view, so that part is blank when the price
                // was empty or "null".
                ZZuExperts.visitTimeText = "就诊时间："
                        + mDateParser.formatDate(date) + "  " + forTime
                        + ",挂号费：" + scheduleCost.getText().toString().trim();
                StringBuilder _messageTime = new StringBuilder();
                String tempTime = paiban.getString("timeRange");

                if (!TextUtils.isEmpty(tempTime)) {
                    _messageTime.append("就诊时间为:【").append(tempTime).append("】(仅供参考，以医院实际情况为准),");
                }
                StringBuilder _messageAddress = new StringBuilder();
                if (!TextUtils.isEmpty(messageJzqyt)) {
                    _messageAddress.append("就诊区域为:【").append(messageJzqyt).append("】。");
                }
                // This appends to the text started in ExpertsHandler, after cutting off the details
                // of a slot picked earlier.
                int slotStart = experts.dialogMessage.indexOf("就诊日期为:【");
                if (slotStart >= 0) {
                    experts.dialogMessage = experts.dialogMessage.substring(0, slotStart);
                }
                experts.dialogMessage += "就诊日期为:【"
                        + mDateParser.formatDate(date) + "】，" +
                        _messageTime.toString() +
                        "挂号序号为:【" + scope + paiban.getString("number") + "号】,"
                        + "挂号费:【" + tempCost + "元】,"
                        + _messageAddress.toString()
                        + "请携带本人身份证原件提前取号，按时就诊。";
                // These three are written last. AppointConfirmListener2 sends them together with
                // slotDate when the booking is confirmed.
                ZZuExperts.slotId = paiban.getString("id");
                ZZuExperts.slotNumber = paiban.getString("number");
                ZZuExperts.slotScope = paiban.getInt("scope");
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure slotId is cleared and the method returns before the button is
                // checked, so the tap leaves no slot selected.
                ZZuExperts.slotId = null;
                return;
            }
        }
        ((Checkable) arg0).setChecked(true);
    }
}
