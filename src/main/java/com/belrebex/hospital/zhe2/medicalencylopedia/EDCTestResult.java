/*
 * Shows the date passed under the "date" extra after a Chinese prefix meaning "your expected due
 * date is". A back handler finishes this screen, and the home button is wired to a listener.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class EDCTestResult extends Activity {

	private Button homeButton;
	private TextView resultView;

	public void back(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edc_testresult);
		ActivityStack.getInstance().push(this); 

		homeButton = (Button) findViewById(R.id.btnedctestResultHome);
		resultView = (TextView) findViewById(R.id.TvtestResult);

		String result = getIntent().getStringExtra("date");
		// A missing extra leaves result null, and string concatenation then appends the text
		// "null".
		resultView.setText("您的预产期是：" + result);

		homeButton.setOnClickListener(new EDCTestResultHomeListener(
				EDCTestResult.this));
	}
	

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
