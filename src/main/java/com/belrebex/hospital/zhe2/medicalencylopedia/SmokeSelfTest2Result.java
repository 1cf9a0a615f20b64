/*
 * Result screen of the smoking self-test. In onCreate it reads the "result" string extra that
 * SmokeSelfTest1 puts in its intent and shows it as is in a TextView. The activity is pushed on
 * the shared ActivityStack when created and popped when destroyed. back finishes only this screen,
 * while the home button's SmokeTest2HomeListener calls finishAll on the stack.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class SmokeSelfTest2Result extends Activity {
	private Button homeButton;
	private TextView resultText;

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smoketest_result);
		ActivityStack.getInstance().push(this);
		resultText = (TextView) findViewById(R.id.TvSmokeTestResult);
		homeButton = (Button) findViewById(R.id.btnSomkeTest2Home);
		Intent intent = getIntent();
		String msg = intent.getStringExtra("result");
		resultText.setText(msg);
		homeButton.setOnClickListener(new SmokeTest2HomeListener(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
