/*
 * Question screen of the hepatitis test that holds ten radio buttons. bindViews looks up the
 * radios and three buttons, then setListeners hands home, back and test to listeners built with
 * this activity, the test one being SelfTestResultListener. The screen pushes itself onto the
 * ActivityStack in onCreate and pops in onDestroy.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class HepatitisWuxiangTest extends Activity {

	private Button testButton;
	private Button homeButton;
	private Button backButton;
	/**
	 * Package-private, so classes in this package that hold the activity can read which answers
	 * are checked.
	 */
	RadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8, rb9, rb10;

	private void setListeners() {
		homeButton.setOnClickListener(new HepatitisWuxiangTestHomeListener(
				HepatitisWuxiangTest.this));
		backButton.setOnClickListener(new HepatitisWuxiangTestFinishListener(
				HepatitisWuxiangTest.this));
		testButton.setOnClickListener(new SelfTestResultListener(
				HepatitisWuxiangTest.this));
	}

	private void bindViews() {
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rb3 = (RadioButton) findViewById(R.id.rb3);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		rb5 = (RadioButton) findViewById(R.id.rb5);
		rb6 = (RadioButton) findViewById(R.id.rb6);
		rb7 = (RadioButton) findViewById(R.id.rb7);
		rb8 = (RadioButton) findViewById(R.id.rb8);
		rb9 = (RadioButton) findViewById(R.id.rb9);
		rb10 = (RadioButton) findViewById(R.id.rb10);
		testButton = (Button) findViewById(R.id.btnwuxiangTest);
		homeButton = (Button) findViewById(R.id.btnwuxiangHome);
		backButton = (Button) findViewById(R.id.btnBack);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hepatitiswuxiangtest);
		ActivityStack.getInstance().push(this);
		// bindViews must come before setListeners, which dereferences the button fields.
		bindViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
