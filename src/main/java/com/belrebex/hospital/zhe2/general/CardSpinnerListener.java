/*
 * Watches the card's spinner and, when position 4 is chosen, asks for confirmation in an alert
 * dialog whose buttons and key listener all keep a reference to this listener.
 */
package com.belrebex.hospital.zhe2.general;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class CardSpinnerListener implements AdapterView.OnItemSelectedListener {

	CardSpinnerListener(final MyCard card) {
		this.card = card;
	}

	final MyCard card;

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int pos, final long id) {
		// Any other position is accepted silently; OK only closes the dialog, while Cancel moves
		// the spinner back to position 2.
		if (pos == 4) {
			new AlertDialog.Builder(card)
					.setTitle(" 温馨提示:")
					.setMessage("关闭叫号推送可能延误您的就诊，请谨慎使用。")
					.setNeutralButton("确定", new DialogCancelListener(this))
					.setNegativeButton("取消", new DialogResetListener(this))
					.setOnKeyListener(new DialogBackKeyListener(this)).create()
					.show();
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
