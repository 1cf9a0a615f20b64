package com.belrebex.hospital.zhe2.healthconsultation;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Marks a long press as triggered, then feeds the list a synthetic ACTION_CANCEL built from the
 * current touch event.
 */
class LongPressRunnable implements Runnable {
    final PullDownListView list;

    LongPressRunnable(PullDownListView list) {
        this.list = list;
    }


    @Override
    public void run() {
        list.longPressTriggered = true;
        // Keeps the gesture's down time, position and meta state, and times the cancel one
        // long-press timeout after the current event's time.
        final MotionEvent e = MotionEvent.obtain(list.currentEvent.getDownTime(),
                list.currentEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_CANCEL,
                list.currentEvent.getX(), list.currentEvent.getY(), list.currentEvent.getMetaState());
        list.sendTouchEvent(e);
    }
}
