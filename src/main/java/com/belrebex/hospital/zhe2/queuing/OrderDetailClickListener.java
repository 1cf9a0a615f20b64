/*
 * Opens the detail pane for a tapped entry in the user's queue list. It hides the main layout and
 * refresh button, shows the detail layout and sets pageState to 101. It then fills six text views
 * from the queueArray entry at the tapped position and remembers that position in
 * Queuing.selectedPosition.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;

class OrderDetailClickListener implements AdapterView.OnItemClickListener {
    final QueuingHandler queueHandler;

    OrderDetailClickListener(QueuingHandler qHandler) {
        queueHandler = qHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The layouts are switched before any JSON is read, so a malformed entry still leaves the
        // detail pane visible, showing whatever text it held before.
        QueuingActions.pageState = 101;
        RelativeLayout mainLayout = (RelativeLayout) queueHandler.queuing.findViewById(R.id.ltQueuingMain);
        RelativeLayout detailLayout = (RelativeLayout) queueHandler.queuing.findViewById(R.id.ltQueuingDetail);
        mainLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        Queuing.refreshButton.setVisibility(View.GONE);
        try {
            // Every field is read with getString, so all six keys must be present. The first
            // missing one throws, which skips the remaining reads, the selectedPosition update and
            // all text updates.
            String department = queueHandler.queuing.queueArray.getJSONObject(position).getString("department");
            String myOrder = queueHandler.queuing.queueArray.getJSONObject(position).getString("myOrder");
            String left = queueHandler.queuing.queueArray.getJSONObject(position).getString("left");
            String leftTime = queueHandler.queuing.queueArray.getJSONObject(position).getString("leftTime");
            String scheduleTime = queueHandler.queuing.queueArray.getJSONObject(position).getString("scheduleTime");
            String curOrder = queueHandler.queuing.queueArray.getJSONObject(position).getString("curOrder");
            Queuing.selectedPosition = position;
            Log.v("q", "list position:" + Queuing.selectedPosition);
            TextView departText = (TextView) queueHandler.queuing.findViewById(R.id.departext);
            TextView myNumberText = (TextView) queueHandler.queuing.findViewById(R.id.mynumber);
            TextView leftNumberText = (TextView) queueHandler.queuing.findViewById(R.id.leftnumber);
            TextView leftPeopleText = (TextView) queueHandler.queuing.findViewById(R.id.leftpeople);
            TextView scheduleTimeText = (TextView) queueHandler.queuing.findViewById(R.id.scheduleTime);
            TextView leftTimeText = (TextView) queueHandler.queuing.findViewById(R.id.leftTime);
            departText.setText(department);
            // myOrder 12 shows as "12号", curOrder 8 as "第8号", and leftTime 15 as "15分钟"; left and
            // scheduleTime are shown unchanged.
            myNumberText.setText(myOrder + "号");
            leftNumberText.setText("第" + curOrder + "号");
            leftPeopleText.setText(left);
            scheduleTimeText.setText(scheduleTime);
            leftTimeText.setText(leftTime + "分钟");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
