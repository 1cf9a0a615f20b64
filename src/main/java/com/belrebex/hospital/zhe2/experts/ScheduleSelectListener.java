/*
 * Handles a tap on a department's doctor list. It stores the position as pageIndex, sets
 * selectedTab to 103, shows the loading dialog and asks the owner to show that expert. Positions
 * follow doctorArray, because the 805 reply builds the adapter from it.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.widget.AdapterView;

class ScheduleSelectListener implements AdapterView.OnItemClickListener {
    final KeShiYiShengHandler handler;

    ScheduleSelectListener(KeShiYiShengHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int position, long id) {

        handler.owner.pageIndex = position;
        ExpertsViewHelper.selectedTab = 103;
        handler.owner.loadingDialog.showLoadingView("正在加载……", handler.owner.context);
        handler.owner.showExpert(position);

    }
}
