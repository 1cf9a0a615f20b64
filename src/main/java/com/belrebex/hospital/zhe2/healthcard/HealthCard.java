/*
 * Activity that lists the stored user's arranges. onCreate reads the user name from the State
 * preferences, shows a loading view and requests the list with code 2000. ArrangeHandler fills the
 * list, and delete and cancel actions run through the healthcard listeners. The static toast,
 * userName and instance fields let those handlers reach the activity; onDestroy rebinds the toast
 * and clears userName.
 */
package com.belrebex.hospital.zhe2.healthcard;

import app.net.DialogHelper;
import app.net.HttpUtil;
import app.net.LoadingDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HealthCard extends Activity {

	/**
	 * Set by ArrangeHandler after each successful load and cleared in clearStatics.
	 */
	static String userName;

	DialogHelper loadingDialog;

	/**
	 * The last loaded list; DeleteConfirmListener reads row ids from it by position.
	 */
	JSONArray arranges;

	/**
	 * Shared with the handlers; it stays null until onCreate runs and is replaced in
	 * onDestroy by one bound to the application context.
	 */
	public static Toast toast;

	Handler handler = new ArrangeHandler(this);

	public static HealthCard instance;

	/**
	 * Binding the toast to the application context means the static no longer refers to this
	 * activity.
	 */
	private void clearStatics() {
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
		userName = null;

		if (instance != null) {
			// instance is never reset, so this finishes whichever activity last ran onCreate,
			// which may be this one.
			instance.finish();
		}
	}

	public void MyCardClicked(final View v) {
		CardUiHelper.openMyCard(this);
	}

	public void onBackClicked(final View v) {
		finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_card);
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Set before the loading view and the request, because the dialog and ArrangeHandler's
		// adapter both use instance.
		instance = this;
		// Read before the request because the name is encoded into the request path.
		CardUiHelper.userName = getSharedPreferences("State", MODE_PRIVATE).getString("user_name", null);
		final JSONObject params = new JSONObject();
		try {
			params.put("timeline", -1);
		} catch (final JSONException e1) {
			e1.printStackTrace();
		}
		loadingDialog = new DialogHelper();
		// 弹出加载视图
		loadingDialog.showLoadingView("正在加载……", instance);
		new LoadingDialog();
		try {
			HttpUtil.getWithParams(
					"https://s1.clinic.example:443/proxy/users/" + com.belrebex.hospital.zhe2.common.UrlEncoder.encode(CardUiHelper.userName)
							+ "/arrange", params, 2000, handler);
		} catch (final Exception e1) {
			e1.printStackTrace();
			toast.setText("发生了未知错误！");
			toast.show();
		}
	}

	@Override
	protected void onDestroy() {
		clearStatics();
		super.onDestroy();
	}

	public void onHomeClicked(final View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// 处理返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听用户后退/返回键
			// Dismissing the loading view first closes any pending one together with the activity.
			loadingDialog.dismissLoadingView();
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		final SharedPreferences check2 = getSharedPreferences("State", MODE_PRIVATE);
		// Reloads token, name and password into the CardUiHelper statics each time the screen
		// resumes, including right after onCreate has sent its request.
		CardUiHelper.userCode = check2.getString("token", null);
		CardUiHelper.userName = check2.getString("user_name", null);
		CardUiHelper.userPassword = check2.getString("user_password", null);
	}
}
