/*
 * Static entry points that start the queuing screen's network loads. Each reads shared state from
 * Queuing, passes queuing.queueHandler and a request code to HttpUtil, and turns exceptions from
 * the request calls into a generic error toast. pageState is a process-wide field that these
 * methods and several listeners set alongside their layout switches.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.view.View;
import android.widget.RelativeLayout;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.Globals;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QueuingActions {
    /**
     * Starts at 100. It is set to 101 when order detail opens and 103 when the department detail
     * layout is shown. loadCurrentOrder sets 104 on first load, and emptying the search box sets
     * it back to 100.
     */
    public static int pageState = 100;

    /**
     * Swaps the category layout for the department detail layout before requesting, then sends
     * lastQuery as the "category" parameter with code 120.
     */
    public static void loadDepartments(Queuing queuing) {
        RelativeLayout layout = (RelativeLayout) queuing.findViewById(R.id.ltQueuing_new);
        RelativeLayout layout1 = (RelativeLayout) queuing.findViewById(R.id.ltQueuingDeptDetail);
        layout1.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        pageState = 103;

        JSONObject object = new JSONObject();
        try {
            object.put("category", Queuing.lastQuery);
            try {
                HttpUtil.getWithParams("https://s1.zhe2.release.belrebex.net:443/proxy/hospitals/zheer/departments/", object, 120, queuing.queueHandler);
            } catch (Exception e) {
                e.printStackTrace();
                queuing.toast.setText("发生了未知错误！");
                queuing.toast.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadCurrentOrder(Queuing queuing) {
        // pageState changes only while firstLoad is true; later loads keep the page already
        // recorded.
        if (Queuing.firstLoad) {
            pageState = 104;
        }
        JSONObject object = new JSONObject();
        // Normal mode calls currentorder with the deviceToken from Globals.text; expert mode calls
        // expertorder with no parameters. Both use code 130.
        if (!Queuing.expertMode) {
            try {
                object.put("deviceToken", Globals.text);
                HttpUtil.getWithParams("https://s1.zhe2.release.belrebex.net:443/proxy/hospitals/zheer/departments/" + Queuing.lastQuery + "/currentorder", object, 130, queuing.queueHandler);
            } catch (Exception e) {
                e.printStackTrace();
                Queuing.loadingDialog.dismiss();
                queuing.toast.setText("发生了未知错误！");
                queuing.toast.show();
            }
        } else {
            try {
                HttpUtil.getWithParams("https://s1.zhe2.release.belrebex.net:443/proxy/hospitals/zheer/departments/" + Queuing.lastQuery + "/expertorder", null, 130, queuing.queueHandler);
            } catch (Exception e) {
                e.printStackTrace();
                Queuing.loadingDialog.dismiss();
                queuing.toast.setText("发生了未知错误！");
                queuing.toast.show();
            }
        }
    }

    /**
     * Shows the loading dialog, then fetches the category list with code 800.
     */
    public static void onkeshiclicked(Queuing queuing) {
        try {
            Queuing.loadingDialog.show("正在加载……", queuing.context);
            HttpUtil.getWithParams("https://s1.zhe2.release.belrebex.net:443/proxy/hospitals/zheer/departments/categories", null, 800, queuing.queueHandler);
        } catch (Exception e) {
            e.printStackTrace();
            queuing.toast.setText("发生了未知错误！");
            queuing.toast.show();
        }
    }
}
