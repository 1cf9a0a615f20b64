/*
 * On a tap in the search results list, hides the keyboard and stores the chosen department's "id"
 * in Queuing.lastQuery. It then requests that department's current order, passing code 4 and the
 * activity's queueHandler to HttpUtil.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.view.View;
import android.widget.AdapterView;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.UiUtil;

import org.json.JSONObject;

class CurrentOrderClickListener implements AdapterView.OnItemClickListener {
    final QueuingHandler queueHandler;

    CurrentOrderClickListener(QueuingHandler qHandler) {
        queueHandler = qHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            UiUtil.hideKeyboard(queueHandler.queuing, queueHandler.queuing.searchEdit);
            // position indexes searchResults, so the adapter behind this list must show that array
            // in order.
            Queuing.lastQuery = queueHandler.queuing.searchResults.getJSONObject(position).getString("id");
            HttpUtil.getWithParams("https://s1.zhe2.release.belrebex.net:443/proxy/hospitals/zheer/departments/" + Queuing.lastQuery + "/currentorder", null, 4,
                    queueHandler.queuing.queueHandler);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing "id", dismisses the loading dialog and shows a
            // generic error toast.
            Queuing.loadingDialog.dismiss();
            queueHandler.queuing.toast.setText("发生了未知错误！");
            queueHandler.queuing.toast.show();
        }
    }
}
