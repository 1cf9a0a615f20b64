/*
 * Tap handler for the department list. It copies the "id" at the tapped position of deptDetailData
 * into Queuing.lastQuery, shows the loading dialog and calls QueuingActions.loadCurrentOrder,
 * which builds its URL from lastQuery.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class DeptListClickListener implements AdapterView.OnItemClickListener {
    final QueuingHandler queueHandler;

    DeptListClickListener(QueuingHandler qHandler) {
        queueHandler = qHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A JSONException here skips both the dialog and the request; it is only printed.
            Queuing.lastQuery = queueHandler.queuing.deptDetailData.getJSONObject(position).getString("id");
            Queuing.loadingDialog.show("正在加载……", queueHandler.queuing.context);
            QueuingActions.loadCurrentOrder(queueHandler.queuing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
