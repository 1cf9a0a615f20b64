/*
 * RecordAdapter attaches this to each row's delete button. A click opens a confirmation dialog.
 * Its positive button passes the same record and list position to DeleteConfirmListener, and its
 * negative button does nothing.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.belrebex.hospital.zhe2.dao.ExtraInfo;

class DeleteRecordClickListener implements View.OnClickListener {
    private final ExtraInfo record;
    private final int position;
    final RecordAdapter adapter;

    DeleteRecordClickListener(RecordAdapter recordAdapter, ExtraInfo record, int position) {
        this.adapter=recordAdapter;
        this.record = record;
        this.position = position;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        // The dialog uses the HealthPedia activity as its context, so it is shown on that screen.
        new AlertDialog.Builder(adapter.healthPedia)
                .setTitle("是否删除")
                .setMessage("是否确定删除？")
                .setPositiveButton("删除",new DeleteConfirmListener(this, record, position))
                .setNegativeButton("不删除", new CancelDeleteListener(this))
                .create().show();
    }
}
