/*
 * Shows one of fourteen result texts, chosen by the int extra "in". It binds the views and wires
 * the home and back buttons to listeners built with this activity, then switches on the code. A
 * code of 1 keeps the layout unchanged, 2 to 13 hide tv1 and show the text view with the same
 * number, and any other value shows tv14. The screen pushes itself onto the ActivityStack in
 * onCreate and pops in onDestroy.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class SelfTestResult extends Activity {

	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10,
			tv11, tv12, tv13, tv14;
	private Button homeButton;
	private Button backButton;

	private void setListeners() {
		homeButton.setOnClickListener(new SelfTestHomeListener(
				SelfTestResult.this));
		backButton.setOnClickListener(new SelfTestBackListener(
				SelfTestResult.this));
	}

	private void bindViews() {
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv8 = (TextView) findViewById(R.id.tv8);
		tv9 = (TextView) findViewById(R.id.tv9);
		tv10 = (TextView) findViewById(R.id.tv10);
		tv11 = (TextView) findViewById(R.id.tv11);
		tv12 = (TextView) findViewById(R.id.tv12);
		tv13 = (TextView) findViewById(R.id.tv13);
		tv14 = (TextView) findViewById(R.id.tv14);
		homeButton = (Button) findViewById(R.id.btnhepatitisTestResultHome);
		backButton = (Button) findViewById(R.id.btnBack);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selftestresult);
		ActivityStack.getInstance().push(this);
		bindViews();
		setListeners();
		// A missing extra defaults to 0, which falls to the default branch and shows tv14.
		int i = getIntent().getIntExtra("in", 0);
		switch (i) {
		// Code 1 leaves every view with the visibility set in the layout.
		case 1:
			break;
		// Each numbered case hides tv1 and reveals one text view; for example, 5 hides tv1 and
		// shows tv5.
		case 2:
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.VISIBLE);
			break;
		case 3:
			tv1.setVisibility(View.GONE);
			tv3.setVisibility(View.VISIBLE);
			break;
		case 4:
			tv1.setVisibility(View.GONE);
			tv4.setVisibility(View.VISIBLE);
			break;
		case 5:
			tv1.setVisibility(View.GONE);
			tv5.setVisibility(View.VISIBLE);
			break;
		case 6:
			tv1.setVisibility(View.GONE);
			tv6.setVisibility(View.VISIBLE);
			break;
		case 7:
			tv1.setVisibility(View.GONE);
			tv7.setVisibility(View.VISIBLE);
			break;
		case 8:
			tv1.setVisibility(View.GONE);
			tv8.setVisibility(View.VISIBLE);
			break;
		case 9:
			tv1.setVisibility(View.GONE);
			tv9.setVisibility(View.VISIBLE);
			break;
		case 10:
			tv1.setVisibility(View.GONE);
			tv10.setVisibility(View.VISIBLE);
			break;
		case 11:
			tv1.setVisibility(View.GONE);
			tv11.setVisibility(View.VISIBLE);
			break;
		case 12:
			tv1.setVisibility(View.GONE);
			tv12.setVisibility(View.VISIBLE);
			break;
		case 13:
			tv1.setVisibility(View.GONE);
			tv13.setVisibility(View.VISIBLE);
			break;
		// Covers 0, negatives and anything above 13, such as 14 or 20, all ending on tv14.
		default:
			tv1.setVisibility(View.GONE);
			tv14.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

}
