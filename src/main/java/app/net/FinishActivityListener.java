/*
 * Dialog button listener that finishes the activity it was built with, whichever button index it
 * is given, closing the screen behind the dialog.
 */
package app.net;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final DialogHelper outer;
    private final Activity activity;

    FinishActivityListener(DialogHelper helper, Activity activity) {
        this.outer = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
