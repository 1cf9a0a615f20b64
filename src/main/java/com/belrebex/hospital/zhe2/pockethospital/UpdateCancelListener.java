/*
 * Negative button of the update dialog; its click runs no code, so the dialog simply closes.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.DialogInterface;

class UpdateCancelListener
implements DialogInterface.OnClickListener {
    final UpdateCheckHandler handler;

    UpdateCancelListener(UpdateCheckHandler updateCheckHandler) {
        this.handler = updateCheckHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
