/*
 * Handles a tap on an expert row: it stores the row position in tempOffset, sets the shared
 * selectedTab to 103, swaps myLayout for shiftLayout, and asks Experts to show that doctor's
 * details.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.pockethospital.R;

class ExpertTabClickListener implements AdapterView.OnItemClickListener {
    final Experts experts;

    ExpertTabClickListener( Experts experts) {
        this.experts = experts;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.experts.tempOffset = position;
        ExpertsViewHelper.selectedTab = 103;
        this.experts.findViewById(R.id.shiftLayout).setVisibility(View.VISIBLE);
        this.experts.findViewById(R.id.myLayout).setVisibility(View.GONE);
        this.experts.showDoctorDetail(position);
    }
}
