/*
 * Result screen of the BMI self-test that shows the text passed under the "result" extra and
 * offers close and home buttons. Like the other screens, it pushes itself onto the ActivityStack
 * in onCreate and pops in onDestroy.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class BMISelfTest2 extends Activity {

	private TextView resultView;
	private Button homeButton;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmi2);
		ActivityStack.getInstance().push(this); 

		resultView = (TextView) findViewById(R.id.tvBmiResult);
		homeButton = (Button) findViewById(R.id.btnbmi2Home);
		backButton = (Button) findViewById(R.id.btnBack);

		// The text is shown as given; this screen computes nothing itself and relies on the
		// launching screen to supply it.
		String result = getIntent().getStringExtra("result");
		resultView.setText(result);
		backButton.setOnClickListener(new BMISelfTest2CloseListener(
				BMISelfTest2.this));
		homeButton.setOnClickListener(new BMISelfTest2HomeListener(
				BMISelfTest2.this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
