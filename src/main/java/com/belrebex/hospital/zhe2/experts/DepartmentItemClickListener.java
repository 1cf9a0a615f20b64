/*
 * Search result tap handler. It hides the soft keyboard for the search box, sets selectedTab to 5
 * and passes the tapped position to owner.showDoctor. Positions match the rows that the code 4
 * reply builds from doctorArray.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.common.UiUtil;

/**
 * 搜索结果项点击事件
 */
class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
    final KeShiYiShengHandler handler;

    DepartmentItemClickListener(KeShiYiShengHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView arg0, View viewClicked, int position, long id) {
        UiUtil.hideKeyboard(handler.owner, handler.owner.searchEdit);
        ExpertsViewHelper.selectedTab = 5;
        handler.owner.showDoctor(position);
    }
}
