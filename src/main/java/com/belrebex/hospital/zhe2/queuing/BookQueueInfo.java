/*
 * Shows a form for subscribing to queue updates, with the heading taken from the kshi intent
 * extra. The submit button goes to SubscribeClickListener and the cancel button to
 * FinishClickListener. The handler field is a BookQueueInfoHandler bound to this activity, and
 * ActivityStack holds the activity from onCreate until onDestroy.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.net.DialogHelper;

import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.common.ActivityStack;

/**
 * 用于用户订阅排队信息页面
 */
public class BookQueueInfo extends Activity {
	EditText phoneNumberEdit,bookNumberEdit;
	Spinner departmentSpinner;
	String queueDept;
	Button submitButton, cancelButton;
	private TextView nameText;

	/**
	 * The handler reaches this dialog to dismiss its loading view when a reply comes in.
	 */
	DialogHelper loadingDialog;
	Handler handler = new BookQueueInfoHandler(this);

	public void onBackClicked(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookinfo);
		// Pushed here and popped in onDestroy, so the stack's entries match the screens that are
		// still alive.
		ActivityStack.getInstance().push(this);
		loadingDialog = new DialogHelper();
        phoneNumberEdit = (EditText) findViewById(R.id.phoneNumeber_editText);
        bookNumberEdit = (EditText) findViewById(R.id.BookNumeberr_editText);
		nameText = (TextView) findViewById(R.id.name);
        Intent intent = getIntent();
        String name = intent.getStringExtra("kshi");
        nameText.setText(name);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		cancelButton = (Button) findViewById(R.id.btnRegCancel);
		departmentSpinner = (Spinner) findViewById(R.id.Bookspinner);
		submitButton.setOnClickListener(new SubscribeClickListener(this));
		cancelButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void onHomeClicked(View view) {
		// Finishes every screen on ActivityStack, not only this one.
		ActivityStack.getInstance().finishAll();
	}
}
