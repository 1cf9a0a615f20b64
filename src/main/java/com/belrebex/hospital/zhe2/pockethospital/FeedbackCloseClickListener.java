/*
 * Close button of the feedback form: hides the soft keyboard using the back button's window token,
 * then leaves navigation to Info.handleBack.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedbackCloseClickListener
implements View.OnClickListener {
    final Info info;

    FeedbackCloseClickListener(Info info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager)this.info.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.info.backButton.getWindowToken(), 0);
        this.info.handleBack();
    }
}
