/*
 * Routes replies for CategoryAdapter. A status of 616 in arg2 is checked first and goes to
 * CardUiHelper.logoutToMyCard, whatever the request code. Otherwise, arg1 805 goes to
 * handleDoctors and 110 to handleDepartments, each after activity.pop().
 */
package com.belrebex.hospital.zhe2.adapter;

import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

class DeptHandler extends Handler {
	
	final CategoryAdapter host;

    DeptHandler(CategoryAdapter host) {
        this.host = host;
    }

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg2 == 616)
			CardUiHelper.logoutToMyCard(host.activity);
		else if (msg.arg1 == 805) {
			host.activity.pop();
			host.handleDoctors(msg);
		} else if (msg.arg1 == 110) {
			host.activity.pop();
			host.handleDepartments(msg);
		}
	}
}
