/*
 * Sends the user on to MainActivity once the logo animation ends, then finishes the
 * AnimationActivity that owns it.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Intent;
import android.view.animation.Animation;

class AnimationEndListener
implements Animation.AnimationListener {
    final AnimationActivity activity;

    AnimationEndListener(AnimationActivity animationActivity) {
        this.activity = animationActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        // Finishing after startActivity drops the splash screen from the back stack, so Back does
        // not return to it.
        this.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
