package com.belrebex.hospital.zhe2.pockethospital;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.belrebex.hospital.zhe2.common.PreferenceUtil;

/**
 * 预约须知: the booking notice. Opened with "showCheckBox" before the first booking, its box
 * records the agreement and moves on to the appointment screen (RegistorKnowCheckListener).
 */
public class RegistorKonwActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registor_know);
        CheckBox agree = (CheckBox) findViewById(R.id.cbRegistorKnow);
        // Without the extra the notice is only read: the box is hidden and has no listener.
        if (getIntent().getBooleanExtra("showCheckBox", false)) {
            agree.setVisibility(View.VISIBLE);
            agree.setOnCheckedChangeListener(new RegistorKnowCheckListener(this));
        } else {
            agree.setVisibility(View.GONE);
        }
    }

    /** Remembers that the notice was agreed to, so the appointment screen opens directly next time. */
    void saveAgreement() {
        // Kept through PreferenceUtil so the agreement outlives this screen.
        PreferenceUtil.setAppFlag(this, true);
    }

    public void onBackClicked(View v) {
        finish();
    }
}
