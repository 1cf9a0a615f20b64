package com.belrebex.hospital.zhe2.healthconsultation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens HealthSubject for a tapped category and passes its name from categoryNames under the
 * "subject" extra.
 */
class SubjectClickListener implements AdapterView.OnItemClickListener {
    final HealthConsultation activity;

    SubjectClickListener(HealthConsultation activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent intent = new Intent(activity, HealthSubject.class);
        // The position indexes categoryNames directly, so the rows and the list must stay in the
        // same order.
        String title = (String) activity.categoryNames.get(position);
        intent.putExtra("subject", title);
        activity.startActivity(intent);
    }
}
