/*
 * A menu screen with three entries, each made of a layout and an icon. Both views of an entry
 * share one onClick that starts the matching activity. Back finishes only this screen, while home
 * closes every activity on the shared ActivityStack.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

/**
 * 智能分诊主界面
 */
public class ZizhuTotalActivity extends Activity implements View.OnClickListener {

	private LinearLayout menuEntry1;
	private LinearLayout menuEntry2;
	private LinearLayout menuEntry3;
	private ImageView menuIcon1;
	private ImageView menuIcon2;
	private ImageView menuIcon3;

	@Override
	public void onClick(View view) {

		// A fresh Intent is built on each click; an id other than the six handled ones starts
		// nothing.
		Intent i = new Intent();

		switch (view.getId()) {
		// Each case pairs a layout with its icon, so tapping either view opens the same screen.
		case R.id.ll1://智能分诊
		case R.id.imv1:
			i.setClass(this, ZhiNengFZActivity.class);
			startActivity(i);
			break;
		case R.id.ll2://自诊就诊
		case R.id.imv2:
			i.setClass(this, ZZuJiuZhZActivity.class);
			startActivity(i);
			break;
		case R.id.ll3://疾病百科
		case R.id.imv3:
			i.setClass(this, ZZuSeachDiease.class);
			startActivity(i);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhutotal);
		// Pairs with the pop in onDestroy so the shared stack tracks this screen while it exists.
		ActivityStack.getInstance().push(this);

		menuEntry1 = (LinearLayout) findViewById(R.id.ll1);
		menuEntry2 = (LinearLayout) findViewById(R.id.ll2);
		menuEntry3 = (LinearLayout) findViewById(R.id.ll3);
		
		menuIcon1 = (ImageView) findViewById(R.id.imv1);
		menuIcon2 = (ImageView) findViewById(R.id.imv2);
		menuIcon3 = (ImageView) findViewById(R.id.imv3);
		
		// All six views use this activity as their listener, which is why onClick switches on the
		// view id.
		menuEntry1.setOnClickListener(this);

		menuEntry2.setOnClickListener(this);

		menuEntry3.setOnClickListener(this);
		
		menuIcon1.setOnClickListener(this);

		menuIcon2.setOnClickListener(this);

		menuIcon3.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	public void onzhihuiBackClicked(View view) {
		finish();
	}

	// 点击返回主页
	public void onzhihuiHomeClicked(View view) {
		// Unlike the back action, this closes every activity the stack holds, including this one.
		ActivityStack.getInstance().finishAll();
	}

}
