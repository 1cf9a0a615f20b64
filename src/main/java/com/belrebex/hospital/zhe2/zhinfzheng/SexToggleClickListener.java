/*
 * Toggles the body figure between the male and female images. It swaps both drawables of the flip
 * image, sets maleSelected and maleBody to the same new value, relabels genderButton and stores
 * the new choice as sexName in the FenState preferences. This preference is separate from
 * sexState, which the option listeners write.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;

import com.belrebex.hospital.zhe2.pockethospital.R;

import com.belrebex.hospital.zhe2.common.PreferenceUtil;

class SexToggleClickListener implements View.OnClickListener {

    final ZhiNengFZActivity activity;

    SexToggleClickListener(ZhiNengFZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.maleSelected) {
            // Both the front and the flipped drawable are replaced, so whichever side is showing
            // changes along with the figure.
            activity.flipImage.setDrawable(activity.getResources()
                    .getDrawable(R.drawable.women_body_up));
            activity.flipImage.setFlippedDrawable(activity.getResources()
                    .getDrawable(R.drawable.women_body_down));
            activity.maleSelected = false;
            activity.maleBody = false;
            // The label names the choice a next tap would switch to, while the preference records
            // the one now shown.
            activity.genderButton.setText("男 ");
            PreferenceUtil.putString(activity, "FenState", "sexName", "女");
        } else {
            activity.flipImage.setDrawable(activity.getResources()
                    .getDrawable(R.drawable.man_body_up));
            activity.flipImage.setFlippedDrawable(activity.getResources()
                    .getDrawable(R.drawable.man_body_down));
            activity.maleSelected = true;
            activity.maleBody = true;
            activity.genderButton.setText("女 ");
            PreferenceUtil.putString(activity, "FenState", "sexName", "男");
        }
    }
}
