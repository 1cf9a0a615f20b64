/*
 * Account activity that shows either a login page or a home page, chosen by the stored login
 * state, and on resume restores the registration layouts from the shared CardUiHelper.regStep.
 * Network requests go through HttpUtil and report back through handler2, a CardResponseHandler.
 * The legal statement is read from a raw resource on a background thread, which then posts a
 * message with arg1 -1000 to that handler. Shared state lives in the "State" preferences file
 * (login flags, token, user name) and in static fields of this class and CardUiHelper, which
 * onDestroy clears.
 */
package com.belrebex.hospital.zhe2.general;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpUtil;
import net.StreamUtil;
import com.belrebex.hospital.zhe2.common.DateUtil;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.pockethospital.R;

/**
 * Implements Runnable so that beginLoading can hand this activity to a new Thread, whose run
 * method reads the legal text.
 */
@SuppressLint("HandlerLeak")
public class MyCard extends CardActivity implements Runnable {

	Toast toast2;
	/**
	 * These static password-change fields are assigned in onCreate and nulled by clearFields in
	 * onDestroy.
	 */
	public static EditText oldPwdField;
	static public EditText newPwdField;
	static public EditText confirmPwdField;
	/**
	 * These mirror the "isnotlogin" and "isupdate" preference flags; onResume reads both and
	 * resets each to false after acting on it.
	 */
	boolean notLoggedIn=false;
	boolean updatePending=false;
	// 文本信息
	String lawText;
	public static String appVersion;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	TextView stateLawView;
	TextView legalStatementView;

	ImageView imageView4;
	CheckBox registerCheckBox;
	EditText userNameField;
	EditText passwordField;
	
	Spinner pushSpinner;//推送设置
	Boolean agreedFlag=false;

	private Calendar calendar = Calendar.getInstance();

	/**
	 * Receives every network and loading result of this activity. Each request passes it together
	 * with a numeric tag (1, 200, 1800), and loadLawText posts to it with arg1 -1000.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler2 = new CardResponseHandler(this);

	private boolean needAgreement=false;

	/**
	 * Records whether the legal dialog must offer agree and decline, shows the loading indicator,
	 * and then reads the text off the UI thread through run().
	 */
	void beginLoading(boolean action){
			needAgreement=action;
			loadingHelper.show("正在加载...", this);
			new Thread(this).start();
	};
	
