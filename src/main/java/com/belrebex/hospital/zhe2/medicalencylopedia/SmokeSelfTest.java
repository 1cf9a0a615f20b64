/*
 * Intro screen of the smoking test. Its home and test buttons get listeners built with this
 * activity, back(View) finishes the screen, and it stays registered in the ActivityStack from
 * onCreate to onDestroy.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class SmokeSelfTest extends Activity {

	private Button testButton;
	private Button homeButton;

	/**
	 * Public void with a View argument, the signature Android needs for a layout onClick handler.
	 */
	public void back(View view){
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smoke_test);
		ActivityStack.getInstance().push(this);
		homeButton = (Button) findViewById(R.id.btnsmokeHome);
		testButton = (Button) findViewById(R.id.btnSmokeTest);
		homeButton.setOnClickListener(new SmokeTestHomeListener(SmokeSelfTest.this));
		testButton.setOnClickListener(new SmokeTestStartListener(SmokeSelfTest.this));
	}
	

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

}
