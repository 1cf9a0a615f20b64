/*
 * A Handler bound to one QuerySheet. handleMessage ignores every message, so the handler only
 * keeps a reference to the sheet.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.os.Handler;
import android.os.Message;

class QuerySheetHandler extends Handler {

    QuerySheetHandler(QuerySheet sheet) {
	this.sheet = sheet;
    }

    final QuerySheet sheet;

    @Override
    public void handleMessage(Message msg) {
    }

}
