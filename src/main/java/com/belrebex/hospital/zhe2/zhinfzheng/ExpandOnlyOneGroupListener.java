/*
 * Keeps at most one department group open: when a group expands, every other group index is
 * collapsed. For example, with four groups and group 1 expanding, groups 0, 2 and 3 collapse.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.widget.ExpandableListView;

class ExpandOnlyOneGroupListener implements ExpandableListView.OnGroupExpandListener {

    final DiseaseSearchHandler outer;

    ExpandOnlyOneGroupListener(DiseaseSearchHandler diseaseSearchHandler) {
        outer = diseaseSearchHandler;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        for (int i = 0; i < outer.diseaseSearch.diseaseAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                outer.diseaseSearch.diseaseGroupList.collapseGroup(i);
            }
        }
    }
}
