/*
 * Countdown that updates two FindMyKey views together, captchaButton and regionView: each tick
 * disables both and shows the remaining seconds.
 */
package com.belrebex.hospital.zhe2.general;

import android.os.CountDownTimer;

class FindKeyCodeTimer extends CountDownTimer{
	final FindMyKey owner;
	FindKeyCodeTimer(FindMyKey owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.captchaButton.setClickable(true);
		owner. captchaButton.setText("获取验证码");
		
		owner.regionView.setClickable(true);
		owner.regionView.setText("重新获取");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.captchaButton.setClickable(false);
		owner.captchaButton.setText((millisUntilFinished / 1000) +"秒后重试" );	
		
		owner.regionView.setClickable(false);
		owner.regionView.setText((millisUntilFinished / 1000) +"秒后重试" );
	}

}
