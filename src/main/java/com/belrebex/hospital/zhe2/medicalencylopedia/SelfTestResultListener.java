/*
 * Turns the checked state of radio buttons rb1 to rb10 on HepatitisWuxiangTest into a result code
 * from 1 to 14 and starts SelfTestResult with it as the int extra "in". The branches are tried top
 * to bottom, each needs five named buttons checked, and if several match the earliest wins. Any
 * state that matches none of the thirteen patterns, including nothing checked, gets code 14. The
 * fields are read straight from the activity at click time, so they must be assigned before the
 * first click.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Intent;
import android.view.View;

class SelfTestResultListener implements View.OnClickListener{
    final HepatitisWuxiangTest activity;

    SelfTestResultListener(final HepatitisWuxiangTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A single intent is built before the tests and each branch only adds its code before
        // starting it, so every click starts exactly one SelfTestResult.
        final Intent intent = new Intent(activity, SelfTestResult.class);
        // Codes 1 to 7 all need rb2 and rb3 and differ in the other three buttons; for example
        // rb2, rb3, rb5, rb7 and rb9 checked yields 1, while swapping rb5 for rb6 yields 4.
        if (activity.rb2.isChecked() && activity.rb3.isChecked() && activity.rb5.isChecked() && activity.rb7.isChecked() && activity.rb9.isChecked()) {
            intent.putExtra("in", 1);
            activity.startActivity(intent);
        } else if (activity.rb2.isChecked() && activity.rb6.isChecked() && activity.rb10.isChecked() && activity.rb3.isChecked() && activity.rb7.isChecked()) {
            intent.putExtra("in", 2);
            activity.startActivity(intent);
        } else if (activity.rb2.isChecked() && activity.rb8.isChecked() && activity.rb10.isChecked() && activity.rb3.isChecked() && activity.rb5.isChecked()) {
            intent.putExtra("in", 3);
            activity.startActivity(intent);
        } else if (activity.rb2.isChecked() && activity.rb6.isChecked() && activity.rb3.isChecked() && activity.rb9.isChecked() && activity.rb7.isChecked()) {
            intent.putExtra("in", 4);
            activity.startActivity(intent);
        } else if (activity.rb2.isChecked() && activity.rb6.isChecked() && activity.rb10.isChecked() && activity.rb3.isChecked() && activity.rb8.isChecked()) {
            intent.putExtra("in", 5);
            activity.startActivity(intent);
        } else if (activity.rb2.isChecked() && activity.rb8.isChecked() && activity.rb3.isChecked() && activity.rb5.isChecked() && activity.rb9.isChecked()) {
            intent.putExtra("in", 6);
            activity.startActivity(intent);
        } else if (activity.rb2.isChecked() && activity.rb5.isChecked() && activity.rb10.isChecked() && activity.rb3.isChecked() && activity.rb7.isChecked()) {
            intent.putExtra("in", 7);
            activity.startActivity(intent);
        } else if (activity.rb1.isChecked() && activity.rb5.isChecked() && activity.rb10.isChecked() && activity.rb3.isChecked() && activity.rb7.isChecked()) {
            intent.putExtra("in", 8);
            activity.startActivity(intent);
        } else if (activity.rb4.isChecked() && activity.rb8.isChecked() && activity.rb10.isChecked() && activity.rb1.isChecked() && activity.rb5.isChecked()) {
            intent.putExtra("in", 9);
            activity.startActivity(intent);
        } else if (activity.rb4.isChecked() && activity.rb1.isChecked() && activity.rb5.isChecked() && activity.rb9.isChecked() && activity.rb7.isChecked()) {
            intent.putExtra("in", 10);
            activity.startActivity(intent);
        } else if (activity.rb4.isChecked() && activity.rb10.isChecked() && activity.rb1.isChecked() && activity.rb5.isChecked() && activity.rb7.isChecked()) {
            intent.putExtra("in", 11);
            activity.startActivity(intent);
        } else if (activity.rb1.isChecked() && activity.rb3.isChecked() && activity.rb5.isChecked() && activity.rb8.isChecked() && activity.rb10.isChecked()) {
            intent.putExtra("in", 12);
            activity.startActivity(intent);
        } else if (activity.rb1.isChecked() && activity.rb3.isChecked() && activity.rb5.isChecked() && activity.rb7.isChecked() && activity.rb9.isChecked()) {
            intent.putExtra("in", 13);
            activity.startActivity(intent);
        } else {
            intent.putExtra("in", 14);
            activity.startActivity(intent);
        }
    }
}
