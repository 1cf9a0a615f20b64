/*
 * Opens the doctor detail screen for a tapped row: the HealthRecord stored as the row's tag goes
 * to a static setter on DoctorDetailActivity before the activity starts, so the new screen can
 * read it.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.content.Intent;
import android.view.View;

import com.belrebex.hospital.zhe2.dao.HealthRecord;
import com.belrebex.hospital.zhe2.experts.DoctorDetailActivity;

class DoctorClickListener implements View.OnClickListener {
    final DoctorListAdapter adapter;

    DoctorClickListener(DoctorListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        HealthRecord item = (HealthRecord) view.getTag();
        DoctorDetailActivity.setCurrentDoctor(item);

        Intent intent = new Intent(adapter.activity, DoctorDetailActivity.class);
        adapter.activity.startActivity(intent);
    }
}
