/*
 * Dialog button handler that requests the current user's order queues, passing code 811 and the
 * activity's queueHandler to HttpUtil. Any exception while building or sending the request becomes
 * a generic error toast.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.content.DialogInterface;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.general.CardUiHelper;

class QueryOrdersDialogListener implements DialogInterface.OnClickListener {
    final Queuing queuing;

    QueryOrdersDialogListener(Queuing q) {
        queuing = q;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // With no user name set, the literal "unknow" is URL-encoded and sent in the name's
            // place.
            String username = CardUiHelper.userName != null ? CardUiHelper.userName : "unknow";
            HttpUtil.getWithParams("https://s1.zhe2.release.belrebex.net:443/proxy/users/" + UrlEncoder.encode(username) + "/orderqueues", null, 811, queuing.queueHandler);
        } catch (Exception e) {
            e.printStackTrace();
            queuing.toast.setText("发生了未知错误！");
            queuing.toast.show();
        }
    }
}
