package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * An image with a front and a back drawable that turns over with a FlipAnimation; the listener
 * hears which side shows once a turn ends.
 */
public class FlipImageView extends ImageView implements Animation.AnimationListener {

	boolean isRotationReversed;
	boolean isRotationXEnabled;
	boolean isRotationYEnabled = true;
	boolean isRotationZEnabled;

	private Drawable frontDrawable;
	private Drawable backDrawable;
	private boolean flipped;
	private FlipAnimation animation;
	private FlipListener listener;

	public FlipImageView(Context context) {
		this(context, null);
	}

	public FlipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One animation is built per view and reused for every turn. Later setDuration and
		// setInterpolator calls change all later turns.
		animation = new FlipAnimation(this);
		animation.setAnimationListener(this);
		animation.setDuration(500);
	}

	public void setOnFlipListener(FlipListener listener) {
		this.listener = listener;
	}

	/** The front side; shown at once while the front is up. */
	public void setDrawable(Drawable drawable) {
		frontDrawable = drawable;
		// While the back is up, the front is only stored. It appears on the next turn to the
		// front.
		if (!flipped) {
			setImageDrawable(drawable);
		}
	}

	/** The back side; shown at once while the back is up. */
	public void setFlippedDrawable(Drawable drawable) {
		backDrawable = drawable;
		if (flipped) {
			setImageDrawable(drawable);
		}
	}

	public void setInterpolator(Interpolator interpolator) {
		animation.setInterpolator(interpolator);
	}

	public void setDuration(int duration) {
		animation.setDuration(duration);
	}

	public void setRotationXEnabled(boolean enabled) {
		isRotationXEnabled = enabled;
	}

	public void setRotationYEnabled(boolean enabled) {
		isRotationYEnabled = enabled;
	}

	public void setRotationZEnabled(boolean enabled) {
		isRotationZEnabled = enabled;
	}

	public boolean isFlipped() {
		return flipped;
	}

	/** Turns to the back (true) or the front (false); the other drawable comes in halfway. */
	public void setFlipped(boolean flipped) {
		// Asking for the side that is already up starts no animation and calls no listener.
		if (this.flipped == flipped) {
			return;
		}
		// This is set before the animation starts, so onAnimationEnd reports the side being turned
		// to.
		this.flipped = flipped;
		animation.setNextDrawable(flipped ? backDrawable : frontDrawable);
		startAnimation(animation);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// With no listener the turn still runs; only the report is skipped.
		if (listener == null) {
			return;
		}
		if (flipped) {
			listener.onBackShown(this);
		} else {
			listener.onFrontShown(this);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
