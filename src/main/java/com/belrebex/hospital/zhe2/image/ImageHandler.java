package com.belrebex.hospital.zhe2.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.belrebex.hospital.zhe2.pockethospital.R;

/**
 * A handler which receive images from background and finally update them to
 * image views.
 */
class ImageHandler extends Handler {

	@Override
	public void handleMessage(Message message) {
		ImageView imageView = (ImageView) message.obj;
		Bitmap bitmap = (Bitmap) imageView.getTag(R.integer.imageViewTag);

		// The tag can be null after a failed fetch, or already recycled; in both cases the view
		// keeps its current image.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
