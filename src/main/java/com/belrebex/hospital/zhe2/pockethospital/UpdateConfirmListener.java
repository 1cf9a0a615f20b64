/*
 * When the update dialog's confirm button is tapped, starts an ACTION_VIEW intent for the stored
 * url from the handler's info activity, so the system opens whatever app handles that address.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "立即更新": opens the new version's address, where it is downloaded.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateCheckHandler handler;
    private final String url;

    UpdateConfirmListener(UpdateCheckHandler updateCheckHandler, String url) {
        this.handler = updateCheckHandler;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        handler.info.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
