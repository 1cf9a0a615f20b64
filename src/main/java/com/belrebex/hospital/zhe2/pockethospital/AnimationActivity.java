/*
 * onCreate shows the starting count and builds a one-second fade-out whose end is handled by
 * AnimationEndListener. It then starts a timer that runs CountdownTask every second after a
 * one-second delay, with AnimationHandler as the handler they can post to.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

/**
 * Counts down a few seconds, then plays the logo animation and opens the home screen.
 */
public class AnimationActivity extends Activity {
    int countdown = 3;
    Handler handler;
    TextView timerView;
    ImageView logoView;
    Timer timer;
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animation);
        timerView = (TextView) findViewById(R.id.animation_timer);
        logoView = (ImageView) findViewById(R.id.animation_logo);
        handler = new AnimationHandler(this);
        animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(1000);
        // Fill-after keeps the logo transparent once the fade ends, instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndListener(this));
        timerView.setText(countdown + "秒");
        timer = new Timer();
        timer.schedule(new CountdownTask(this), 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further countdown ticks once the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
