/*
 * Shows the clicked view's tag as an intro popup at offset 0,0, or a "没有简介" toast when the tag is
 * null. The tag must be a String, or the cast throws.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrebex.hospital.zhe2.common.UiUtil;

class IntroClickListener implements OnClickListener {

	final DepartmentDetailActivity activity;

	IntroClickListener(DepartmentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = (String) v.getTag();
		if (content != null) {
			activity.showIntroPopup(0, 0, content);
		} else {
			UiUtil.showToast("没有简介", activity);
		}

	}
}
