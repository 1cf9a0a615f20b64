/*
 * Click handler for the service phone number that asks the user to confirm the trimmed number in a
 * dialog. The confirm button hands off to CallConfirmListener, which places the call from the same
 * MyCard.
 */
package com.belrebex.hospital.zhe2.general;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class PhoneClickListener implements View.OnClickListener {
	final MyCard card;
	private final TextView phoneView;

	PhoneClickListener(MyCard myCard,
			TextView textphone) {
		this.card = myCard;
		this.phoneView = textphone;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(card).setTitle("提示")
				.setMessage("是否拨打：" + phoneView.getText().toString().trim())
				.setPositiveButton("拨打", new CallConfirmListener(this,phoneView))
				.setNegativeButton("取消", null).show();
	}

}
