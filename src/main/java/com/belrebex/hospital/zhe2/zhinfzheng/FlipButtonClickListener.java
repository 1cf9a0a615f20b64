/*
 * Flips the body image between its two sides, turning only around the vertical axis with a 500 ms
 * decelerating animation. frontSide and flipEnabled are toggled together: after each tap both are
 * true on the front and both are false on the back.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

class FlipButtonClickListener implements View.OnClickListener {

    final ZhiNengFZActivity activity;

    FlipButtonClickListener(ZhiNengFZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The animation settings are applied again on each click, before setFlipped is called.
        activity.flipImage.setInterpolator(new DecelerateInterpolator());
        activity.flipImage.setDuration(500);
        activity.flipImage.setRotationXEnabled(false);
        activity.flipImage.setRotationYEnabled(true);
        activity.flipImage.setRotationZEnabled(false);

        if (activity.frontSide) {
            activity.flipImage.setFlipped(true);
            activity.frontSide = false;
            activity.flipEnabled = false;
        } else {
            activity.flipImage.setFlipped(false);
            activity.frontSide = true;
            activity.flipEnabled = true;
        }

    }
}
