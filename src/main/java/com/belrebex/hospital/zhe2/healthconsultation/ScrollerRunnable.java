/*
 * Animates a PullDownListView offset: smoothScrollBy starts a Scroller, and run reposts itself
 * each frame and passes the distance moved since the last frame to moveListBy.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.widget.Scroller;

class ScrollerRunnable implements Runnable {
    final PullDownListView list;

    private int lastY;
    private Scroller scroller;

    public ScrollerRunnable(PullDownListView list) {
        this.list = list;
        scroller = new Scroller(list.getContext());
    }

    private void cancelScroll() {
        list.removeCallbacks(this);
    }

    /**
     * 滚动指定像素的距离
     */
    public void smoothScrollBy(int y, int duration) {
        int dy = y;
        //为了保证会产生滚动效果
        if (y == 0) {
            // For example, smoothScrollBy(0, 300) starts a scroll of -1 pixel.
            dy = y - 1;
        }

        // A pending run is removed before the restart, so two animations never drive the list at
        // once.
        cancelScroll();
        lastY = 0;
        scroller.startScroll(0, 0, 0, dy, duration);
        list.post(this);//每次都会去调用当前Runnable的run方法
    }

    @Override
    public void run() {
        boolean more = scroller.computeScrollOffset();//判断动画是否结束，true时表示没结束
        int cur = scroller.getCurrY();
        // The deltas add up to the total, e.g. positions -30, -75 and -120 give moves of -30, -45
        // and -45.
        int offy = cur - lastY;//记录由上一次到现在这段事件中为移动了多少

        if (more) {//未结束
            list.moveListBy(offy, true);//每次移动一小段
            lastY = cur;//同更新
            list.post(this);//每次都会去调用当前Runnable的run方法
        } else {//表示动画已结束立即移除此run
            list.removeCallbacks(this);
            // When the animation ends, state 2 is reset to -1 and any other state is left as it
            // is.
            if (list.state == 2) {
                list.state = -1;
            }
        }
    }

}
