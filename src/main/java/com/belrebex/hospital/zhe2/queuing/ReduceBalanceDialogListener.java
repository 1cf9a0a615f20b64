/*
 * Dialog button handler that posts a reducebalance request for the signed-in user, with no body,
 * code 806 and the activity's queueHandler. When CardUiHelper.userName is null, nothing is sent
 * and the tap does nothing.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.content.DialogInterface;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.general.CardUiHelper;

class ReduceBalanceDialogListener implements DialogInterface.OnClickListener {
    final Queuing queuing;

    ReduceBalanceDialogListener(Queuing q) {
        queuing = q;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (CardUiHelper.userName != null)
            HttpUtil.postAsync("https://s1.zhe2.release.belrebex.net:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/reducebalance", null, 806,
                    queuing.queueHandler);
    }
}
