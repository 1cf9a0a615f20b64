/*
 * Handles a tap on a department category. It stores the category's "id" in the shared
 * Queuing.lastQuery and reloads the saved token into CardUiHelper.userCode. It then labels the
 * header and title with the category name, shows the loading dialog and calls
 * QueuingActions.loadDepartments.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final QueuingHandler queueHandler;

    CategoryClickListener(QueuingHandler qHandler) {
        queueHandler = qHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes deptMainData directly, so the list must show that same array in the
            // same order. A missing "id" or "name" throws JSONException, which is only printed, so
            // steps already done stay applied.
            Queuing.lastQuery = queueHandler.queuing.deptMainData.getJSONObject(position).getString("id");
            Log.v("q", "category:" + Queuing.lastQuery);
            SharedPreferences settings = queueHandler.queuing.getSharedPreferences("State", Context.MODE_PRIVATE);
            CardUiHelper.userCode = settings.getString("token", null);
            TextView depart = (TextView) queueHandler.queuing.findViewById(R.id.tvQueuingDepartment);
            depart.setText(queueHandler.queuing.deptMainData.getJSONObject(position).getString("name") + ":");

            Queuing.loadingDialog.show("正在加载……", queueHandler.queuing.context);
            Queuing.titleText.setText(queueHandler.queuing.deptMainData.getJSONObject(position).getString("name") + "列表");
            Queuing.deptTitle = queueHandler.queuing.deptMainData.getJSONObject(position).getString("name") + "列表";
            // Must come after lastQuery is set above, because loadDepartments sends it as the
            // "category" parameter.
            QueuingActions.loadDepartments(queueHandler.queuing);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
