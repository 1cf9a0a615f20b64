/*
 * Dialog key listener that consumes the search and back keys and returns false for all others, so
 * only those two keys are kept from the dialog.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final Queuing queuing;

    DialogBackKeyListener(Queuing q) {
        queuing = q;
    }

    // Consumes search and back keys so the dialog stays open.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // true ends handling of the key; false lets the dialog's default behaviour run.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

}
