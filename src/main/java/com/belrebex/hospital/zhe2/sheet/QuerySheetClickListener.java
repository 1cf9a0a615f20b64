/*
 * Click listener that opens the QuerySheet activity from the Sheet's context whenever its view is
 * tapped.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.Intent;
import android.view.View;

class QuerySheetClickListener implements View.OnClickListener {
	
	final Sheet sheet;
	
	QuerySheetClickListener(Sheet sheet) {
		this.sheet = sheet;
	}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(sheet.context, QuerySheet.class);
        sheet.startActivity(intent);
    }
}
