/*
 * Shows the countdown that CountdownTask lowers, on the looper thread this handler was created on.
 * Once the countdown drops below one, it stops the timer, clears the label and starts the logo
 * animation.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.os.Handler;
import android.os.Message;

class AnimationHandler
extends Handler {
    final AnimationActivity activity;

    AnimationHandler(AnimationActivity animationActivity) {
        this.activity = animationActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Every message refreshes the label with the count and a fixed unit character, whatever
        // its what value.
        this.activity.timerView.setText(new StringBuilder(String.valueOf(this.activity.countdown)).append("秒").toString());
        if (this.activity.countdown < 1) {
            this.activity.timer.cancel();
            this.activity.timerView.setText("");
            this.activity.logoView.startAnimation(this.activity.animation);
        }
    }
}
