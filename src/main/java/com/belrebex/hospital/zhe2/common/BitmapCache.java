package com.belrebex.hospital.zhe2.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps of image files on the device, kept in memory by path once read.
 */
public class BitmapCache {
	/**
	 * Soft references let the system drop bitmaps under memory pressure; a cleared entry is read
	 * again from its file.
	 */
	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * The bitmap of the file at path, from memory or read from the file; null when there is no
	 * such file.
	 */
	public static synchronized Bitmap get(String path) {
		SoftReference<Bitmap> ref = cache.get(path);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap == null && new File(path).exists()) {
			bitmap = BitmapFactory.decodeFile(path);
			// A file that fails to decode is not cached, and get returns null for it.
			if (bitmap != null) {
				cache.put(path, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}
}
