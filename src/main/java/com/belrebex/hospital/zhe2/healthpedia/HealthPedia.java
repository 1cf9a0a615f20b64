/*
 * Shows a pull-down list screen that loads the user's arrange data over HTTP when it opens and
 * again on each pull-to-refresh. onCreate reads the stored user name, shows a loading dialog and
 * sends one GET request whose reply goes to an ArrangeHandler bound to this activity. When it is
 * opened from a notification (ISPN extra true), the request path comes from the NOTIFICATION_URI
 * extra instead of the user name. onResume reloads the stored credentials into CardUiHelper's
 * static fields, and onDestroy resets this class's statics.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import app.net.DialogHelper;
import app.net.HttpUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.DateUtil;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.healthconsultation.PullDownListView;
import com.belrebex.hospital.zhe2.healthconsultation.RefreshListener;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HealthPedia extends Activity implements RefreshListener {

    String arrangeDate;
    String floor;
    /**
     * Also serves as the default for the ISPN extra, so a launch without that extra takes the
     * user-name path.
     */
    Boolean fromNotification = false;
    String notificationUri;
    /**
     * Static and shared across instances: it is built in onCreate and rebuilt in clearStatics.
     */
    public static Toast toast;
    PullDownListView refreshList;
    DialogHelper loadingDialog;
    public Handler handler = new ArrangeHandler(this);
    static Context context;
    static String userName;
    ListView listView;
    JSONArray arrangeData;

    /**
     * Replaces the shared toast with one built on the application context and clears this class's
     * userName; CardUiHelper.userName is left unchanged.
     */
    private void clearStatics() {
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        userName = null;
    }

    /**
     * A refresh always asks for the user's own arrange data, even when the screen was opened from
     * a notification.
     */
    @Override
    public void onRefresh() {
        JSONObject params = new JSONObject();
        try {
            params.put("timeline", 0);
            HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/arrange", params, 2000, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
    }

    public void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_pedia);
        refreshList = (PullDownListView) findViewById(R.id.seach_list);
        refreshList.setRefreshListioner(this);
        listView = refreshList.listView;
        arrangeDate = DateUtil.format(System.currentTimeMillis());
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        context = this;
        // The request below needs the user name, and onResume has not run yet when onCreate runs,
        // so it is read here first.
        CardUiHelper.userName = getSharedPreferences("State", Context.MODE_PRIVATE).getString("user_name", null);
        Intent intent = getIntent();
        String title = intent.getStringExtra("NOTIFICATION_TITLE");
        String message = intent.getStringExtra("NOTIFICATION_MESSAGE");
        notificationUri = intent.getStringExtra("NOTIFICATION_URI");
        // The URI is appended to the path as given, without the encoding that is applied to the
        // user name.
        fromNotification = intent.getBooleanExtra("ISPN", fromNotification);
        Log.d("q", "notificationTitle=" + title);
        Log.d("q", "notificationMessage=" + message);
        Log.d("q", "notificationUri=" + notificationUri);
        Log.d("q", "ISPN=" + fromNotification);
        JSONObject params = new JSONObject();
        try {
            params.put("timeline", 0);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        loadingDialog = new DialogHelper();
        // Shown before the request is sent; the back key closes it in onKeyDown before finishing.
        loadingDialog.showLoadingView("正在加载……",context);
        try {
            if (!fromNotification) {
                HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/arrange", params, 2000, handler);
            } else {
                HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/users/" + notificationUri, params, 2000, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the centered toast set up above, so an error while building or sending the
            // request is shown mid-screen.
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Statics are reset before super.onDestroy so that the shared toast no longer refers to
        // this activity once it is gone.
        clearStatics();
        super.onDestroy();
    }

    public void onHomeClicked(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes the loading dialog before finishing so it does not outlive the activity;
            // returning true consumes the back key.
            loadingDialog.dismissLoadingView();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a login change made on another screen is used by the
        // next refresh.
        SharedPreferences sharedPreferences = getSharedPreferences("State", Context.MODE_PRIVATE);
        CardUiHelper.userCode = sharedPreferences.getString("token",null);
        CardUiHelper.userName = sharedPreferences.getString("user_name",null);
        CardUiHelper.userPassword=sharedPreferences.getString("user_password",null);
    }
}
