/*
 * Start screen of the hepatitis self-test. Its back, home and test buttons each get a listener
 * built with this activity, and the screen is registered in the ActivityStack between onCreate and
 * onDestroy.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class HepatitisSelfTest extends Activity {

	private Button testButton;
	private Button homeButton;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hepatitisselftest);
		ActivityStack.getInstance().push(this);

		homeButton = (Button) findViewById(R.id.healthHome);
		backButton = (Button) findViewById(R.id.btnBack);
		
		backButton.setOnClickListener(new HepatitisSelfTestFinishListener(HepatitisSelfTest.this));
		// Looked up after the back listener is set but before its own listener; each button must
		// be found before setOnClickListener is called on it.
		testButton = (Button) findViewById(R.id.btnTest);
		homeButton.setOnClickListener(new HepatitisSelfTestHomeListener(HepatitisSelfTest.this));
		testButton.setOnClickListener(new HepatitisSelfTestWuxiangListener(HepatitisSelfTest.this));
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
