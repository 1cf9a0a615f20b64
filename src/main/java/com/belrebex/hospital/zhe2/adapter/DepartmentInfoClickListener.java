/*
 * Holds one row's parent id, subtitle and title; on a tap it asks the adapter to load that
 * department's children and then saves the introduction text and title.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.view.View;

class DepartmentInfoClickListener implements View.OnClickListener {
    
	private final String parentId;
	private final String subtitle;
	private final String title;
	final DepartmentInfoAdapter adapter;
	
    DepartmentInfoClickListener (DepartmentInfoAdapter adapter, String id, String subtitle, String title)
    {
        this.adapter = adapter;
        parentId = id;
        this.subtitle = subtitle;
        this.title = title;
    }

    public void onClick(View view)
    {
    	try {
			// Both calls share one try block, so if openSubDepartment throws, storeIntroduction is
			// skipped and the error is only logged.
			adapter.openSubDepartment(parentId);
			adapter.storeIntroduction(subtitle, title);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
