/*
 * Shows a menu with two tiles, registered as click targets in onCreate and dispatched by view id
 * in onClick. The rel1 tile opens Appointment only when the stored login state is 1, and otherwise
 * prompts for login and opens the card screen. The rel2 tile opens HealthConsultation directly.
 * The activity is pushed onto and popped from ActivityStack for Home.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.appointment.Appointment;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class ZZuJiuZhZActivity extends Activity implements View.OnClickListener {
	// 点击切换到预约挂号页面
	private RelativeLayout appointmentLayout;
	// 点击切换到在线问诊列表页面
	private RelativeLayout consultLayout;

	@Override
	public void onClick(View v) {
		// For rel1, a "LoginState" of 0, which is also the default when the key is missing,
		// prompts for login and opens the card screen. A value of 1 opens Appointment. Any other
		// value does nothing.
		switch (v.getId()) {
		case R.id.rel1:
			SharedPreferences pref  = getSharedPreferences("State",MODE_PRIVATE);
			int userState = pref.getInt("LoginState",0);
			if (userState == 0) {
				Log.i("q", "返回值=0，未登录状态");
				Toast toast = Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				CardUiHelper.openMyCard(this);
			}
			if (userState == 1) {
				Log.i("q", "返回值=1，登录状态");
				Intent appintIntent = new Intent(this, Appointment.class);
				startActivity(appintIntent);
			}
			break;
		case R.id.rel2:
			Intent consultIntent = new Intent(this, HealthConsultation.class);
			startActivity(consultIntent);
			break;

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiuzhenzhong);
		ActivityStack.getInstance().push(this);
		// Both layouts use this activity as listener, so their clicks arrive in onClick.
		appointmentLayout = (RelativeLayout) super.findViewById(R.id.rel1);
		consultLayout = (RelativeLayout) super.findViewById(R.id.rel2);

		appointmentLayout.setOnClickListener(this);
		consultLayout.setOnClickListener(this);
	}

	protected void onDestroy() {
		// Matches the push in onCreate.
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void onjiuzhenzhongBack(View v) {
		finish();
	}

	public void onjiuzhenzhongHome(View l) {
		// Closes every activity on the ActivityStack.
		ActivityStack.getInstance().finishAll();
	}
}
