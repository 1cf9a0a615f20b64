package app.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrebex.hospital.zhe2.healthpedia.HealthPedia;

/**
 * "我的挂号记录" on the booking code dialog: opens the registration records and closes the booking
 * screen.
 */
class ShowRecordsListener implements DialogInterface.OnClickListener {
    final DialogHelper outer;
    private final Activity activity;

    ShowRecordsListener(DialogHelper helper, Activity activity) {
        this.outer = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The records screen is started before finish, so it lands on top and back from it skips
        // the booking screen.
        activity.startActivity(new Intent(activity, HealthPedia.class));
        activity.finish();
    }
}
