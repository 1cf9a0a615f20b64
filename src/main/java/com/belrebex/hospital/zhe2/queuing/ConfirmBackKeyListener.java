/*
 * Key listener for a dialog that swallows the search and back keys and passes every other key on,
 * so those two keys cannot close it.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConfirmBackKeyListener implements DialogInterface.OnKeyListener {
    final Queuing queuing;

    ConfirmBackKeyListener(Queuing q) {
        queuing = q;
    }

    // Consumes search and back keys so the dialog stays open.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event as handled; returning false lets the dialog apply its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

}
