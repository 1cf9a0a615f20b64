package com.belrebex.hospital.zhe2.image;

import java.io.File;
import java.util.Comparator;

/**
 * Compare to images by last modified state. Having the older images first.
 */
class LastModifiedComparator implements Comparator {

	final ImageCache cache;

	LastModifiedComparator(ImageCache cache) {
		this.cache = cache;
	}

	public int compareLastModified(File f1, File f2) {
		// Returns 1, 0 or -1, so older files sort first; last-modified times 100 and 200 give -1.
		return f1.lastModified() > f2.lastModified() ? 1 : f1.lastModified() == f2
				.lastModified() ? 0 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Throws ClassCastException if either argument is not a File.
		return compareLastModified((File) o1, (File) o2);
	}

}
