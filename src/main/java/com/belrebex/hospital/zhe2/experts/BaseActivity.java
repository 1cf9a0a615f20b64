/*
 * Base activity that gives subclasses one shared loading dialog, a header setter and back and home
 * button handlers. Each instance pushes itself onto the ActivityStack singleton whenever it
 * starts, and the home button calls finishAll on that stack.
 */
package com.belrebex.hospital.zhe2.experts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.net.DialogHelper;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

/**
 * 带加载对话框和标题栏的基础Activity
 */
public class BaseActivity extends Activity{
	protected DialogHelper loadingDialog=new DialogHelper();
	/** 显示对话框 */
	public void getInstance( ) {
		loadingDialog.showLoadingView("正在加载", this);
	}
	
	/** 设置头部 */
	public final void setHeaderText(String text) {
		// The layout must contain R.id.tvExp. Without it, findViewById returns null and setText
		// throws.
		TextView header_text = (TextView) findViewById(R.id.tvExp);
		header_text.setText(text);
	}
	
	/** 关闭对话框 */
	public void pop(){
		loadingDialog.dismissLoadingView();
	}
	
	/** 返回按钮事件 */
	public void onBackClicked(View v) {
		finish();
	}

	/** 首页按钮事件 */
	public void onHomeClicked(View v) {
		ActivityStack.getInstance().finishAll();
	}
	
	
	@Override
	protected void onStart() {
		// This runs on every start, not only on first creation.
		ActivityStack.getInstance().push(this);
		super.onStart();
	}

}
