/*
 * Keeps decoded bitmaps in two layers, a HashMap in memory and PNG files in an "images" folder
 * under the app's cache directory. get checks memory first, then decodes the file if there is one
 * and puts the result back in memory. put writes to both layers and then trims the folder. All
 * public methods are synchronized on the cache, so the map and the folder are only changed by one
 * thread at a time.
 */
package com.belrebex.hospital.zhe2.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Image cache of ImageLoader: bitmaps kept in memory by key (an URL or a resource id as text),
 * and a copy in files under the app's cache folder; when there are more files than the limit,
 * the oldest are deleted first (LastModifiedComparator).
 */
class ImageCache {

	/** How many files the folder keeps at most. */
	static final int MAX_FILES = 60;

	private final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();

	/** Set by the first get with a view; put only writes files once it is known. */
	private File folder;

	synchronized Bitmap get(String key, ImageView imageView) {
		// Only a get with a non-null view can create the folder. Until then fileOf returns null,
		// and every method works on memory alone.
		if (folder == null && imageView != null) {
			folder = new File(imageView.getContext().getCacheDir(), "images");
			folder.mkdirs();
		}
		Bitmap bitmap = memory.get(key);
		// A bitmap that has been recycled can't be drawn, so it counts as missing and the file
		// copy is decoded again.
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		bitmap = null;
		File file = fileOf(key);
		if (file != null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				memory.put(key, bitmap);
				// Touching the file on each read marks it as recently used, so trim deletes files
				// that are read less often before those that are read more often.
				file.setLastModified(System.currentTimeMillis());
			}
		}
		return bitmap;
	}

	synchronized void put(Bitmap bitmap, String key) {
		if (bitmap == null) {
			return;
		}
		memory.put(key, bitmap);
		File file = fileOf(key);
		if (file == null) {
			return;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is a lossless format, so the quality argument of 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// trim is only reached when fileOf returned a file, so folder is known to be non-null
		// here.
		trim();
	}

	/** Drops the bitmap kept for key, in memory and on file. */
	synchronized void remove(String key) {
		memory.remove(key);
		File file = fileOf(key);
		if (file != null) {
			file.delete();
		}
	}

	/** Forgets the bitmaps held in memory; the files stay. */
	synchronized void clearMemory() {
		memory.clear();
	}

	/** Forgets every bitmap, in memory and on file. */
	synchronized void clearAll() {
		memory.clear();
		File[] files = folder == null ? null : folder.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private File fileOf(String key) {
		// The file name is the key's hash code in hex, an underscore and the key's length. For
		// example, the key "12" has hash code 1569, or 0x621, so its file is "621_2".
		return folder == null ? null : new File(folder, Integer.toHexString(key.hashCode()) + "_" + key.length());
	}

	private void trim() {
		File[] files = folder.listFiles();
		// listFiles returns null when the folder can't be listed, and the method then leaves
		// everything as it is.
		if (files == null || files.length <= MAX_FILES) {
			return;
		}
		Arrays.sort(files, new LastModifiedComparator(this));
		// With 63 files, 63 - 60 = 3 files are deleted, namely the first three after sorting.
		for (int i = 0; i < files.length - MAX_FILES; i++) {
			files[i].delete();
		}
	}
}
