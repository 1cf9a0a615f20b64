/*
 * Runs when the user confirms the dialog built by DeleteRecordClickListener. It shows the loading
 * dialog, then sends an asynchronous DELETE for the record under the current user's path, with 2
 * as the request code for the HealthPedia handler. It then drops the row locally.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import android.content.DialogInterface;
import android.util.Log;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.dao.ExtraInfo;
import com.belrebex.hospital.zhe2.general.CardUiHelper;

import java.net.URLEncoder;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final ExtraInfo record;
    private final int position;
    final DeleteRecordClickListener parent;

    DeleteConfirmListener(DeleteRecordClickListener deleteRecordClickListener, ExtraInfo record, int position) {
        this.parent =deleteRecordClickListener;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            parent.adapter.healthPedia.loadingDialog.show("正在加载...", parent.adapter.healthPedia);
            String userName = CardUiHelper.userName;
            String id = record.getId();
            Log.v("q", "id=" + id);
            // The user name is URL-encoded as UTF-8 because it forms a path segment; the record id
            // is appended unencoded.
            HttpUtil.deleteAsync("https://api.hospital.example:443/proxy/users/" + URLEncoder.encode(userName, "UTF-8") + "/arranges/" + id,
                    null, 2, parent.adapter.healthPedia.handler);
            // The row is removed as soon as the request is queued, without waiting for the reply;
            // position is the index captured when the row was last bound.
            parent.adapter.records.remove(position);
            parent.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
