/*
 * Shows guide titles for the subject passed in the launching intent. On create it sets the title,
 * shows a loading view and requests the titles for that classification; the reply goes to
 * JiuZhengXuzhiHandler, which is bound to this activity. The handler shares the fields here:
 * items, adapter, bitmap, state and the layouts. goBack finishes the screen when state is 102;
 * when state is 103 it clears the bitmap and restores the list layout.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.DialogHelper;
import app.net.HttpUtil;

/**
 * 就诊须知
 *
 */
public class JiuZhengXuzhiActivity extends Activity {

    JSONArray items;
    ListView initView;
    Bitmap bitmap = null;
    String guideTitle, subject;
    private TextView titleView;
    ScrollView scrollView;
    Toast toast;
    LinearLayout contentLayout;
    ImageView imageView;
    DialogHelper loadingDialog;
    int state;
    JsonListAdapter adapter;
    /**
     * The handler is created by the field initializer, so it is already bound to this activity
     * when initViews sends the request.
     */
    Handler handler = new JiuZhengXuzhiHandler(this);

    /**
     * 初始化控件
     */
    private void initViews() {
        imageView = (ImageView) findViewById(R.id.imv);
        toast = Toast.makeText(this, "", 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        scrollView = (ScrollView) findViewById(R.id.scrollV);
        initView = (ListView) findViewById(R.id.menzhenGuide);
        // The subject comes from the "subject" intent extra and is used both as the title and as
        // the request parameter.
        subject = this.getIntent().getStringExtra("subject");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(subject);
        loadingDialog = new DialogHelper();
        // State starts at 102, so back finishes the activity until something sets it to 103.
        state = 102;
        loadingDialog.showLoadingView("正在加载...", this);
        try {
            JSONObject params = new JSONObject();
            // The subject is URL-encoded before it is sent as the classification parameter.
            params.put("classification", UrlEncoder.encode(subject));

            HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/hospitals/main/getSeeInstructionsTitleBy",
                    params, 1, handler);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the layout's back button; it goes through goBack's state handling.
     */
    public void guide_back(View v) {
        goBack();
    }

    public void goBack() {
        switch (state) {
            case 102:
                finish();
                break;
            case 103:
                bitmap = null;
                state = 102;
                // Leaving the content view hides the image and scroll views and shows the list
                // layout again.
                contentLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Finishes every activity on the shared stack, not only this one.
     */
    public void guide_home(View v) {
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_jiuzhenxuzhi);
        initViews();

    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().pop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
    }

}
