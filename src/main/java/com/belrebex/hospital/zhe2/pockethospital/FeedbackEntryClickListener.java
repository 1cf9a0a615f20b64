/*
 * Opens the feedback form only for a logged-in user, judged by LoginState in the State
 * preferences. Otherwise it shows a toast and stays on the info page.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

class FeedbackEntryClickListener
implements View.OnClickListener {
    final Info info;

    FeedbackEntryClickListener(Info info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // A missing LoginState defaults to 0, so a fresh install counts as logged out.
        if (this.info.getSharedPreferences("State", Context.MODE_PRIVATE).getInt("LoginState", 0) == 0) {
            this.info.toast.setText("\u5982\u679c\u60a8\u6709\u5b9d\u8d35\u7684\u610f\u89c1\uff0c\u8bf7\u767b\u5f55\u518d\u53cd\u9988");
            this.info.toast.show();
        } else {
            // pageState 101 marks the form as open; both input fields are cleared so earlier text
            // does not carry over.
            Info.pageState = 101;
            this.info.infoLayout.setVisibility(View.GONE);
            this.info.updateLayout.setVisibility(View.VISIBLE);
            ((EditText)this.info.findViewById(R.id.editText_userinfo)).setText("");
            ((EditText)this.info.findViewById(R.id.editText_userAddr)).setText("");
        }
    }
}
