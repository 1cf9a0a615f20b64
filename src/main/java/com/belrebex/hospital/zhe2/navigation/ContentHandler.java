/*
 * Shows the loaded content text on the UI thread after a background loader posts a message.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

class ContentHandler extends Handler {
	final Navigation navigation;

	ContentHandler(Navigation navigation1) {
		navigation = navigation1;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message whose obj is null is ignored. The text is then taken from
		// navigation.searchText rather than from msg.obj.
		if (msg.obj != null) {
			TextView lblContent = (TextView) navigation
					.findViewById(R.id.content_text);
			lblContent.setText(navigation.searchText);
		}
	}
}
