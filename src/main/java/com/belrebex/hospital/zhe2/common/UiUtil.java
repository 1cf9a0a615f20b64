/*
 * Small UI helpers: hideKeyboard closes the soft keyboard attached to the given field's window,
 * and showToast shows a long toast centred on screen.
 */
package com.belrebex.hospital.zhe2.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * UI相关方法处理类，负责应用中统一的界面相关业务处理
 * 
 */
public class UiUtil {
	public static void hideKeyboard(Activity activity,EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	public static void showToast(String message,Context context) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		// Centre gravity with zero offsets overrides the default bottom placement.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	

}
