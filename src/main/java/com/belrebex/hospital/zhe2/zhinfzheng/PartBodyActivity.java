/*
 * Loads the body-part list on create: it shows a loading view and requests the list with no
 * parameters. PartBodyHandler, bound to this activity, receives the reply and uses the lists, JSON
 * arrays, adapter, container and toast held in these fields. Back finishes only this screen; home
 * finishes every activity on the shared stack.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;

import app.net.DialogHelper;
import app.net.HttpUtil;

/**
 * 身体部位列表
 */

public class PartBodyActivity extends Activity {

    ListView bodyList, subBodyList;
    JSONArray bodyParts, subParts;
    Toast toast;
    public DialogHelper loadingDialog;
    RelativeLayout container;
    BodyPartAdapter adapter;
    /**
     * The handler is created with the activity, so it exists before onCreate passes it to the
     * request.
     */
    Handler handler = new PartBodyHandler(this);

    public void onBodyBack(View v) {
        finish();
    }

    public void onBodyHome(View v) {
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_partbody);
        loadingDialog = new DialogHelper();
        // The toast is made once with empty text, so later code can set its text and show it.
        toast = Toast.makeText(PartBodyActivity.this, "", 1000);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // The activity is pushed after the layout is set, and onDestroy pops it.
        ActivityStack.getInstance().push(this);
        bodyList = (ListView) findViewById(R.id.bodyList);

        subBodyList = (ListView) findViewById(R.id.bodyList1);
        container = (RelativeLayout) findViewById(R.id.rel);
        try {
            loadingDialog.showLoadingView("正在加载……", this);

            // A null parameter object means the request carries no query parameters.
            HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/intelligentTriage/getFZBodyPartList",
                    null, 1, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().pop();
        super.onDestroy();
    }

}
