package com.belrebex.hospital.zhe2.healthconsultation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.dao.DetailItem;

/**
 * Opens HealthSubject1 for a tapped article row and copies the DetailItem's fields and the current
 * subject into intent extras.
 */
class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    final HealthSubject activity;

    SubjectItemClickListener(HealthSubject activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is one past the data index, so row 1 reads refreshData[0].
        DetailItem item = (DetailItem) activity.refreshData.get(position - 1);
        Intent intent = new Intent(activity, HealthSubject1.class);
        intent.putExtra("subject", activity.subject);
        // The extra keys do not match the getter names: type goes to title, remark to comefrom,
        // dosage to time, name to bigImagePath and unit to content.
        intent.putExtra("title", item.getType());
        intent.putExtra("comefrom", item.getRemark());
        intent.putExtra("time", item.getDosage());
        intent.putExtra("bigImagePath", item.getName());
        intent.putExtra("content", item.getUnit());
        activity.startActivity(intent);
    }
}