	final void showLawDialog()
	{
		// When needAgreement is set, the dialog has agree and decline buttons wired to the
		// checkbox listeners; otherwise it has a single confirm button.
		if(needAgreement)
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.warning)
			.setTitle( "法律申明")
			.setMessage(this.lawText).
			setPositiveButton("同意", new CheckSelectListener(this))
			.setNegativeButton("不同意", new CheckDeselectListener(this)).create().show();
		else
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.warning)
			.setTitle( "法律申明")
			.setMessage(this.lawText)
			.setPositiveButton("确定",new NoOpDialogListener(this)).create().show();
	};
	
	/**
	 * Compares the stored time, formatted by DateUtil, with DateUtil.now(). If the key was never
	 * written, the stored time defaults to 0.
	 */
	private boolean isDialogTimeStale(Context context) {
		SharedPreferences savePre = context.getSharedPreferences("State", Context.MODE_PRIVATE);

		long dialogDisplayTime = savePre.getLong("dialogDisplayTime", 0);
		return !DateUtil.format(dialogDisplayTime).equals(DateUtil.now());
	}

	/**
	 * Stores the current time under the same "dialogDisplayTime" key that isDialogTimeStale
	 * reads back. commit() writes synchronously.
	 */
	final void saveDialogDisplayTime2(Context context) {
		SharedPreferences savePre = context.getSharedPreferences("State", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = savePre.edit();
		e.putLong("dialogDisplayTime", System.currentTimeMillis());
		e.commit();
	}
	
	private void loadLawText()
	{
		// Runs on the worker thread started by beginLoading, and dismisses the loading indicator
		// before the file is read.
		loadingHelper.dismiss();
		InputStream is = getResources().openRawResource(R.raw.statlaw);
		lawText = StreamUtil.readString(is);
		try{
			// The stream is closed after reading; if closing fails, the error is only logged.
			is.close();
		}catch (IOException e){
			e.printStackTrace();
		}
		// arg1 -1000 tags this message for handler2, which processes it on the thread where the
		// handler was created, not on this worker thread.
		Message m = new Message();
		m.arg1 = -1000;
		this.handler2.sendMessage(m);
	}
	
	/**
	 * Nulls the view references and the law text when the back key closes the screen.
	 */
	private void clearViews(){
		imageView1 = null;
		imageView2 = null;
		imageView3 = null;
		stateLawView = null;
		legalStatementView = null;
	
		imageView4 = null;
		lawText = null;
	}
	
	/**
	 * Called from onDestroy. Besides the law text, it nulls the static version and password fields
	 * and the views cached in CardUiHelper, all of which outlive this instance.
	 */
	private void clearFields(){
		lawText = null;
		appVersion = null;
		oldPwdField = null;
		newPwdField = null;
		confirmPwdField = null;
		CardUiHelper.clearCachedViews();
	}
	

	// update version check
	@Override
	public void checkAppVersion() {

		try {
			// Sends this package's versionName and the platform "android" as query parameters; the
			// reply reaches handler2 with tag 1.
			appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
			JSONObject json = new JSONObject();
			json.put("version", appVersion);
			json.put("phoneType", "android");
			String url = "https://api.hospital.example:443/proxy/system/versionCheckUpdate";
			HttpUtil.getWithParams(url, json, 1, this.handler2);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPushType(long pType){
		// The user name comes from the static CardUiHelper.userName, which onResume loads from
		// preferences. It is URL-encoded because it forms a path segment.
		String strURL = "https://api.hospital.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/setpnconfig";
		JSONObject json = new JSONObject();
		try {
			// The loading indicator is shown before the request is posted; the reply reaches
			// handler2 with tag 200.
			loadingHelper.show("正在加载...", this);
			json.put("pushType", pType);
			HttpUtil.postJsonAsync(strURL, json, null, 200, this.handler2);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}


	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycard);		

		// A single reusable, centered, long toast; onResume later gives it the other-device-login
		// text.
		toast2 = Toast.makeText(this,"",Toast.LENGTH_LONG);
		toast2.setGravity(Gravity.CENTER, 0, 0);
	
		
		TextView findmykey = (TextView) findViewById(R.id.find_mykey);
		findmykey.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		TextView nowregiter = (TextView) findViewById(R.id.btnNowRegister);
		nowregiter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		TextView TextViewService = (TextView) findViewById(R.id.tvPhoneNumber1);
		TextViewService.setOnClickListener(new PhoneClickListener(this,TextViewService));
		userNameField = (EditText) findViewById(R.id.tfLoginUser);
		passwordField = (EditText) findViewById(R.id.tfLoginPass);
		
		stateLawView = (TextView) findViewById(R.id.state_law);
		legalStatementView = (TextView) findViewById(R.id.falvshenming);
		legalStatementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


		

		// LoginState 0 shows the login page and 1 shows the home page; any other value leaves both
		// layouts as inflated.
		SharedPreferences state = getSharedPreferences("State", MODE_PRIVATE);
		int loginState = state.getInt("LoginState", 0);
		
		
		
		oldPwdField = (EditText)findViewById(R.id.edPwd_old);
		newPwdField = (EditText)findViewById(R.id.edPwd_changed);
		confirmPwdField = (EditText)findViewById(R.id.edPwd_sure);
		if (loginState == 0) {
			Log.i("q", "my card 返回值=0，未登录状态");
			RelativeLayout loginPage = (RelativeLayout) findViewById(R.id.ltMyCardLogin);
			RelativeLayout mainPage = (RelativeLayout) findViewById(R.id.ltMyCardHome);
			mainPage.setVisibility(RelativeLayout.GONE);
			loginPage.setVisibility(RelativeLayout.VISIBLE);		
			userNameField.setText("");
			passwordField.setText("");
			notLoggedIn=false;
			updatePending=false;
		}

		else if (loginState == 1) {
			Log.i("q", "my card 返回值=1，登录状态");
			RelativeLayout loginPage = (RelativeLayout) findViewById(R.id.ltMyCardLogin);
			RelativeLayout mainPage = (RelativeLayout) findViewById(R.id.ltMyCardHome);
			loginPage.setVisibility(RelativeLayout.GONE);
			mainPage.setVisibility(RelativeLayout.VISIBLE);
			//版本升级
			if (isDialogTimeStale(this)) {
				checkAppVersion();
			}
			CardUiHelper.reloadBarcodes(this);
		}

		registerCheckBox = (CheckBox) findViewById(R.id.regCheckBox);
		Button registerButton = (Button) findViewById(R.id.btnregister);
		// The register button starts with a listener that only asks the user to agree;
		// RegisterCheckListener swaps in checkedClickListener once the box is ticked.
		registerButton.setOnClickListener(this.registerClickListener);
		registerCheckBox.setOnCheckedChangeListener(new RegisterCheckListener(this,registerButton));
		// Tapping the legal statement link loads the text with the agree and decline buttons.
		legalStatementView.setOnClickListener(new LoadClickListener(this));

		stateLawView.setOnClickListener(new CardToggleListener(this));
		pushSpinner = (Spinner) findViewById(R.id.spinner1);
		pushSpinner.setOnItemSelectedListener(new CardSpinnerListener(this));
	}

	View.OnClickListener registerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(MyCard.this).setTitle("提示").setMessage("请阅读并同意法律申明。").show();
		}
	};

	/**
	 * Installed on the register button only while the agreement box is checked.
	 */
	View.OnClickListener checkedClickListener = new RegisterClickListener(this);

	public void onDateBackClicked(View v) {		
			CardUiHelper.onDateBackClicked(this);
	}

	@Override
	protected void onDestroy() {
		clearFields();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The back key dismisses the loading indicator, clears view references and finishes with
		// the push-up animation; all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loadingHelper.dismiss();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			clearViews();
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 点击按钮,取消
	 * 
	 * @param v
	 */

	public void onMyCardCancelClicked(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		CardUiHelper.onMyCardCancelClicked(this);
	}

	
	@Override
	protected void onPause() {
		super.onPause();

		
   
	}

	public void onPnClicked(View v) {
		// Spinner positions 0 to 4 map to push types 1, 2, 5, 10 and -1; for example, position 2
		// calls setPushType(5). Any other position sends nothing.
		int itemId= (int)pushSpinner.getSelectedItemId();
		
		switch(itemId) {
		case 0:
			setPushType((long)1);
			break;
		case 1:
			setPushType((long)2);
			break;
		case 2:
			setPushType((long)5);
			break;
		case 3:
			setPushType((long)10);
			break;
		case 4:
			setPushType((long)-1);
			break;
			
		};

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the step that onSaveInstanceState stored under "index", so onResume's layout
		// switch sees the same step after the activity is recreated.
		CardUiHelper.regStep = savedInstanceState.getInt("index");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//读取缓存
		SharedPreferences s = getSharedPreferences("State", MODE_PRIVATE);
		// The flags, token and credentials are re-read on every resume, so CardUiHelper's statics
		// always reflect the latest saved login.
		notLoggedIn=s.getBoolean("isnotlogin", false);
		updatePending=s.getBoolean("isupdate", false);
		// 保留回退数据
		CardUiHelper.userCode = s.getString("token", null);
		CardUiHelper.userName = s.getString("user_name", null);
		CardUiHelper.userPassword = s.getString("user_password", null);
			
		Log.v("q","on resume isnotlogin:" + notLoggedIn);
		
		// When the flag is set, the login page is forced and the flag is cleared both in memory
		// and in preferences, so the toast shows only once.
		if(notLoggedIn==true)
		{
			RelativeLayout loginPage = (RelativeLayout) findViewById(R.id.ltMyCardLogin);
			RelativeLayout mainPage = (RelativeLayout) findViewById(R.id.ltMyCardHome);
			toast2.setText("用户在其他设备上登陆，请重新登陆");
			toast2.show();
			mainPage.setVisibility(RelativeLayout.GONE);
			loginPage.setVisibility(RelativeLayout.VISIBLE);
			notLoggedIn=false;
			SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("isnotlogin", false);
			e.commit();
		}
		
		if(updatePending==true)
		{
			// The flag is cleared before the request is made, so a failed request is not retried
			// on the next resume.
			updatePending=false;
			SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("isupdate", false);
			e.commit();
			
			String getPnUrl = "https://api.hospital.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "";
			try {
				// Fetches the user's record with no parameters; the reply reaches handler2 with
				// tag 1800.
				HttpUtil.getWithParams(getPnUrl, null, 1800, this.handler2);
			}catch(Exception e1){
				e1.printStackTrace();
			}				
		}
		
		String lastUser;
		//获取保存的登录名		
		lastUser=s.getString("tfLoginUser", null);
		// Prefills the last saved login name; the password field is left as it is.
		if(lastUser!=null)
		{
			userNameField.setText(lastUser);
		}


		RelativeLayout ltRegister = (RelativeLayout) findViewById(R.id.ltMyCardValidate);
		RelativeLayout ltMyCardRegister = (RelativeLayout) findViewById(R.id.ltMyCardRegister);
		LinearLayout llphone = (LinearLayout) findViewById(R.id.llphone);
		LinearLayout llvsersior = (LinearLayout) findViewById(R.id.llvsersior);
		TextView chonxinhuoqyu = (TextView) findViewById(R.id.tvchonxinhuoqyu);
		
		RelativeLayout yanzhenlogin = (RelativeLayout) findViewById(R.id.ltyanzhenlogin);
		// 按注册步骤还原界面
		switch (CardUiHelper.regStep) {
		case 1:
			ltMyCardRegister.setVisibility(RelativeLayout.GONE);
			ltRegister.setVisibility(RelativeLayout.VISIBLE);
                 
			//显示或隐藏
			llphone.setVisibility(LinearLayout.VISIBLE);	
			llvsersior.setVisibility(LinearLayout.GONE);
			chonxinhuoqyu.setVisibility(TextView.GONE);		
			
			break;
		case 2:
		
			TextView yanzhen=(TextView)findViewById(R.id.tvyanzhen);
			// Step 2 also tints the tvyanzhen label.
			yanzhen.setTextColor(Color.parseColor("#1589d9"));
			ltMyCardRegister.setVisibility(RelativeLayout.GONE);
			ltRegister.setVisibility(RelativeLayout.VISIBLE);
			//显示或隐藏
			llphone.setVisibility(LinearLayout.GONE);	
			llvsersior.setVisibility(LinearLayout.VISIBLE);
			chonxinhuoqyu.setVisibility(TextView.VISIBLE);	
			break;
		case 3:
			ltMyCardRegister.setVisibility(RelativeLayout.VISIBLE);
			ltRegister.setVisibility(RelativeLayout.GONE);
			break;
		case 4:
			ltMyCardRegister.setVisibility(RelativeLayout.GONE);
			yanzhenlogin.setVisibility(RelativeLayout.VISIBLE);
			break;
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("index", CardUiHelper.regStep);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void run() {
		loadLawText();
	}

	public void show(View v) {
		TextView iold = (TextView) findViewById(R.id.iold2);
		Button edBrith = (Button) findViewById(R.id.edBrith);
		
		// Builds a birth-date dialog whose picker starts 20 years before the current year, at
		// month index 6 (July, since DatePicker counts months from 0) and day 15.
		View v1 = LayoutInflater.from(MyCard.this).inflate(R.layout.my_date_dialog, null);
		DatePicker tmpdatePicker = (DatePicker) v1.findViewById(R.id.datepicker);
		Date d = new Date();
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year. getMonth is
		// 0-based and a further 1 is subtracted; in March, for example, getMonth gives 2 and curM
		// becomes 1.
		int curY = d.getYear() + 1900;
		int curM = d.getMonth() - 1;
		int curD = d.getDate();
		Log.i("q", "" + curY + curM + curD);
		tmpdatePicker.init(curY - 20, 6, 15, new DatePickerBoundsListener(this,curY,curM,curD));
		new AlertDialog.Builder(MyCard.this).setTitle("出生年月:").setView(v1)
				.setNeutralButton("确定", new DatePickerConfirmListener(this,edBrith,tmpdatePicker,iold))
				.setNegativeButton("取消", new DialogCancelMyCardListener(this)).setOnKeyListener(new CardBackKeyListener(this)).create().show();
	}

}
