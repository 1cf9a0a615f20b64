/*
 * Static helpers for the Experts screen that switch between the main, department-list and
 * expert-detail layouts and send GET requests whose replies reach the screen's handler under codes
 * 120 and 150. They also confirm a booking through a dialog and collapse or expand the expert
 * introduction. Inputs come from static fields on Experts, which callers must set first.
 */
package com.belrebex.hospital.zhe2.experts;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsViewHelper {
    /**
     * Set to 103 when an expert row is tapped.
     */
    public static int selectedTab;

    public static void showDepartments( Experts experts) {
        ((RelativeLayout) experts.findViewById(R.id.ltExpMain)).setVisibility(View.GONE);
        ((RelativeLayout) experts.findViewById(R.id.ltExpMain1)).setVisibility(View.VISIBLE);
        // The layouts switch before the request is built, so the list layout shows even if it
        // fails; a JSONException here skips the request without a toast.
        JSONObject json = new JSONObject();
        try {
            json.put("category", Experts.currentDoctorId);
            json.put("expertPrompt", "true");
            try {
                HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/departments/", json, 120, experts.handler);
            } catch (Exception e) {
                e.printStackTrace();
                experts.toast.setText("发生了未知错误！");
                experts.toast.show();
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Experts.departmentId must already be set, for example by a department tap, because it is
     * concatenated into the URL; the layouts switch even if the request throws.
     */
    public static void showExperts(Experts experts) {
        try {
            JSONObject tempJson = new JSONObject();
            tempJson.put("version", true);
            HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/departments/" + Experts.departmentId + "/experts", tempJson, 150, experts.handler);
        } catch (Exception e) {
            e.printStackTrace();
            experts.toast.setText("发生了未知错误！");
            experts.toast.show();
        }
        ((RelativeLayout) experts.findViewById(R.id.ltExpMain1)).setVisibility(View.GONE);
        ((RelativeLayout) experts.findViewById(R.id.ltExpDetail)).setVisibility(View.VISIBLE);
    }

    public static void onExpSubmitClicked( Experts experts) {
        // A booking needs a chosen slot, so without slotId this only prompts and returns; the
        // confirm button hands off to AppointClickListener, and the other button just closes.
        if (Experts.slotId == null) {
            experts.toast.setText("请选择就诊时间");
            experts.toast.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(experts);
        builder.setTitle("提示").setMessage(Experts.appointmentText).setPositiveButton("确定预约", new AppointClickListener(experts)).setNegativeButton("稍后预约", null);
        builder.show();
    }

    /**
     * Collapses the introduction to two lines, swaps which toggle is visible and re-lays out the
     * container so its height follows the text.
     */
    public static void onbtnMsgInClicked( Experts experts) {
        RelativeLayout ltExpConcents = (RelativeLayout) experts.findViewById(R.id.ltExpConcents);
        ((TextView) experts.findViewById(R.id.tvExpIntroduction)).setMaxLines(2);
        Button btnMsgIn = (Button) experts.findViewById(R.id.btnMsgIn);
        experts.findViewById(R.id.btnMsgPush).setVisibility(View.VISIBLE);
        btnMsgIn.setVisibility(View.INVISIBLE);
        ltExpConcents.requestLayout();
    }

    public static void onbtnMsgPushClicked( Experts experts) {
        RelativeLayout ltExpConcents = (RelativeLayout) experts.findViewById(R.id.ltExpConcents);
        ((TextView) experts.findViewById(R.id.tvExpIntroduction)).setMaxLines(80);
        Button btnMsgPush = (Button) experts.findViewById(R.id.btnMsgPush);
        experts.findViewById(R.id.btnMsgIn).setVisibility(View.VISIBLE);
        btnMsgPush.setVisibility(View.INVISIBLE);
        ltExpConcents.requestLayout();
    }
}
