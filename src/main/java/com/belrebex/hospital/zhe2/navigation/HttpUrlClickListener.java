/*
 * Click handler that reads the navigation screen's address text at tap time and opens it with a
 * view intent.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the web address shown in httpUrlView in the browser.
 */
class HttpUrlClickListener implements View.OnClickListener {
	final Navigation navigation;

	HttpUrlClickListener(Navigation navigation1) {
		navigation = navigation1;
	}

	public void onClick(View v) {
		// Trimming removes surrounding whitespace, so Uri.parse gets only the address.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(navigation.httpUrlView
				.getText().toString().trim()));
		navigation.startActivity(intent);
	}
}
