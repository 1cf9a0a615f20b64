/*
 * Dialog button handler that does the same as QueryOrdersDialogListener: it fetches the user's
 * order queues with code 811 and shows a generic error toast if the request call throws.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.content.DialogInterface;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.general.CardUiHelper;

class RetryOrdersDialogListener implements DialogInterface.OnClickListener {
    final Queuing queuing;

    RetryOrdersDialogListener(Queuing q) {
        queuing = q;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A null CardUiHelper.userName is replaced by the literal "unknow" before
            // URL-encoding.
            String username = CardUiHelper.userName != null ? CardUiHelper.userName : "unknow";
            HttpUtil.getWithParams("https://s1.zhe2.release.belrebex.net:443/proxy/users/" + UrlEncoder.encode(username) + "/orderqueues", null, 811, queuing.queueHandler);
        } catch (Exception e) {
            e.printStackTrace();
            queuing.toast.setText("发生了未知错误！");
            queuing.toast.show();
        }
    }
}
