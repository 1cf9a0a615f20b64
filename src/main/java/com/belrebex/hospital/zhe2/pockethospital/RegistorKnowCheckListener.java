/*
 * When the watched button becomes checked, the activity saves the agreement, opens the Appointment
 * screen and finishes itself; unchecking does nothing.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Intent;
import android.widget.CompoundButton;

import com.belrebex.hospital.zhe2.appointment.Appointment;

class RegistorKnowCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegistorKonwActivity activity;

    RegistorKnowCheckListener(RegistorKonwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        if(isChecked) {
            // Saved before any navigation, so it happens before this screen closes.
            activity.saveAgreement();
            Intent intent = new Intent(activity, Appointment.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
