/*
 * Shows the details of a tapped vaccine row on YiMiaoDateQueryActivity. It sets state to 3, leaves
 * only detailScroll visible and fills eight text views from the RecordBean2 at the tapped
 * position. It reaches the activity through the handler that installed it.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;
import android.widget.AdapterView;

class YiMiaoDateQueryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Held only to reach handler.activity; the handler creates this listener right after setting
     * the list's adapter.
     */
    final YiMiaoDateQueryHandler handler;

    YiMiaoDateQueryItemClickListener(YiMiaoDateQueryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
        // 3 marks the detail view, following the 2 set once the list has been filled.
        handler.activity.state = 3;
        handler.activity.contentScroll.setVisibility(View.GONE);
        handler.activity.detailScroll.setVisibility(View.VISIBLE);
        handler.activity.detailLayout.setVisibility(View.GONE);
        // position indexes dataList directly, so the adapter must be backed by that same list in
        // the same order. The inoculation date is never shown here.
        handler.activity.contentText1.setText(handler.activity.dataList.get(position).getVaccineName());
        // contentText1 to contentText8 take the fields in the order they were parsed from
        // vaccList.
        handler.activity.contentText2.setText(handler.activity.dataList.get(position).getPreventDisease());
        handler.activity.contentText3.setText(handler.activity.dataList.get(position).getInoculatePart());
        handler.activity.contentText4.setText(handler.activity.dataList.get(position).getInoculateMethod());
        handler.activity.contentText5.setText(handler.activity.dataList.get(position).getInoculateNumber());
        handler.activity.contentText6.setText(handler.activity.dataList.get(position).getInoculateTime());
        handler.activity.contentText7.setText(handler.activity.dataList.get(position).getTaboo());
        handler.activity.contentText8.setText(handler.activity.dataList.get(position).getAnnouncements());
    }

}
