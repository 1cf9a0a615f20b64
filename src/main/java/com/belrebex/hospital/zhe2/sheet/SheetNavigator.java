/*
 * Decides what the back action does from the shared static mode. 100 finishes the given activity.
 * 101 returns from the detail view to the main list and resets mode to 100. Any other value does
 * nothing.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrebex.hospital.zhe2.pockethospital.R;

public class SheetNavigator {

    public static int mode;

    public static void goBack(Activity activity) {
	switch (mode) {

	default:
	    break;
	case 100:

	    activity.finish();
	    break;

	case 101:

	    mode = 100;
	    // Mode 101 needs an activity whose layout holds both ltSheetMain and ltSheetDetail;
	    // otherwise these lookups return null.
	    RelativeLayout mainLayout = (RelativeLayout) activity
		    .findViewById(R.id.ltSheetMain);
	    RelativeLayout detailLayout = (RelativeLayout) activity
		    .findViewById(R.id.ltSheetDetail);
	    if (Sheet.queryButton != null) {
		Sheet.queryButton.setVisibility(View.VISIBLE);
	    }

	    mainLayout.setVisibility(View.VISIBLE);
	    detailLayout.setVisibility(View.GONE);
	    break;

	}
    }
}
