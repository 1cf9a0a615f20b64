/*
 * Asks for confirmation before calling the number shown in zjPhoneView.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.app.AlertDialog;
import android.view.View;

class DialClickListener implements View.OnClickListener {
	final Navigation navigation;

	DialClickListener(Navigation navigation1) {
		navigation = navigation1;
	}

	/**
	 * The title shows the trimmed number. Confirming hands off to CallConfirmListener, and the
	 * null listener on cancel just closes the dialog.
	 */
	public void onClick(View v) {
		// 弹出对话框，防止误拨电话
		new AlertDialog.Builder(navigation)
				.setTitle(
						"是否拨打："
								+ navigation.zjPhoneView.getText().toString()
										.trim())
				.setPositiveButton("拨打", new CallConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}
}
