/*
 * Entry screen of the due-date test with three public View handlers: back finishes this screen,
 * home calls finishAll on the ActivityStack, and the test handler opens EDCTest1.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class EDCTest extends Activity {

	/**
	 * Public void with one View argument, the form Android requires for handlers named in a
	 * layout's onClick attribute.
	 */
	public void btnEdcHome(View view) {
		ActivityStack.getInstance().finishAll();
	}
	public void back(View view){
		this.finish();
	}
	
	public void btnedcTest(View view){
		startActivity(new Intent(this, EDCTest1.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edc_test);
		ActivityStack.getInstance().push(this); 
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

}
