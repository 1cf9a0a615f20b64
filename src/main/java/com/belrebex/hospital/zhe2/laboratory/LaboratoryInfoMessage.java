/*
 * Shows one laboratory test's details in four collapsible sections (introduction, normal value,
 * clinical guide and notice), read from the Intent extras that LaboratoryHandler sets. onCreate
 * binds the views and click handling first, then fills the texts and hides sections whose text is
 * empty. Tapping a section header toggles its content and closes the other three. Tapping the
 * content opens a dialog with the full text, titled with the test name.
 */
package com.belrebex.hospital.zhe2.laboratory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class LaboratoryInfoMessage extends Activity implements View.OnClickListener {
    ImageView backSicknessButton;
    ImageView backHomeButton;
    RelativeLayout introLayout; // 简介图层
    RelativeLayout normalValueLayout; // 正常值图层
    RelativeLayout clinicGuideLayout; // 化验结果图层
    RelativeLayout noticeLayout; // 注意事项图层
    LinearLayout introContent; // 简介字段
    LinearLayout normalValueContent; // 正常值字段
    LinearLayout clinicGuideContent;	// 化验结果
    LinearLayout noticeContent; // 注意事项字段
    TextView nameText;
    TextView titleText;
    TextView introText; // 简介
    TextView normalValueText; // 正常值
    TextView clinicGuideText;	// 化验结果
    TextView noticeText; // 注意
    /**
     * Test name from the "name" extra; used as the title bar text and as the title of every
     * section dialog.
     */
    String sicknessName;
    String introduction; // 简介
    String normalValue;  // 正常值
    String clinicGuide;  // 化验结果
    String notice; 		 // 注意事项

    /**
     * Must run after setContentView so the lookups find views, and before onCreate fills the
     * texts; it also binds the click listeners once every view is found.
     */
    private void initViews() {
        backSicknessButton = (ImageView) findViewById(R.id.back_sickness);
        backHomeButton = (ImageView) findViewById(R.id.back_home);

        // r2 to r5 are the section headers and latext_02 to latext_05 their content blocks;
        // onClick switches on these same ids.
        introLayout = (RelativeLayout) findViewById(R.id.r2);
        normalValueLayout = (RelativeLayout) findViewById(R.id.r3);
        clinicGuideLayout = (RelativeLayout) findViewById(R.id.r4);
        noticeLayout = (RelativeLayout) findViewById(R.id.r5);

        introContent = (LinearLayout) findViewById(R.id.latext_02);
        normalValueContent = (LinearLayout) findViewById(R.id.latext_03);
        clinicGuideContent = (LinearLayout) findViewById(R.id.latext_04);
        noticeContent = (LinearLayout) findViewById(R.id.latext_05);

        nameText = (TextView) findViewById(R.id.mingcheng_text);
        introText = (TextView) findViewById(R.id.jieshi_text);
        normalValueText = (TextView) findViewById(R.id.zhengchangzhi_text);
        clinicGuideText = (TextView) findViewById(R.id.huayanjieguo_text);
        noticeText = (TextView) findViewById(R.id.zhuyishixiang_text);
        titleText = (TextView) findViewById(R.id.sickness_title_text);

        bindClickListeners();
    }

    /**
     * Sends ten views to this activity's onClick: the two navigation buttons, the four headers and
     * the four content blocks. The six text views get no listener.
     */
    public void bindClickListeners() {
        backSicknessButton.setOnClickListener(this);
        backHomeButton.setOnClickListener(this);

        introLayout.setOnClickListener(this);
        normalValueLayout.setOnClickListener(this);
        clinicGuideLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);

        introContent.setOnClickListener(this);
        normalValueContent.setOnClickListener(this);
        clinicGuideContent.setOnClickListener(this);
        noticeContent.setOnClickListener(this);
    }

    // 弹出对话框
    public void showMessageDialog(String msg, String title) {
        // A new dialog is built on each call, with msg as the body, title as the heading, and a
        // single confirm button handled by InfoDialogClickListener.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new InfoDialogClickListener(this))
                .create();
        dialog.show();
    }

    // 如果字段为空,则隐藏对应的图层
    public void hideEmptySections() {
        // Requires all four fields to be non-null, which LaboratoryHandler provides by using
        // optString. Only the header layout is hidden, so that section can no longer be opened.
        if (introduction.equals("")) {
            introLayout.setVisibility(View.GONE);
        }
        if (normalValue.equals("")) {
            normalValueLayout.setVisibility(View.GONE);
        }
        if (clinicGuide.equals("")) {
            clinicGuideLayout.setVisibility(View.GONE);
        }
        if (notice.equals("")) {
            noticeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the two buttons navigate, the headers toggle, and the content
        // blocks open dialogs; any other id does nothing.
        switch (v.getId()) {
            case R.id.back_sickness:
                finish();
                break;
            // Finishes every activity tracked by ActivityStack, not just this one.
            case R.id.back_home:
                ActivityStack.getInstance().finishAll();
                break;
            case R.id.r2:
                // Only VISIBLE and GONE are tested, so an INVISIBLE block ignores header taps.
                // Opening a section hides the other three, while closing one leaves them as they
                // are; r3, r4 and r5 follow the same pattern.
                if (introContent.getVisibility() == View.VISIBLE) {
                    introContent.setVisibility(View.GONE);
                } else if (introContent.getVisibility() == View.GONE) {
                    introContent.setVisibility(View.VISIBLE);
                    normalValueContent.setVisibility(View.GONE);
                    clinicGuideContent.setVisibility(View.GONE);
                    noticeContent.setVisibility(View.GONE);
                }
                break;
            case R.id.latext_02:
                // The dialog repeats the section's full text under the test name, for text too
                // long to read inline.
                showMessageDialog(introduction, sicknessName);
                break;
            case R.id.r3:
                if (normalValueContent.getVisibility() == View.VISIBLE) {
                    normalValueContent.setVisibility(View.GONE);
                } else if (normalValueContent.getVisibility() == View.GONE) {
                    normalValueContent.setVisibility(View.VISIBLE);
                    introContent.setVisibility(View.GONE);
                    clinicGuideContent.setVisibility(View.GONE);
                    noticeContent.setVisibility(View.GONE);
                }
                break;
            case R.id.latext_03:
                showMessageDialog(normalValue, sicknessName);
                break;
            case R.id.r4:
                if (clinicGuideContent.getVisibility() == View.VISIBLE) {
                    clinicGuideContent.setVisibility(View.GONE);
                } else if (clinicGuideContent.getVisibility() == View.GONE) {
                    clinicGuideContent.setVisibility(View.VISIBLE);
                    introContent.setVisibility(View.GONE);
                    normalValueContent.setVisibility(View.GONE);
                    noticeContent.setVisibility(View.GONE);
                }
                break;
            case R.id.latext_04:
                showMessageDialog(clinicGuide, sicknessName);
                break;
            case R.id.r5:
                if (noticeContent.getVisibility() == View.VISIBLE) {
                    noticeContent.setVisibility(View.GONE);
                } else if (noticeContent.getVisibility() == View.GONE) {
                    noticeContent.setVisibility(View.VISIBLE);
                    introContent.setVisibility(View.GONE);
                    normalValueContent.setVisibility(View.GONE);
                    clinicGuideContent.setVisibility(View.GONE);
                }
                break;
            case R.id.latext_05:
                showMessageDialog(notice, sicknessName);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laboratoryinfo);
        // Pushed so ActivityStack.finishAll can close this screen from the home button; onDestroy
        // pops it.
        ActivityStack.getInstance().push(this);
        initViews();
        Intent intent;
        intent = getIntent();
        // Extra keys match those LaboratoryHandler puts, including the shortened "introduct".
        sicknessName = intent.getStringExtra("name");

        introduction = intent.getStringExtra("introduct");

        normalValue = intent.getStringExtra("normalValue");
        clinicGuide = intent.getStringExtra("clinicGuide");
        notice = intent.getStringExtra("notice");

        introText.setText(introduction);
        normalValueText.setText(normalValue);
        clinicGuideText.setText(clinicGuide);
        noticeText.setText(notice);

        titleText.setText(sicknessName);

        // Must come after the fields are read from the Intent, since it compares them with an
        // empty string.
        hideEmptySections();

    }

    @Override
    protected void onDestroy() {
        // Balances the push made in onCreate.
        ActivityStack.getInstance().pop();
        super.onDestroy();
    }
}
