/*
 * Timer task that lowers the activity's shared countdown off the UI thread, then posts a message
 * so AnimationHandler updates the views.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask
extends TimerTask {
    final AnimationActivity activity;

    CountdownTask(AnimationActivity animationActivity) {
        this.activity = animationActivity;
    }

    @Override
    public void run() {
        AnimationActivity animationActivity = this.activity;
        animationActivity.countdown = animationActivity.countdown - 1;
        // The count is lowered before the post, so a count of 1 reaches the handler as 0 and ends
        // the countdown.
        Message message = new Message();
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }
}
