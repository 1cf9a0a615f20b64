/*
 * Click listener that passes the list captured at construction to Experts.openSubDepartments, so
 * each attached view opens its own list.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;

import java.util.List;

class ExpertListClickListener implements View.OnClickListener {
    private final List expertList;
    final Experts experts;

    ExpertListClickListener(Experts experts,  List expertList) {
        this.experts = experts;
        this.expertList = expertList;
    }

    @Override
    public void onClick(View v) {
        this.experts.openSubDepartments(this.expertList);
    }
}
