/*
 * A Baidu MapView that hides the shared popupOverlay on a finger lift the map itself did not
 * handle, and reports every touch event as handled.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 继承MapView重写onTouchEvent实现泡泡处理操作流程，当然你也可以不继承MapView而直接在使用MapView的地方处理
 * （如在activity中），这里为了实现的过程和细节更清晰，我们进行了封装。
 */

class MyLocationMapView extends MapView {
    /**
     * Static, so one popup is shared by all instances; while it is null the hiding step is
     * skipped.
     */
    static PopupOverlay popupOverlay = null;

    public MyLocationMapView(Context context) {
        super(context);
    }

    public MyLocationMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLocationMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!super.onTouchEvent(event)) {
            // 消隐popupWindow
            if (popupOverlay != null && event.getAction() == MotionEvent.ACTION_UP)
                popupOverlay.hidePop();
        }

        // Returning true even when the map ignored the event keeps later events of the same
        // gesture coming to this view.
        return true;
    }
}
