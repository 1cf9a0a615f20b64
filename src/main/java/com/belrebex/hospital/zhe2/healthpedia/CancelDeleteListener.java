/*
 * Handles the negative button of the delete-confirmation dialog; its click does nothing, so the
 * dialog simply closes and the record stays in the list.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final DeleteRecordClickListener parent;

    CancelDeleteListener(DeleteRecordClickListener deleteRecordClickListener) {
        this.parent=deleteRecordClickListener;
    }
}
