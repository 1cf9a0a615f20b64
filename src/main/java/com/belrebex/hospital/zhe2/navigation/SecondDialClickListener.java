/*
 * Asks for confirmation before calling the number shown in mbPhoneView.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.app.AlertDialog;
import android.view.View;

class SecondDialClickListener implements View.OnClickListener {
	final Navigation navigation;

	SecondDialClickListener(Navigation navigation1) {
		navigation = navigation1;
	}

	/**
	 * The title shows the trimmed number. Confirming hands off to SecondCallConfirmListener, and
	 * cancelling just closes the dialog.
	 */
	public void onClick(View v) {
		// 弹出对话框，防止误拨电话
		new AlertDialog.Builder(navigation)
				.setTitle(
						"是否拨打："
								+ navigation.mbPhoneView.getText().toString()
										.trim())
				.setPositiveButton("拨打", new SecondCallConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}
}
