/*
 * Shows the detail of one health article. The subject, title, source, time and content come from
 * Intent extras, and a large photo is loaded from a fixed URL prefix plus the "bigImagePath"
 * extra. onCreate builds the image options, pushes the activity onto ActivityStack, finds the
 * views and fills them; onDestroy pops the stack. Back1 closes only this screen, while Home1
 * finishes every activity held by ActivityStack.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class HealthSubject1 extends Activity {
	private Handler handler;

	private ImageView imageView;
	private TextView subjectView;
	private TextView titleView;
	private TextView sourceView;
	private TextView timeView;
	private TextView contentView;

	private String imagePath;

	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	private void initViews(){
		subjectView = (TextView) findViewById(R.id.tvzixunName);
		titleView = (TextView) findViewById(R.id.tvName1);
		sourceView = (TextView) findViewById(R.id.tvComefrom);
		timeView = (TextView) findViewById(R.id.tvTime);
		imageView = (ImageView) findViewById(R.id.imvImage);
		contentView = (TextView) findViewById(R.id.tvContent);
		handler = new Handler();
	}

	public void Back1(View btn){
		finish();
	}

	public void Home1(View btn){
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthsubject1);

		imageLoader = ImageLoader.getInstance();
		// Both the empty-URI and failure images are the default placeholder; RGB_565 halves bitmap
		// memory compared with ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.morenjiazai)
				.showImageOnFail(R.drawable.morenjiazai)
				.resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		ActivityStack.getInstance().push(HealthSubject1.this);

		// Must follow setContentView, because findViewById searches the inflated layout and would
		// return null before it.
		initViews();
		Intent intent = getIntent();
		subjectView.setText(intent.getStringExtra("subject"));
		titleView.setText(intent.getStringExtra("title"));
		// String concatenation turns a missing extra into the literal text "null" after the
		// prefix.
		sourceView.setText("来自："+intent.getStringExtra("comefrom"));
		timeView.setText(intent.getStringExtra("time"));
		contentView.setText(intent.getStringExtra("content"));

		imagePath = intent.getStringExtra("bigImagePath");
		// The view is reset before loading, and the photo is cached on disk, scaled exactly to the
		// view, decoded as RGB_565 and faded in over 300 ms. For a missing extra, the
		// concatenation ends the URL in "null", so the request fails and shows the placeholder.
		imageLoader.displayImage("https://images.example:443/proxy/health/photos/" + imagePath, imageView, options);

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
