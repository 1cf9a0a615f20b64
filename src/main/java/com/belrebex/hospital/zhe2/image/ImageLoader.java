package com.belrebex.hospital.zhe2.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Load network images with supprts for cache etc.
 */
public class ImageLoader implements Runnable {

	private ImageView view;

	private String url;

	private Bitmap bitmap;

	private static ImageCache cache = new ImageCache();

	private static ExecutorService executor;

	private static Handler handler;

	private static Context context;

	static {
		// A second thread starts only after five tasks are queued. Once five threads are busy and
		// five tasks wait, the oldest waiting task is dropped, and its view keeps the default
		// image.
		executor = new ThreadPoolExecutor(1, 5, 100, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(5),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		handler = new ImageHandler();
	}

	/**
	 * Static resources are set up when the class is loaded, so nothing is
	 * left to do here.
	 */
	public static void initialize() {
	}

	/**
	 * Set the default context.
	 */
	private static void setContext(Context contextToUse) {
		context = contextToUse;
	}

	private ImageLoader(ImageView view, String url, int defaultResource) {
		this.view = view;
		this.url = url;

		// The default bitmap is shown at once and kept as the fallback if the fetch throws.
		bitmap = loadResourceBitmap(defaultResource, view);

		// A stream left on the view under imageLoaderTag is closed; the tag itself is not cleared.
		closeTaggedStream(view);
	}

	private Bitmap loadResourceBitmap(int resourceId, ImageView imageView) {
		Bitmap bitmap = null;
		try {

			// Resource bitmaps share the cache with URLs, keyed by the id as text, for example
			// 2130837504 becomes "2130837504".
			String resourceIdStr = String.valueOf(resourceId);
			boolean isResourceFileExist = false;
			if (!isResourceFileExist)
				bitmap = cache.get(resourceIdStr, imageView);

			if (bitmap == null) {
				bitmap = BitmapFactory
						.decodeResource(imageView.getResources(),
								resourceId);

				cache.put(bitmap, resourceIdStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(bitmap != null)
		imageView.setImageBitmap(bitmap);

		return bitmap;
	}

	private ImageView loadTaggedBitmap(String imageUrl, ImageView imageView) {
		Bitmap bitmap = this.bitmap;
		try {
			ImageFetcher fetcher = new ImageFetcher();
			bitmap = fetcher.fetch(imageView, imageUrl);

			if (bitmap != null)
				cache.put(bitmap, imageUrl);

		} catch (Exception e) {
			bitmap = this.bitmap;
			e.printStackTrace();
		}

		// The bitmap reaches ImageHandler as a view tag. If fetch() returns null the tag is null,
		// and after an exception it is the default bitmap.
		imageView.setTag(R.integer.imageViewTag, bitmap);
		return imageView;
	}

	private void closeTaggedStream(View view) {
		InputStream stream = (InputStream) view
				.getTag(R.integer.imageLoaderTag);
		if (stream != null) {// imageView Tag 引用 是需要清理的
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private static void displayOrFetch(ImageView imageView, String url,
			int defaultResource) {
		try {

			// A cache hit is shown directly and no task is started.
			Bitmap bitmap = cache.get(url, imageView);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {

				// Submit task to background
				new ImageLoader(imageView, url, defaultResource).submit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void display(ImageView imageView, String url,
			Context contextToUse, int defaultResource) {
		setContext(contextToUse);

		displayOrFetch(imageView, url, defaultResource);
	}

	/** The same as display. */
	public static void loadImage(ImageView imageView, String url,
			Context contextToUse, int defaultResource) {
		display(imageView, url, contextToUse, defaultResource);
	}

	/** The same as display. */
	public static void load(ImageView imageView, String url,
			Context contextToUse, int defaultResource) {
		display(imageView, url, contextToUse, defaultResource);
	}

	/** Fetches this loader's image into its view again. */
	public void load() {
		submit();
	}

	/** Drops this loader's cached image and fetches it anew. */
	public void reload() {
		cache.remove(url);
		load();
	}

	/** Drops the waiting fetches and the bitmaps held in memory (a screen closes). */
	public static void release() {
		((ThreadPoolExecutor) executor).getQueue().clear();
		cache.clearMemory();
	}

	/** Drops the bitmaps held in memory. */
	public static void clear() {
		cache.clearMemory();
	}

	/** Drops every cached image, in memory and on file. */
	public static void clearCache() {
		cache.clearAll();
	}

	private void submit() {
		executor.execute(this);
	}

	@Override
	public void run() {
		ImageView imageView = loadTaggedBitmap(url, view);
		Message message = new Message();
		message.obj = imageView;
		// The view is updated in ImageHandler, not on this pool thread.
		handler.sendMessage(message);
	}

}
