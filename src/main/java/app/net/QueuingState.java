package app.net;

import android.content.DialogInterface;

/**
 * The dialog's negative button: closes the dialog and leaves everything as it was.
 */
class QueuingState implements DialogInterface.OnClickListener {
    final DialogHelper outer;

    QueuingState(DialogHelper helper) {
        this.outer = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
