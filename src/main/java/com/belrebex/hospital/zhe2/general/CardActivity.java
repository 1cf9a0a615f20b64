/*
 * Hosts the My Card screen. Each click method named by the layout either switches visible
 * RelativeLayouts itself or passes the activity to a static CardUiHelper method, and those helpers
 * share state through CardUiHelper's static fields such as userName and userPassword. onCreate
 * must run first, because it sets the static appContext that checkAppVersion reads and creates the
 * static loadingHelper. onResume reloads the CardUiHelper credentials from the "State" preferences
 * each time the screen returns. Network calls go through HttpUtil together with this activity's
 * MyCardHandler, and onDestroy releases views, static fields and the image cache.
 */
package com.belrebex.hospital.zhe2.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.PreferenceUtil;
import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.pockethospital.Info;
import com.belrebex.hospital.zhe2.pockethospital.Loading;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.DialogHelper;
import app.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的卡片界面。
 */
@SuppressLint({ "HandlerLeak", "ShowToast" }) public class CardActivity extends Activity {
	// Static, so every instance shares one value: onCreate replaces loadingHelper, each
	// requestVerifyCode call replaces codeTimer, and releaseViews sets both to null.
	public static DialogHelper loadingHelper;
	public static CountDownTimer codeTimer;
	// Built once in onCreate with empty text, long duration and centred gravity.
	Toast toast;
	 // Filled in by checkAppVersion from the installed package info.
	 String versionName;
	 
	// Static reference to the most recently created CardActivity, set in onCreate and cleared in
	// releaseViews. If checkAppVersion runs while it is null, the call throws, the catch block
	// prints the stack trace, and no request is sent.
	static Context appContext;
	
	
	/*
	 * 请求验证码并开始倒计时
	 */
	void requestVerifyCode(int verifyType) throws JSONException {
		// Both views are looked up by id on every call, so they must be in the current layout. The
		// trimmed phone text becomes the last path segment of the code URL.
		TextView btnGetCode = (TextView) this.findViewById(R.id.tvchonxinhuoqyu);
		String phoneEdit = ((EditText) findViewById(R.id.tvPhone)).getText().toString().trim();
		String urlMsgCode = "https://api.hospital.example:443/proxy/vericodes/" + phoneEdit;
		JSONObject params1 = new JSONObject();
		params1.put("hospitalName", "zheer");
		HttpUtil.getWithParams(urlMsgCode, params1, verifyType, handler);
		// The 60000 ms countdown, ticking every 1000 ms, starts as soon as the request is issued
		// rather than when a reply arrives. It therefore runs even if the request fails.
		codeTimer = new CodeCountDownTimer(this, 60000, 1 * 1000, btnGetCode);
		codeTimer.start();
	}
	
