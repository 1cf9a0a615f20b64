package com.belrebex.hospital.zhe2.zhinfzheng;

/**
 * Listener for the two sides of a FlipImageView.
 */

public interface FlipListener {
    /**
     * callback for front shown event.
     * @param target the source view.
     */
    void onFrontShown(FlipImageView target);

    /**
     * callback for back shown event.
     * @param target the source view.
     */
    void onBackShown(FlipImageView target);
}
