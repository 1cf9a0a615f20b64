/*
 * Appointment entry screen. onCreate pushes it onto ActivityStack and requests the appointment
 * time scope with code 100; AppointmentHandler writes the reply into bookTimeText. The back key
 * and the back button both defer to AppointmentState, which decides between hiding the register
 * panel and closing the screen. onResume reloads the saved login values into CardUiHelper's static
 * fields.
 */
package com.belrebex.hospital.zhe2.appointment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.departmentlist.Department;
import com.belrebex.hospital.zhe2.experts.Experts;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.healthpedia.HealthPedia;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.HttpUtil;

public class Appointment extends Activity {
	/**
	 * Created at field init, so it exists before onCreate sends the code-100 request that it
	 * answers.
	 */
	private Handler handler = new AppointmentHandler(this);

	ImageView normalAppButton; // 普通预约
	TextView bookTimeText;

	// 我的就诊卡被点了
	public void MyCardClicked(View v) {
		CardUiHelper.openMyCard(this);
	}

	// 查看就诊记录
	public void RegisterRecordClicked(View v) {
		Intent callBackIntent = new Intent();
		callBackIntent.setClass(this, HealthPedia.class);
		startActivity(callBackIntent);
		// The screen finishes after starting HealthPedia, so going back from there does not return
		// here.
		this.finish();
	}

	// 显示预约挂号选项
	public void onAppointmentRegisterClicked(View v) {
		AppointmentState.showRegisterPanel(this);
	}

	// 返回事件
	public void onBackClicked(View v) {
		AppointmentState.handleBack(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);
		ActivityStack.getInstance().push(this);

		normalAppButton = (ImageView) findViewById(R.id.btnNormalApp); // 普通预约
		// 预约时间横幅
		bookTimeText = (TextView) findViewById(R.id.booktime); // 预约时间横幅

		try {
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/appointTimeScope",
					null, 100, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// registerState is static and may still hold 101 from an earlier instance, so each new
		// screen resets it to the options state.
		AppointmentState.registerState = 100;

	}

	@Override
	protected void onDestroy() {
		// Balances the push done in onCreate.
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	// 返回首页事件
	public void onHomeClicked(View v) {
		ActivityStack.getInstance().finishAll();
	}

	// 按返回键处理事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppointmentState.handleBack(this);
			// Returning true consumes the key, so the activity closes only when AppointmentState
			// finishes it at state 100.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 现场挂号被点击
	public void onLiveRegisterClicked(View v) {
		AppointmentState.selectLiveRegister(this);
	}

	// 普通预约事件
	public void onNormalAppClicked(View v) {
		Intent callBackIntent = new Intent();
		callBackIntent.setClass(this, Department.class);
		startActivity(callBackIntent);
	}

	// 看专家事件
	public void onNormalExpClicked(View v) {
		Intent callBackIntent = new Intent();
		callBackIntent.putExtra("isAppiont", true);
		callBackIntent.setClass(this, Experts.class);
		// The static mode is set before the launch, alongside the isAppiont extra.
		Experts.mode = 2;
		startActivity(callBackIntent);
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		SharedPreferences cache = getSharedPreferences("State", MODE_PRIVATE);

		// Read on every resume so values saved elsewhere reach CardUiHelper; a missing key yields
		// null.
		CardUiHelper.userCode = cache.getString("token", null);
		CardUiHelper.userName = cache.getString("user_name", null);
		CardUiHelper.userPassword = cache.getString("user_password", null);

	}
}
