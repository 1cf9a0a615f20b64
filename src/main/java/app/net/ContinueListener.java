package app.net;

import android.content.DialogInterface;

/**
 * The dialog's negative button: closes the dialog and leaves everything as it was.
 */
class ContinueListener implements DialogInterface.OnClickListener {
    final DialogHelper outer;

    ContinueListener(DialogHelper helper) {
        this.outer = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; nothing is cancelled or saved, so the screen's state is untouched.
        dialog.dismiss();
    }
}
