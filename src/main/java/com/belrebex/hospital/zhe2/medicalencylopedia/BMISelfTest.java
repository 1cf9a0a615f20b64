/*
 * First screen of the BMI self-test. It registers itself with the shared ActivityStack while alive
 * and wires its back, home and start buttons to listener objects that each receive this activity.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class BMISelfTest extends Activity {

	private Button testButton;
	private Button homeButton;
	private Button backButton;

	private void setListeners() {
		backButton.setOnClickListener(new BmiBackListener(BMISelfTest.this));
		homeButton.setOnClickListener(new BMISelfTestHomeListener(
				BMISelfTest.this));
		testButton.setOnClickListener(new BMISelfTestStartListener(
				BMISelfTest.this));
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.bmi_back);
		homeButton = (Button) findViewById(R.id.bmi_home);
		testButton = (Button) findViewById(R.id.btnBmiTest);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmi);
		ActivityStack.getInstance().push(this);
		// bindViews must run first, because setListeners dereferences the button fields it fills
		// and would fail on null.
		bindViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
