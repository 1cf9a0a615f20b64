/*
 * When a row's cancel button is clicked, creates a DialogHelper and stores it in the adapter's
 * requester field. It then asks the helper to show a cancel-confirmation dialog for the record's
 * id, with replies going to the HealthPedia handler.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import android.util.Log;
import android.view.View;

import app.net.DialogHelper;

import com.belrebex.hospital.zhe2.dao.ExtraInfo;

class ViewRecordClickListener implements View.OnClickListener {
    private final ExtraInfo record;
    final RecordAdapter adapter;

    ViewRecordClickListener(RecordAdapter recordAdapter, ExtraInfo record) {
        this.adapter=recordAdapter;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        String id = record.getId();
        Log.v("q", "id=" + id);
        adapter.requester=new DialogHelper();
        adapter.requester.showCancelConfirmDialog(id,adapter.healthPedia,adapter.healthPedia.handler);
    }
}
