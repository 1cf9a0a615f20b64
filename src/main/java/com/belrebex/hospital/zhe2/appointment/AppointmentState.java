/*
 * Static state for the appointment screen: 100 means the options show, 101 means the register
 * panel is open. handleBack finishes the activity at 100, and at 101 hides ltAppRegister and
 * returns to 100.
 */
package com.belrebex.hospital.zhe2.appointment;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrebex.hospital.zhe2.pockethospital.R;

public class AppointmentState {

	// 100：显示预约选项
	// 101：显示预约挂号选项
	public static int registerState = 100;

	public static void showRegisterPanel(Activity activity) {

		registerState = 101;
		RelativeLayout panel = (RelativeLayout) activity
				.findViewById(R.id.ltAppRegister);
		panel.setVisibility(View.VISIBLE);

	}

	public static void selectLiveRegister(Activity activity) {
		// Sets 101 without showing the panel, so the next back press hides ltAppRegister instead
		// of finishing.
		registerState = 101;

	}

	public static void handleBack(Activity activity) {

		// Any value other than 100 or 101 makes back do nothing.
		switch (registerState) {
		case 100:
			activity.finish();
			break;
		case 101:
			
			registerState = 100;
			RelativeLayout panel = (RelativeLayout) activity
					.findViewById(R.id.ltAppRegister);
			panel.setVisibility(View.GONE);
			break;
		}
	}
}
