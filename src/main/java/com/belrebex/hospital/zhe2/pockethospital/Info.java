/*
 * Runs a screen whose single window holds two layouts, an info page with the installed version
 * name and a feedback form, and records which one shows in the static pageState (100 for the info
 * page, 101 for the form). onCreate looks up the views, attaches click listeners to the feedback,
 * update, done and back controls, and resets pageState to 100. It also registers two receivers for
 * DownloadManager's download-complete and notification-click broadcasts, which onDestroy
 * unregisters. The back key is routed to handleBack, so back on the form returns to the info page
 * instead of closing the screen.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.DialogHelper;

/**
 * The feedback and update screen opened from My card: the version with an update check, and the
 * feedback form for a logged-in user.
 */
public class Info extends Activity {
    /** 100: the info page shows; 101: the feedback form shows. */
    static int pageState = 100;

    /**
     * The installed version's name, or "" when the package lookup fails.
     */
    String versionText;
    DialogHelper loadingDialog = new DialogHelper();
    Handler handler;
    Toast toast;
    Button backButton;
    Button doneButton;
    LinearLayout infoLayout;
    LinearLayout updateLayout;
    private DownloadCompleteReceiver downloadReceiver;
    private RefreshReceiver refreshReceiver;

    /**
     * Reads versionName for the app's own package; on NameNotFoundException it returns "", so the
     * label reads "版本：" with nothing after it.
     */
    static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        handler = new UpdateCheckHandler(this);
        versionText = getVersionName(this);
        ((TextView) findViewById(R.id.info_version)).setText("版本：" + versionText);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        updateLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        backButton = (Button) findViewById(R.id.feedback_back);
        doneButton = (Button) findViewById(R.id.feedback_done);
        findViewById(R.id.info_feedback).setOnClickListener(new FeedbackEntryClickListener(this));
        findViewById(R.id.info_update).setOnClickListener(new UpdateCheckClickListener(this));
        doneButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        backButton.setOnClickListener(new FeedbackCloseClickListener(this));
        // pageState is static, so it keeps 101 from an earlier screen left on the form; resetting
        // it here makes handleBack treat a new screen as being on the info page.
        pageState = 100;
        downloadReceiver = new DownloadCompleteReceiver(this);
        refreshReceiver = new RefreshReceiver(this);
        // Exported, so the broadcasts DownloadManager sends from outside the app's process can
        // reach these receivers.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        registerReceiver(refreshReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED), Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Pairs with both registrations in onCreate; without these calls the finished activity
        // would leak its receivers.
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Returning true consumes the key, so the default back handling does not also finish
            // the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Back from the feedback form shows the info page again; back from the info page leaves. */
    void handleBack() {
        if (pageState == 101) {
            pageState = 100;
            updateLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Opens the system's list of downloads through DownloadManager's view action.
     */
    void openDownloads() {
        startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
    }
}
