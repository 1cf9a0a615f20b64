/*
 * Click handler that finishes the activity passed in at construction. It ignores the dialog and
 * the button index, and only stores the helper reference.
 */
package app.net;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "返回": leaves the screen the dialog was shown on.
 */
class ReturnListener implements DialogInterface.OnClickListener {
    final DialogHelper outer;
    private final Activity activity;

    ReturnListener(DialogHelper helper, Activity activity) {
        this.outer = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
