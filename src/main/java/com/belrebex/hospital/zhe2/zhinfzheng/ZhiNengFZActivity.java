/*
 * A triage screen built around a body picture that can be flipped between front and back and
 * switched between male and female images. Gestures on the picture go to a GestureDetector. Gender
 * and the tab choice are kept in preferences under "FenState", with the keys sexName and sexState.
 * A search sends the trimmed keyword plus both stored values to the server, and replies go to
 * resultHandler. The state field tells goBack whether the body view (100) or the results panel
 * (102) is showing.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.PreferenceUtil;
import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.DialogHelper;
import app.net.HttpUtil;

/**
 * 智能分诊
 */
public class ZhiNengFZActivity extends Activity implements View.OnTouchListener,
		FlipListener {
	FlipImageView flipImage;
	private TextView listLabel;
	Button tabButton1;
	Button tabButton2;
	Button genderButton;
	FrameLayout frame;
	LinearLayout resultPanel;
	ListView resultList;
	DialogHelper loadingDialog;
	Toast toast;
	JSONArray results;
	int state;
	Boolean frontSide = true;
	/**
	 * Set together with maleBody in onCreate from the stored gender.
	 */
	Boolean maleSelected = true;
	private Button flipButton;
	DisplayMetrics metrics;

	/*
	 * 用于检测用户手势事件
	 */
	private GestureDetector gestureDetector = null;

	Boolean maleBody = true;
	Boolean flipEnabled = true;
	/**
	 * Chosen from the screen size in onCreate and stays 1.0 when no size band matches.
	 */
	float scale = 1.0f;
	String[] history = new String[5];
	int historyIndex = 0;
	EditText searchEdit;

	/**
	 * Overwritten in onCreate by the stored sexName, which defaults to 男.
	 */
	private String gender = "男";// 选择的男女 默认男
	/**
	 * Overwritten in onCreate by the stored sexState, which defaults to "2".
	 */
	private String tabState = "1";// 选择的梯别

	private Handler resultHandler = new ResultHandler(this);

	public void goBack() {
		switch (state) {
		case 100:// 主界面
			finish();
			break;
		case 102:// 显示疾病
			state = 100;
			frame.setVisibility(View.VISIBLE);
			resultPanel.setVisibility(View.GONE);
			searchEdit.setText("");
			// Removing the adapter drops the old results, so the next search starts from an empty
			// list.
			resultList.setAdapter(null);
			break;
		}
	}

	/**
	 * 返回上一页
	 * 
	 * @param view
	 */
	public void onBackClicked(View view) {
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhinengfenzhen);
		ActivityStack.getInstance().push(this);

		loadingDialog = new DialogHelper();
		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);

		state = 100;

		tabButton1 = (Button) findViewById(R.id.btn1);
		tabButton1.setOnClickListener(new SexOptionTwoListener(this));
		tabButton2 = (Button) findViewById(R.id.btn2);
		tabButton2.setOnClickListener(new SexOptionOneListener(this));

		frame = (FrameLayout) findViewById(R.id.fram);
		resultPanel = (LinearLayout) findViewById(R.id.rell1);

		searchEdit = (EditText) findViewById(R.id.Edit);
		searchEdit.setOnClickListener(new ShowSearchResultListener(this));

		resultList = (ListView) findViewById(R.id.seachList);

		searchEdit
				.setOnFocusChangeListener(new ShowSearchResultFocusListener(
						this));
		searchEdit.addTextChangedListener(new SearchEditWatcher(this));

		// 获取屏幕尺寸，按屏幕尺寸缩放图片大小
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		// For example, 1080×1920 gives 2.0, 720×1280 gives 1.5, 480×800 gives 1.0 and 320×480
		// gives 0.5. A size such as 800×1400 fits no band and keeps 1.0.
		if (width > 800 && height > 1280) {
			scale = 2.0f;
		} else if (width > 540 && height <= 1280) {
			scale = 1.5f;
		} else if (width >= 480 && height <= 960) {
			scale = 1.0f;
		} else if (width < 480 && height < 960) {
			scale = 0.5f;
		}
		try {
			String getFZOptionsNotify = "https://s1.hospital.example:443/proxy/intelligentTriage/searchFZStates/";
			// Request code 1 tags the initial options reply for ResultHandler, and code 2 tags
			// search replies.
			HttpUtil.getWithParams(getFZOptionsNotify, null, 1, resultHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		flipImage = (FlipImageView) findViewById(R.id.imageview);
		flipImage.setOnFlipListener(this);

		// 标签
		listLabel = (TextView) findViewById(R.id.tvList);
		listLabel.setOnClickListener(new OpenPartBodyListener(this));

		// 翻转	
		flipButton = (Button) findViewById(R.id.btnFanzhuan);

		flipButton.setOnClickListener(new FlipButtonClickListener(this));

		// 切换男女按钮
		genderButton = (Button) findViewById(R.id.btnFanzhuan1);
		genderButton.setOnClickListener(new SexToggleClickListener(this));

		// 初始化男女图片
		gender = PreferenceUtil.getString(this, "FenState", "sexName", "男");

		Log.i("info", "sexName=" + gender);
		// Writing 男 back stores the default when nothing was saved; the else branch needs no write
		// because only a stored value can differ from the default. The gender button is labelled
		// with the other gender.
		if (gender.equals("男")) {

			// 初始化性别选择按钮状态
			PreferenceUtil.putString(this, "FenState", "sexName", "男");
			flipImage.setDrawable(getResources().getDrawable(
					R.drawable.man_body_up));
			flipImage.setFlippedDrawable(getResources().getDrawable(
					R.drawable.man_body_down));
			maleSelected = true;
			maleBody = true;
			genderButton.setText("女");
		} else {
			flipImage.setDrawable(getResources().getDrawable(
					R.drawable.women_body_up));
			flipImage.setFlippedDrawable(getResources().getDrawable(
					R.drawable.women_body_down));

			genderButton.setText("男");
			maleSelected = false;
			maleBody = false;
		}

		// 初始化梯别状态
		tabState = PreferenceUtil
				.getString(this, "FenState", "sexState", "2");
		// Any stored value other than "2" is normalised to "1" and saved, so search always finds
		// one of the two.
		if (tabState.equals("2")) {
			PreferenceUtil.putString(this, "FenState", "sexState", "2");
			tabButton1.setBackgroundResource(R.drawable.td_zz_press);

			tabButton1.setTextColor(Color.parseColor("#ffffff"));
			tabButton2.setTextColor(Color.parseColor("#2e78ff"));
		} else {
			PreferenceUtil.putString(this, "FenState", "sexState", "1");
			tabButton2.setBackgroundResource(R.drawable.td_stbw_press);
			tabButton2.setTextColor(Color.parseColor("#ffffff"));
			tabButton1.setTextColor(Color.parseColor("#2e78ff"));
		}

		// Making the image clickable means its own touch handling consumes ACTION_DOWN even when
		// the detector returns false, so the rest of each gesture still reaches onTouch.
		flipImage.setOnTouchListener(this);
		flipImage.setClickable(true);
		flipImage.setLongClickable(true);
		gestureDetector = new GestureDetector(ZhiNengFZActivity.this,
				new BodyPartGestureListener(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void search() throws JSONException {
		// An empty or whitespace-only keyword resets the screen to the body view instead of
		// searching.
		String searchKey = searchEdit.getText().toString().trim();
		if (!searchKey.equals("")) {
			JSONObject params = new JSONObject();
			// 读取本地保存得梯别
			String sexState = PreferenceUtil.getString(this, "FenState",
					"sexState", null);
			// 读取本地保存得性别
			String sexName = PreferenceUtil.getString(this, "FenState",
					"sexName", null);
			loadingDialog.showLoadingView("正在加载。。。。。。", this);
			Log.i("info", "sextate=" + sexState + "===" + sexName);
			// The request is only sent when both keys are stored. onCreate writes both, so they
			// are normally present.
			if (sexState != null && sexName != null) {
				params.put("state", sexState);
				params.put("populationType", UrlEncoder.encode(sexName));
				String getFZSearchNotify = "https://s1.hospital.example:443/proxy/intelligentTriage/searchFZXX/";
				// The keyword goes URL-encoded into the path, while the tab state and encoded
				// gender travel as parameters.
				String postUrl = getFZSearchNotify
						+ UrlEncoder.encode(searchKey);
				HttpUtil.getWithParams(postUrl, params, 2, resultHandler);
			}

		} else {
			// Hides the keyboard and clears the results, matching what goBack does from state 102.
			frame.setVisibility(View.VISIBLE);
			resultPanel.setVisibility(View.GONE);
			UiUtil.hideKeyboard(this, searchEdit);
			resultList.setAdapter(null);
		}
	}

	/**
	 * Same request as search, but it catches every exception and leaves the screen as it is when
	 * the keyword is empty.
	 */
	public void searchSafely() {
		try {
			String searchKey = searchEdit.getText().toString().trim();
			if (!searchKey.equals("")) {
				JSONObject params = new JSONObject();
				// 读取本地保存得梯别
				String sexState = PreferenceUtil.getString(this, "FenState",
						"sexState", null);
				// 读取本地保存得性别
				String sexName = PreferenceUtil.getString(this, "FenState",
						"sexName", null);
				loadingDialog.showLoadingView("正在加载。。。。。。", this);
				Log.i("info", "sextate=" + sexState + "===" + sexName);
				if (sexState != null && sexName != null) {
					params.put("state", sexState);
					params.put("populationType", UrlEncoder.encode(sexName));
					String getFZSearchNotify = "https://s1.hospital.example:443/proxy/intelligentTriage/searchFZXX/";
					String postUrl = getFZSearchNotify
							+ UrlEncoder.encode(searchKey);
					HttpUtil.getWithParams(postUrl, params, 2, resultHandler);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	/**
	 * 屏蔽后退按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and sent to goBack, so from the results panel it returns to the body
		// view rather than closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFrontShown(FlipImageView view) {
	}

	@Override
	public void onBackShown(FlipImageView view) {
	}

	// 检测手势需要重写onTouch事件
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The detector's result decides whether this touch event counts as consumed.
		return gestureDetector.onTouchEvent(event);
	}
}
