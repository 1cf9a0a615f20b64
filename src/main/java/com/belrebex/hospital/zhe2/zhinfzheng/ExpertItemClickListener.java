/*
 * Handles a tap on a row of the expert list set up by ExpertsHandler: sets pageState to 103 and
 * passes the row position to showExpert.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    final ExpertsHandler handler;

    ExpertItemClickListener(ExpertsHandler expertsHandler) {
        handler = expertsHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        handler.experts.pageState = 103;
        Log.v("q", "expertJsonArray:" + handler.experts.expertsArray);
        handler.experts.showExpert(arg2);
    }
}
