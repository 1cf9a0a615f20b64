package app.net;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back and search keys, so the dialog is closed only with one of its buttons.
 */
class CancelDialogKeyListener implements DialogInterface.OnKeyListener {
    final DialogHelper outer;

    CancelDialogKeyListener(DialogHelper helper) {
        this.outer = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
    }
}
