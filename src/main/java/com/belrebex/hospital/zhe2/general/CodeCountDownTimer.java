/*
 * Countdown for a verification-code TextView: each tick disables it and shows the whole seconds
 * left, and onFinish re-enables it with the label 重新获取.
 */
package com.belrebex.hospital.zhe2.general;

import android.os.CountDownTimer;
import android.widget.TextView;

class CodeCountDownTimer extends CountDownTimer {
	private final TextView codeView;
	final CardActivity owner;
	
	CodeCountDownTimer(CardActivity owner, long millisInFuture, long countDownInterval, TextView codeView) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
		this.codeView = codeView;
	}

	@Override
	public void onFinish() {
		codeView.setClickable(true);
		codeView.setText("重新获取");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		codeView.setClickable(false);
		// Integer division drops the fraction; for example, 59400 ms left shows 59秒后重试.
		codeView.setText(millisUntilFinished / 1000 + "秒后重试");
	}

}
