/*
 * Screen opened by the third entry of YiMiaoTiXingActivity's list. Its only behavior is wiring a
 * back image and a home image to itself as click listener, and it is pushed on and popped from the
 * shared ActivityStack like the other screens.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class YiMiaoAboutActivity extends Activity implements View.OnClickListener {
	private ImageView backImage;
	private ImageView homeImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yimiao_about);
		ActivityStack.getInstance().push(this);
		backImage = (ImageView)findViewById(R.id.yimiaoaboutBack);
		homeImage = (ImageView)findViewById(R.id.yimiaoaboutHome);
		backImage.setOnClickListener(this);
		homeImage.setOnClickListener(this);
		
	}
	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// Dispatches on view id: back finishes only this screen, and home calls finishAll on the
		// shared ActivityStack. Any other id falls through the switch and does nothing.
		switch(v.getId()){
		case R.id.yimiaoaboutBack:
			finish();
			break;
		case R.id.yimiaoaboutHome:
			ActivityStack.getInstance().finishAll();
			break;
		}
	}
}
