/*
 * Drives the page switching of the Navigation screen through a shared static state code. The value
 * 101 is the first page, 102 is floor navigation and 103 is the search results, and
 * SearchTextWatcher also writes this code. handleBack reads it to decide whether Back quits, goes
 * back in the WebView, returns to the first page or returns to floor navigation. The remaining
 * helpers open route planning and switch between the two message buttons.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrebex.hospital.zhe2.pockethospital.R;

public class NavigationHelper extends Activity {
	// 状态转换使用的状态码
	public static int state = 0;

	/**
	 * Moves to floor navigation by setting state to 102, marking FloorButton as selected, hiding
	 * the first page and the information layout, and showing ltFloorNavigation.
	 */
	public static void onFloorButtonClicked(Navigation navigation) {
		state = 102;
		ImageView infoButton = (ImageView) navigation
				.findViewById(R.id.FloorButton);
		infoButton.setSelected(true);
		RelativeLayout first_page = (RelativeLayout) navigation
				.findViewById(R.id.first_view);
		RelativeLayout floor_navigation = (RelativeLayout) navigation
				.findViewById(R.id.ltFloorNavigation);
		RelativeLayout floor_information = (RelativeLayout) navigation
				.findViewById(R.id.ltFloorInformation);
		first_page.setVisibility(View.GONE);
		floor_information.setVisibility(View.GONE);
		floor_navigation.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts RoutePlanDemo and leaves state unchanged.
	 */
	public static void onInformationButtonClicked(Navigation navigation) {
		Intent intent = new Intent(navigation, RoutePlanDemo.class);
		navigation.startActivity(intent);
	}

	// 处理Android硬件返回键的事件
	public static void handleBack(Navigation navigation) {
		// All layouts are looked up on each call, so this method keeps no view references between
		// calls.
		RelativeLayout floor_information = (RelativeLayout) navigation
				.findViewById(R.id.ltFloorInformation);
		RelativeLayout floor_navigation = (RelativeLayout) navigation
				.findViewById(R.id.ltFloorNavigation);
		RelativeLayout first_page = (RelativeLayout) navigation
				.findViewById(R.id.first_view);
		ImageView infoButton = (ImageView) navigation
				.findViewById(R.id.InformationButton);
		ImageView FloorButton = (ImageView) navigation
				.findViewById(R.id.FloorButton);
		// With the starting value 0 no case matches, so Back does nothing here until some page has
		// set the state.
		switch (NavigationHelper.state) {
		// 第一页点击返回，退出程序
		case 101:
			// floorMode is reset before finishing so that a later Navigation instance does not
			// start in floor mode.
			Navigation.floorMode = false;
			navigation.finish();
			break;
		// 第二页点击返回，回到第一页
		case 102:
			// Back first steps through the WebView history and turns zoom back on, because
			// MapWebViewClient turned it off when the link was followed. Only when there is no
			// history left does the screen return to the first page.
			if (Navigation.webView.canGoBack()) {
				Navigation.webView.getSettings().setBuiltInZoomControls(
						true);
				Navigation.webView.getSettings().setSupportZoom(true);
				Navigation.webView.getSettings().setDefaultZoom(
						WebSettings.ZoomDensity.CLOSE);
				Navigation.webView.getSettings().setUseWideViewPort(true);
				Navigation.webView.getSettings()
						.setLoadWithOverviewMode(true);
				Navigation.webView.goBack(); // goBack()表示返回webView的上一页面
			} else {
				// On the way back to the first page the keyboard is hidden using the search box's
				// window token.
				NavigationHelper.state = 101;
				floor_navigation.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) navigation
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(Navigation.searchInput
						.getWindowToken(), 0);
				first_page.setVisibility(View.VISIBLE);
			}
			break;
		// 第三页点击返回，回到第二页
		case 103:
			// Leaving the search results returns to floor navigation. Only the layouts change
			// here, and the search text is left as it is.
			NavigationHelper.state = 102;
			floor_navigation.setVisibility(View.VISIBLE);
			floor_information.setVisibility(View.GONE);
			break;
		}

	}

	// 切换消息类别，推送至公众

	public static void onbtnMsgInClicked(Navigation navigation) {
		// The two message buttons are exclusive. This shows btnMsgPush and hides btnMsgIn, and
		// onbtnMsgPushClicked does the reverse.
		Button btnMsgPush = (Button) navigation.findViewById(R.id.btnMsgPush);
		Button btnMsgIn = (Button) navigation.findViewById(R.id.btnMsgIn);
		btnMsgPush.setVisibility(View.VISIBLE);
		btnMsgIn.setVisibility(View.INVISIBLE);
	}

	// 公众
	public static void onbtnMsgPushClicked(Navigation navigation) {
		Button btnMsgPush = (Button) navigation.findViewById(R.id.btnMsgPush);
		Button btnMsgIn = (Button) navigation.findViewById(R.id.btnMsgIn);
		btnMsgPush.setVisibility(View.INVISIBLE);
		btnMsgIn.setVisibility(View.VISIBLE);
	}
}