	/*
	 * 记录对话框显示时间
	 */
	void saveDialogDisplayTime(Context context) {
		// Stores the current wall-clock time in milliseconds under dialogDisplayTime in the
		// private State file. commit writes synchronously, so the value is saved by the time this
		// method returns.
		SharedPreferences preferences = context.getSharedPreferences("State", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		long dialogDisplayTime = System.currentTimeMillis();
		editor.putLong("dialogDisplayTime", dialogDisplayTime);
		editor.commit();
	}
	
	 // Created when the object is constructed, before onCreate runs. Every HttpUtil call in this
	 // class receives it, and MyCardHandler is given this activity.
	 public  Handler handler =new MyCardHandler(this);
	 
	// Recycled in releaseViews when not null.
	Bitmap avatarBitmap;
	
	TextView  titleView,contentView,buttonView,errorView,titleText,subtitleText,
	hintText,countText;
	public  TextView  headerText,nameText,sexText,birthdayText,cardNoText;
	public  TextView realNameText,patientNumberText,genderText,birthDateText,ageText,idCardNumText,
	healthCardNumText,bankCardNumText,mailAddressText,phoneNumText;
	public  TextView bankCardText,phoneText,statusText,
	balanceText,pointsText,levelText,extraText;
	public  ImageView  logoImage,qrImage,photoImage,idCardText,healthCardText,mailText;
	
    // Recycles the avatar bitmap, drops view references, then nulls the three static fields.
    // Because those statics are shared, destroying any one instance clears them for every
    // instance.
    private void releaseViews() {
    	if(avatarBitmap!=null)
    		avatarBitmap.recycle();
    	titleView = null;
    	contentView = null;
    	buttonView = null;
    	errorView = null;
    	
    	titleText = null;
    	subtitleText = null;
    	hintText = null;
    	countText = null;
    	nameText = null;
    	sexText = null;
    	birthdayText = null;
    	idCardText = null;
    	
    	healthCardText = null;
    	bankCardText = null;
    	mailText = null;
    	phoneText = null;
    	statusText = null;
    	
    	balanceText = null;
    	pointsText = null;
    	levelText = null;
    	extraText= null;
    	
    	logoImage = null;
    	qrImage = null;
    	photoImage = null;
    	
    	appContext = null;
    	loadingHelper = null;
    	codeTimer = null;
    }
    
	/**
	 * 检查版本更新
	 */
	public   void checkAppVersion() {
		// Sends the installed versionName, the platform and the hospital name to the update-check
		// endpoint with request code 1. A missing package or any other exception is only printed.
		try {
			versionName = this.appContext
						.getPackageManager().getPackageInfo(this.appContext.getPackageName(), 0).versionName;
				JSONObject obj = new JSONObject();
				obj.put("version", versionName);
				obj.put("phoneType", "android");
				obj.put("hospitalName", "zheer");
				HttpUtil.getWithParams("https://api.hospital.example:443/proxy/system/versionCheckUpdate", obj, 1, handler);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * 切换到修改密码界面
	 */
	public void btnchangepwdclicked(View view) {
		// The switch is done through visibility alone: the card home is hidden and the password
		// layout is shown inside this same activity.
		RelativeLayout myCardHome = (RelativeLayout) findViewById(R.id.ltMyCardHome);
		RelativeLayout password = (RelativeLayout) findViewById(R.id.ltMyPasswordChanged);
		myCardHome.setVisibility(View.GONE);
		password.setVisibility(View.VISIBLE);
	}

	/**
	 * 意见反馈
	 */
	public void btnfankui(View view) {
		// Opens the Info activity on top of this one without finishing this screen.
		Intent intent = new Intent();
		intent.setClass(this, Info.class);
		this.startActivity(intent);
	}
	
	/**
	 * 找回密码
	 */
	public void findMyKey(View view){
		CardUiHelper.openFindKey(this);
	}

	/**
	 * 获取验证码
	 */
	public void getCaptchaClicked(View view) {
		CardUiHelper.requestCaptcha(this);
	}

	/**
	 * 修改用户密码
	 */
	public void onChargePwdClicked(View view) {
		CardUiHelper.onChargePwdClicked(this);
	}
	
	
	/** 生命周期。 */
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the toast's text is left to set later; its duration and gravity are fixed here.
		this.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Must be set before checkAppVersion is used.
		appContext = this;
		// Resets the static CardUiHelper.regStep to 100 whenever this activity is created, so a
		// value left by an earlier screen does not carry over.
		CardUiHelper.regStep = 100;
		loadingHelper = new DialogHelper();
	}

	@Override protected void onDestroy() {
		// Views and statics are released before the superclass call. The image cache held by
		// Loading is cleared only when the loader exists.
		releaseViews();
		if (Loading.imageLoader != null)
			Loading.imageLoader.clearCache();
		super.onDestroy();
	}

	/**
	 * 退出我的卡片
	 */
	public void onMyCardBackClicked(View view) {
		finish();
		// Called after finish so the push-up animation applies to this screen's exit.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	/**
	 * 
	 * 卡片信息收缩和展开
	 */
	public void onMyCardClicked(View view) {
		CardUiHelper.resizeCardLayout(this);
	}

	/**
	 * 登录我的卡片
	 */
	public void onMyCardLoginClicked(View view) {
		CardUiHelper.doLogin(this);
	}

	/**
	 * 注册我的卡片
	 */
	public void onMyCardRegisterClicked(View view) {
		CardUiHelper.showValidateCard(this);
	}

	/**
	 * 卡片信息查看
	 */
	public void onMydataClicked(View view) {
		CardUiHelper.onMydataClicked(this);
	}

	/**
	 * 注册取消切换到登录页
	 */
	public void onRegCancelClicked(View view) {
		CardUiHelper.onRegCancelClicked(this);
	}

	@Override protected void onResume() {
		super.onResume();
		// Read again on every resume; any key missing from State becomes null in CardUiHelper.
		SharedPreferences pref = this.getSharedPreferences("State", Context.MODE_PRIVATE);
		CardUiHelper.userCode = pref.getString("token", null);
		CardUiHelper.userName = pref.getString("user_name", null);
		CardUiHelper.userPassword = pref.getString("user_password", null);
	}

	/**
	 * 完善信息提交
	 */
	public void onSubmitClicked(View view) {
		CardUiHelper.onSubmitClicked(this);
	}

	/**
	 * 信息修改
	 */
	public void onUpdateClicked(View view) {
		CardUiHelper.onUpdateClicked(this);
	}

	/**
	 * 修改密码提交、找回密码提交
	 */
	public void onbtnBack_eightClicked(View view) {
		CardUiHelper.onbtnBack_eightClicked(this);
	}

	/**
	 * 切换公司
	 */
	public void onbtnBack_fiveClicked(View view) {
		CardUiHelper.onCreateHook(this);
	}

	/**
	 * 账户信息提示点击事件
	 */
	public void onbtnBack_fourClicked(View view) {
		CardUiHelper.showCardHome(this);
	}

	/**
	 * 忘记密码输入后的取消或是提交
	 */
	public void onbtnBack_nineClicked(View view) {
		CardUiHelper.onbtnBack_nineClicked(this);
	}

	/**
	 * 忘记密码、完善信息的取消
	 */
	public void onbtnBack_oneClicked(View view) {
		CardUiHelper.showLoginLayout(this);
	}

	/**
	 * 我的信息模块
	 */
	public void onbtnBack_sevenClicked(View view) {
		CardUiHelper.onPauseHook(this);
	}

	/**
	 * 切换密码
	 */
	public void onbtnBack_sixClicked(View view) {
		CardUiHelper.onResumeHook(this);
	}

	/**
	 * 切换到完善信息页面
	 */
	public void onbtnBack_threeClicked(View view) {
		// Hides the soft keyboard using the clicked view's window token before the information
		// view is shown.
		InputMethodManager imm = (InputMethodManager) getSystemService(CardActivity.this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		CardUiHelper.showInformationView(this);
	}

	/**
	 * 切换到我的二维码
	 */
	public void onbtnBack_twoClicked(View view) {
		// Same keyboard hiding as above, done before the barcode view is shown.
		InputMethodManager imm = (InputMethodManager) getSystemService(CardActivity.this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		CardUiHelper.showBarcodes(this);
	}

	/**
	 * 注册点击处理函数
	 */
	public void onbtnRegisterClicked(View view) {
		CardUiHelper.onbtnRegisterClicked(this);

	}

	/**
	 * 重新获取验证码代码
	 */
	public void onchonxinhuoqu(View view) {
		CardUiHelper.requestCaptcha(this);
	}

	/**
	 * 用户取消点击处理
	 */
	public void onusercancelClicked(View view) {
		if (Loading.imageLoader != null)
			Loading.imageLoader.clearCache();
		// Clears the image cache and the app flag before CardUiHelper handles the cancel.
		PreferenceUtil.setAppFlag(this, false);
		CardUiHelper.onusercancelClicked(this);
	}

	/**
	 * 用户推送事件激活和取消
	 */
	public void onuserpnClicked(View view) {
		CardUiHelper.onuserpnClicked(this);
	}

	/**
	 * 验证码界面单击取消处理函数
	 */
	public void onyanzhenClicked(View view) {
		finish();
	}

	/**
	 * 登录或是注册验证码验证
	 */
	public void onyanzhenordenglu(View view) {
		try {
			EditText inputYanzhenma = (EditText) findViewById(R.id.inputYanzhenma);
			String code = inputYanzhenma.getText().toString().trim();
			EditText phoneEdit = (EditText) findViewById(R.id.tvPhone);
			String phoneStr = phoneEdit.getText().toString().trim();
			// The phone number is stored in CardUiHelper.userName before the code is checked, so
			// it is kept even when checkVerifyCode rejects the code.
			CardUiHelper.userName = phoneStr;
			UiUtil.hideKeyboard(this, phoneEdit);
			UiUtil.hideKeyboard(this, inputYanzhenma);
			boolean checkResult = CardUiHelper.checkVerifyCode(code,this);
			// Only when the check passes is the code posted, with request code 6, to the vericodes
			// URL for this phone.
			if (checkResult) {
					JSONObject params = new JSONObject();
					// The body is built by string concatenation; for example, code 1234 gives
					// {"code":"1234"}. Hospital name and device type travel as separate params.
					String str = "{\"code\":\"" + code + "\"}";
					params.put("hospitalName", "zheer");
					params.put("deviceType", "android");
					HttpUtil.postJsonAsync("https://api.hospital.example:443/proxy/vericodes/" + phoneStr, params, str, 6, handler);
					}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
