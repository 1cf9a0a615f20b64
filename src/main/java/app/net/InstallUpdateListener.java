package app.net;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * "安装更新" once the update has downloaded: opens the downloads, where the new package is installed.
 */
class InstallUpdateListener implements DialogInterface.OnClickListener {
    final DialogHelper outer;
    private final Activity activity;

    InstallUpdateListener(DialogHelper helper, Activity activity) {
        this.outer = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the system download list, not the file itself, so the user picks the downloaded
        // package there to install it.
        activity.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
    }
}
