package com.belrebex.hospital.zhe2.pockethospital;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.adapter.MainGridAdapter;
import com.belrebex.hospital.zhe2.healthcard.HealthCard;
import com.belrebex.hospital.zhe2.healthconsultation.HealthConsultation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: the grid of the eight tiles, the entries of health information and the health
 * card arrangements, and a version check whose reply MainHandler hands
 * to UpdateDialog.
 */
public class MainActivity extends Activity {
    /** The installed version's name; the crash report sends it. */
    public static String versionName;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        GridView grid = (GridView) findViewById(R.id.main_gridview);
        // The grid reads the same State preferences that Loading checks for the saved login.
        grid.setAdapter(new MainGridAdapter(this, getSharedPreferences("State", MODE_PRIVATE)));
        handler = new MainHandler(this);
        try {
            // If the lookup fails, versionName keeps its old value, null on a first run.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject params = new JSONObject();
        try {
            // A null version removes the "version" key, so the check is then sent without it.
            params.put("version", versionName);
            params.put("phoneType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 0 marks this reply for MainHandler.
        HttpUtil.getWithParams("https://api.hospital.example:443/proxy/system/versionCheckUpdate", params, 0, handler);
    }

    public void onHealthConsultationClicked(View v) {
        startActivity(new Intent(this, HealthConsultation.class));
    }

    public void onHealthCardClicked(View v) {
        startActivity(new Intent(this, HealthCard.class));
    }
}
