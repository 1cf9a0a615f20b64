/*
 * Clears the search box, hides the search result list and sets ExpertsViewHelper.selectedTab to
 * 100 when the bound view is clicked.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final Experts experts;
	ClearSearchClickListener(Experts experts) {
		this.experts = experts;
	}

	public void onClick(View v) {
		experts.searchEditText.setText("");
		experts.searchListView.setVisibility(View.GONE);
		ExpertsViewHelper.selectedTab = 100;
	}
}
