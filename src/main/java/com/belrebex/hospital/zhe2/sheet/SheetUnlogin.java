/*
 * Sheet screen for users who are not logged in. It reuses the activity_sheet2 layout and adds a
 * query image button into sheet_layout_btn, and a click on that button opens QuerySheet. Mode 100
 * makes the back button finish the screen, and the activity is pushed onto ActivityStack in
 * onCreate and popped in onDestroy.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

/*
 * 未登录状态的检验单
 */
public class SheetUnlogin extends Activity implements View.OnClickListener {

	public void MyCardClicked(View v) {
		CardUiHelper.openMyCard(this);
	}

	private Context context = this;
	private ImageView queryImage;
	private RelativeLayout buttonLayout;

	public void onBackClicked(View v) {
		SheetNavigator.goBack(this);
	}

	/**
	 * 点击按钮。
	 */
	@Override
	public void onClick(View v) {
		// Each click starts a new QuerySheet, and this screen stays underneath it.
		startActivity(new Intent(context,QuerySheet.class));	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheet2);
		ActivityStack.getInstance().push(this);
		SheetNavigator.mode = 100;
		buttonLayout = (RelativeLayout) findViewById(R.id.sheet_layout_btn);
		queryImage = new ImageView(this);
		queryImage.setMaxHeight(50);
		// The width cap is half the display width, for example 540 pixels on a screen 1080 pixels
		// wide. The height cap set above is 50 pixels.
		queryImage.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
		queryImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_query_sheet));
		queryImage.setClickable(true);
		queryImage.setOnClickListener(this);
		buttonLayout.addView(queryImage);
	}
    @Override
    protected void onDestroy() {
    	ActivityStack.getInstance().pop();
        super.onDestroy();
    }
	public void onHomeClicked(View v) {
		ActivityStack.getInstance().finishAll();
	}

}
