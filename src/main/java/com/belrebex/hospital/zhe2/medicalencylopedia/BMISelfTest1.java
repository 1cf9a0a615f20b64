/*
 * Input screen of the BMI self-test that holds the height and weight fields. Its home, close and
 * calculate buttons go to listeners built with this activity, and it joins the ActivityStack on
 * create and leaves it on destroy.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class BMISelfTest1 extends Activity {

	private Button testButton;
	/**
	 * Package-private, so same-package classes that hold this activity, such as those listeners,
	 * can reach the entered values.
	 */
	EditText heightEdit, weightEdit;
	private Button homeButton;
	private Button backButton;

	private void setListeners() {
		homeButton.setOnClickListener(new BMISelfTest1HomeListener(
				BMISelfTest1.this));
		backButton.setOnClickListener(new BMISelfTest1CloseListener(
				BMISelfTest1.this));
		testButton.setOnClickListener(new BMISelfTest1CalculateListener(
				BMISelfTest1.this));
	}

	private void bindViews() {
		heightEdit = (EditText) findViewById(R.id.heightEdit1);
		weightEdit = (EditText) findViewById(R.id.wightEdit2);
		homeButton = (Button) findViewById(R.id.btnbmi1Home);
		testButton = (Button) findViewById(R.id.btnBmiTest1);
		backButton = (Button) findViewById(R.id.btnBack);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmi1);
		ActivityStack.getInstance().push(this);
		// Binding comes before listener setup because setListeners uses the button fields.
		bindViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

}
