/*
 * Reacts to a BookQueueInfo reply using only msg.arg2. Status 200 confirms the subscription, posts
 * a QueueNotifier, swaps the Queuing screen's subscribe and unsubscribe buttons, and closes the
 * form. Any other status closes the form only when the body is a JSONObject, and then shows its
 * message.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.push.QueueNotifier;
import com.belrebex.hospital.zhe2.common.Globals;

import org.json.JSONException;
import org.json.JSONObject;

class BookQueueInfoHandler extends Handler {
    final BookQueueInfo info;
    BookQueueInfoHandler(BookQueueInfo info) {
        this.info = info;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch(msg.arg2){
                case 200:
                    Toast.makeText(info, "订阅成功", 2000).show();
                    // Both shared fields receive Globals.text, which replaces any logged-in name
                    // that other screens read from CardUiHelper.
                    CardUiHelper.userName = Globals.text;
                    CardUiHelper.userPassword = Globals.text;
                    QueueNotifier notify = new QueueNotifier(info);
                    notify.setIcon(R.drawable.logo);
                    notify.show();
                    // These static buttons are assigned in Queuing.onCreate and nulled in its
                    // onDestroy, so this step relies on that screen still being alive.
                    Queuing.bookButton.setVisibility(View.GONE);
                    Queuing.cancelButton.setVisibility(View.VISIBLE);
                    info.loadingDialog.dismissLoadingView();
                    info.finish();
                    break;
                default:
                    // The exact-class check rejects a null body and other object types; in that
                    // case the loading view is not dismissed and the screen stays open.
                    if (msg.obj != null && msg.obj.getClass() == JSONObject.class) {
                        JSONObject rsp = null;
                        rsp = new JSONObject();
                        rsp = (JSONObject) msg.obj;
                        String desc = rsp.getString("message");
                        Toast.makeText(info, desc, 2000).show();
                        info.loadingDialog.dismissLoadingView();
                        info.finish();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
