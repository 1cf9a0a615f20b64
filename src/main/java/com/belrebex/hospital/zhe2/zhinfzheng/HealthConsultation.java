/*
 * Shows a fixed menu of two guide entries, each paired by position with a drawable. Back, home and
 * item taps go to separate listener classes that receive this activity. The activity registers
 * itself on the shared ActivityStack when created and removes itself when destroyed. It also
 * reports pause and resume to the Baidu statistics service.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

/**
 * 咨询指南列表
 */

public class HealthConsultation extends Activity {

    private ImageView backButton;
    private ImageView homeButton;
    private ListView listView;

    ArrayList guides;
    private ImageTextAdapter adapter;

    /**
     * Images are matched to guides by index, so this array and the guides list must keep the same
     * length and order.
     */
    private int[] guideImages = new int[] { R.drawable.weichanbaojian,
            R.drawable.fuyoubaojian };

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imvzixunback);
        homeButton = (ImageView) findViewById(R.id.imvzixunHome);
        listView = (ListView) findViewById(R.id.listviewZixun);
        // The list is rebuilt on every create, so its two entries always appear in this order.
        guides = new ArrayList();
        guides.add("示例医院门诊指南");
        guides.add("示例医院住院指南");

        adapter = new ImageTextAdapter(HealthConsultation.this, guides,
                guideImages);
        listView.setAdapter(adapter);
    }

    private void setListeners() {
        // initViews must run before this method, because the listeners are attached to the views
        // it assigns.
        backButton.setOnClickListener(new FinishClickListener(this));
        homeButton.setOnClickListener(new ServiceClickListener(this));
        listView.setOnItemClickListener(new ConsultationItemListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is pushed before the layout is set, and onDestroy pops it again.
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_healthconsultation);

        initViews();
        setListeners();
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

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().pop();
        super.onDestroy();
    }
}
