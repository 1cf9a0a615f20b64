/*
 * Dialog button handler that finishes the Queuing activity whichever button index is passed,
 * closing the screen behind the dialog.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final Queuing queuing;

    FinishDialogListener(Queuing q) {
        queuing = q;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        queuing.finish();
    }
}
