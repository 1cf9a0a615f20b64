package com.belrebex.hospital.zhe2.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one image for ImageLoader. The open stream is left on the view under imageLoaderTag,
 * so a later loader for the same view can close it.
 */
class ImageFetcher {

	/** The image at url, or null when the server has none. */
	Bitmap fetch(ImageView imageView, String url) throws IOException {
		Map header = new HashMap();
		// With no login token the request is sent without that header.
		if (CardUiHelper.userCode != null) {
			header.put("token", CardUiHelper.userCode);
		}
		HttpURLConnection connection = HttpUtil.openConnection("GET", url, header, null);
		// Any status other than 200 gives null, and the connection is closed.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			return null;
		}
		InputStream stream = connection.getInputStream();
		// Tagged before decoding, so a later load for this view can close the stream and end this
		// download.
		imageView.setTag(R.integer.imageLoaderTag, stream);
		try {
			// decodeStream also returns null for data that is not an image.
			return BitmapFactory.decodeStream(stream);
		} finally {
			stream.close();
		}
	}
}
