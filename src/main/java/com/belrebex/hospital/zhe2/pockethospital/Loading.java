package com.belrebex.hospital.zhe2.pockethospital;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.image.ImageLoader;

import org.json.JSONObject;

/**
 * The launcher: the splash screen, which logs the saved user in again (request code 4000, then
 * user info and barcode through LoginHandler) and then moves on to the animation.
 */
public class Loading extends Activity {
    /** Set where an image loader is running; the card screens release or reload it. */
    public static ImageLoader imageLoader;
    /** How long the splash stays before the animation opens, in milliseconds. */
    static final long SPLASH_TIME = 1500;

    Toast toast;
    Handler handler;
    /** Whether the animation is on its way; a refused auto-login opens My card instead. */
    boolean nextScheduled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        handler = new LoginHandler(this);
        SharedPreferences state = getSharedPreferences("State", MODE_PRIVATE);
        String name = state.getString("user_name", null);
        String password = state.getString("user_password", null);
        // Auto-login needs LoginState 1 and both credentials saved; otherwise the splash simply
        // moves on.
        if (state.getInt("LoginState", 0) == 1 && name != null && password != null) {
            // quote escapes and wraps each value, so quotes in a name or password keep the body
            // valid JSON.
            String body = "{\"name\":" + JSONObject.quote(name) + ",\"password\":" + JSONObject.quote(password)
                    + ",\"deviceType\":\"android\"}";
            // 4000 is the request code the reply is matched by in LoginHandler.
            HttpUtil.postAsync("https://api.cardservice.example:443/proxy/users/login", body, 4000, handler);
        } else {
            scheduleNext();
        }
    }

    /** arg1 -1: the request itself failed; the app goes on without the login. */
    void onRequestFailed(Message msg) {
        toast.setText("连接网络失败，请检查网络");
        toast.show();
        scheduleNext();
    }

    /** Back from My card after a refused auto-login: the splash goes on to the animation. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // If the animation was already scheduled, returning here does not post it again.
        if (!nextScheduled) {
            scheduleNext();
        }
    }

    /** Opens the animation once the splash has shown for its time. */
    void scheduleNext() {
        // Set before posting so onRestart sees it and posts no second task.
        nextScheduled = true;
        handler.postDelayed(new StartAnimationTask(this), SPLASH_TIME);
    }
}
