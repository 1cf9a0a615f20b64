/*
 * Turns map SDK network and permission callbacks into long toasts, using CrashApplication's
 * application context. State values other than the ones tested are ignored.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class MapGeneralListener
implements MKGeneralListener {
    @Override
    public void onGetNetworkState(int state) {
        if (state == 2) {
            Toast.makeText(CrashApplication.getInstance().getApplicationContext(), "\u60a8\u7684\u7f51\u7edc\u51fa\u9519\u5566\uff01", Toast.LENGTH_LONG).show();
        } else if (state == 3) {
            Toast.makeText(CrashApplication.getInstance().getApplicationContext(), "\u8f93\u5165\u6b63\u786e\u7684\u68c0\u7d22\u6761\u4ef6\uff01", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPermissionState(int n) {
        // Permission state 300 also clears CrashApplication's mapReady flag, so it reads false
        // from then on.
        if (n == 300) {
            // The literal 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText((Context)CrashApplication.getInstance().getApplicationContext(), (CharSequence)"\u8bf7\u5728 DemoApplication.java\u6587\u4ef6\u8f93\u5165\u6b63\u786e\u7684\u6388\u6743Key\uff01", (int)1).show();
            CrashApplication.getInstance().mapReady = false;
        }
    }
}
