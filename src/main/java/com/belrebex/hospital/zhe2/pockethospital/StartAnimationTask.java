/*
 * When run, opens AnimationActivity from the given Loading screen and finishes that screen, so it
 * leaves the back stack.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Intent;

class StartAnimationTask implements Runnable {
    final Loading loading;

    StartAnimationTask(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void run() {//跳转到播放动画界面
        Intent intent = new Intent(loading, AnimationActivity.class);
        loading.startActivity(intent);
        loading.finish();
    }
}
