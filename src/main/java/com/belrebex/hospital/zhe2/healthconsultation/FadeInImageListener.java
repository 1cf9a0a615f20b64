/*
 * Image-loading callback that fades a thumbnail in over 500 ms the first time its URL completes.
 * It records each URL, so later loads of the same URL, as when a list row is reused, appear
 * without the animation.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends SimpleImageLoadingListener {

	final ConsultationAdapter adapter;
	/**
	 * Gains one entry per distinct URL that loads successfully and is never cleared here.
	 */
	final List displayedImages = Collections.synchronizedList(new LinkedList());

	FadeInImageListener(ConsultationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// A null bitmap skips both the animation and the record, so a later successful load of
		// that URL still fades in.
		if (bitmap != null) {
			ImageView imageView = (ImageView) view;
			if (!displayedImages.contains(s)) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(s);
			}
		}
	}
}
