/*
 * Starts one of four test screens according to the tapped grid position, leaving HealthTool
 * beneath it. Positions outside 0 to 3 do nothing.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class HealthToolItemClickListener implements AdapterView.OnItemClickListener {
    final HealthTool activity;

    HealthToolItemClickListener(HealthTool activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
        Intent intent;
        // The grid position alone picks the screen: 0 HepatitisSelfTest, 1 EDCTest, 2
        // SmokeSelfTest, 3 BMISelfTest. The adapter's titles and images must therefore be given in
        // this same order.
        switch (position) {
            case 0:
                // Only position 0 is logged, under the tag info.
                Log.i("info", new StringBuilder().append(position).toString());
                intent = new Intent(activity,
                        HepatitisSelfTest.class);
                activity.startActivity(intent);
                break;
            case 1:
                intent = new Intent(activity,
                        EDCTest.class);
                activity.startActivity(intent);
                break;
            case 2:
                intent = new Intent(activity,
                        SmokeSelfTest.class);
                activity.startActivity(intent);
                break;
            case 3:
                intent = new Intent(activity, BMISelfTest.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
