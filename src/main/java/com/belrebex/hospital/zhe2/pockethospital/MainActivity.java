package com.belrebex.hospital.zhe2.pockethospital;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.adapter.MainGridAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: the grid of the eight tiles, and a version check whose reply MainHandler hands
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
        grid.setAdapter(new MainGridAdapter(this, getSharedPreferences("State", MODE_PRIVATE)));
        handler = new MainHandler(this);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("version", versionName);
            params.put("phoneType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.getWithParams("https://api.hospital.example:443/proxy/system/versionCheckUpdate", params, 0, handler);
    }
}
