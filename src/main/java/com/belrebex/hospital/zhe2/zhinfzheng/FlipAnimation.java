/*
 * A view animation that turns a FlipImageView half a revolution about whichever axes that view
 * enables. At the halfway point it swaps in the drawable given to setNextDrawable, so the other
 * side shows once the view has turned away. initialize must run first, because it creates the
 * Camera and sets the pivot to the view centre that applyTransformation uses. The view's reverse
 * flag and its per-axis flags are read again on every frame.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 动画效果
 */
public class FlipAnimation extends Animation {

	final FlipImageView flipImage;

	private Drawable drawable;
	private boolean drawableSwapped;

	private Camera camera;
	private float pivotY;
	private float pivotX;

	public FlipAnimation(FlipImageView fv) {
		this.flipImage = fv;
		// Fill-after keeps the last frame's transform once the animation ends, so the view stays
		// on its new side.
		setFillAfter(true);
	}

	public void setNextDrawable(Drawable drawable) {
		this.drawable = drawable;
		this.drawableSwapped = false;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation mt1) {

		// The angle runs from 0 to π as time goes from 0 to 1, so degrees runs from 0 to 180.
		double angle = Math.PI * interpolatedTime;

		float degrees = (float) (180.0 * angle / Math.PI);

		if (flipImage.isRotationReversed) {
			degrees = -degrees;
		}

		// Past halfway the angle is shifted by 180 so the new image faces forward instead of
		// mirrored; time 0.75 gives 135 − 180 = −45, or −135 + 180 = 45 when reversed.
		if (interpolatedTime >= 0.5f) {

			if (flipImage.isRotationReversed)
				degrees += 180.f;
			else
				degrees -= 180.f;

			// 翻转过半时换成另一面的图片
			if (!drawableSwapped) {
				flipImage.setImageDrawable(drawable);
				drawableSwapped = true;
			}
		}

		final Matrix matrix = mt1.getMatrix();

		camera.save();

		// The depth offset is 150·sin(angle), which is zero at both ends and largest at the
		// midpoint.
		camera.translate(0f, 0f, (float) (150.0 * Math.sin(angle)));
		camera.rotateX(flipImage.isRotationXEnabled ? degrees : 0f);
		camera.rotateY(flipImage.isRotationYEnabled ? degrees : 0f);
		camera.rotateZ(flipImage.isRotationZEnabled ? degrees : 0f);
		camera.getMatrix(matrix);
		camera.restore();

		// Pre- and post-translating by the pivot makes the rotation turn about the view centre
		// instead of its top-left corner.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
		// Integer division happens before the float conversion, so a width of 101 gives a pivot of
		// 50.
		pivotX = width / 2;
		pivotY = height / 2;
	}
}
