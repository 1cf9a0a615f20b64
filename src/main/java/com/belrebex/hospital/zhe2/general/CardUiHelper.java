/*
 * Static helpers that drive the card screens of CardActivity and MyCard by switching which
 * RelativeLayout panel is visible and sending the login, registration, verification, profile,
 * password and logout requests through HttpUtil with the activity's handler. The public static
 * fields (userName, userPassword, regStep and others) hold state that every activity in the
 * process shares. doLogin and onbtnRegisterClicked set userName, and the barcode, profile,
 * password and logout URLs are later built from it or from the stored "user_name" preference.
 * Registration moves through steps kept in regStep, and onRegCancelClicked reads it to decide
 * which panel to go back to. The smaller helpers do field validation, day and age arithmetic,
 * string splitting and writing files to external storage.
 */
package com.belrebex.hospital.zhe2.general;

import app.net.HttpUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.departmentlist.LandScapeActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class CardUiHelper {
	/**
	 * Registration step read by onRegCancelClicked, which acts only on 1, 2 and 3;
	 * showValidateCard sets 1 and doLogin sets 101, and 100 and 101 fall to its default branch, so
	 * Back does nothing there.
	 */
	public static int regStep = 100;
	/**
	 * Cleared by clearCachedViews along with cachedLayoutB and pendingIntent; nothing else here
	 * reads or writes them.
	 */
	static RelativeLayout cachedLayoutA;
	static RelativeLayout cachedLayoutB;
	static Intent pendingIntent = null;
	public static String userCode = null;
	public static String barcodeValue = null;
	/**
	 * Starts as "unknow" until doLogin or onbtnRegisterClicked set it; the barcode, logout and
	 * notification URLs put its URL-encoded value into the path.
	 */
	public static String userName = "unknow";
	public static String sessionKey = null;
	public static String idCardNum = null;
	public static String healthCardNum = null;
	/**
	 * Trimmed password from the login form, set by doLogin before it checks the length.
	 */
	public static String userPassword = null;
	/** File name and key of the flag that the appointment notice was agreed to. */
	public static String key = "appFlag";

	/**
	 * Returns how many whole offset days lie between siMagnetTime and now, both in epoch
	 * milliseconds. The long divisions truncate, so each side is a whole day count. Example: a
	 * record at 0 ms gives (0 + 25,200,000) / 86,400,000 = 0, and a current time of 172,800,000 ms
	 * gives 198,000,000 / 86,400,000 = 2, so the result is 2. A timestamp in the future gives a
	 * negative result.
	 */
	public static int dayDifference(long siMagnetTime) {
		// 加7小时偏移后换算成天数
		long curTime = (long) Math.ceil((System.currentTimeMillis() + 7 * 3600 * 1000) / 1000 / 3600 / 24);
		long recTime = (long) Math.ceil((siMagnetTime + 7 * 3600 * 1000) / 1000 / 3600 / 24);
		long timeDifference = curTime - recTime;
		Log.v("q", "相差天数time="+timeDifference+"记录天数="+recTime );
		return (int) timeDifference;
	};

	public static void openMyCard(Activity activity) {
		android.content.Intent intent = new Intent();
		intent.setClass(activity, MyCard.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	};

	/**
	 * Switches the card panel between a fixed 100-pixel height and the screen height minus 80, so
	 * calling it twice returns the panel to where it started. The screen width is read but not
	 * used.
	 */
	public static void resizeCardLayout(Activity context) {
		RelativeLayout cardLayout = (RelativeLayout) context
				.findViewById(R.id.ltMyCard);
		if (cardLayout.getLayoutParams().height > 100) {
			cardLayout.getLayoutParams().height = 100;
		} else {
			Display screen = context.getWindowManager().getDefaultDisplay();
			@SuppressWarnings("deprecation")
			int width = screen.getWidth();
			@SuppressWarnings("deprecation")
			int height = screen.getHeight();

			// The panel was 100 or shorter, so it grows to the display height less 80 pixels.
			cardLayout.getLayoutParams().height = height - 80;
		}

		// The height was changed on the existing LayoutParams object, so requestLayout is needed
		// for the new height to show.
		cardLayout.requestLayout();
	}

	/**
	 * Returns the text after the second colon. For "a:b:c" the first cut gives "b:c" and the
	 * second gives "c". When a colon is missing, indexOf returns -1, so that cut starts at 0 and
	 * keeps the whole string: "a:b" gives "b" and "abc" gives "abc". A null argument throws.
	 */
	public static String afterSecondColon(String str) {
		String str1 = str.substring(str.indexOf(":") + 1, str.length());
		String str2 = str1.substring(str1.indexOf(":") + 1, str1.length());
		return str2;
	}
	
	/**
	 * Returns the text before the first colon, or the whole string when it has no colon ("ab:cd"
	 * gives "ab", "abcd" gives "abcd"). Null and empty both give "".
	 */
	public static String getPrefix(String str) {
		if (str == null || str.equals("")) {
			return "";
		} else {
			return str.split(":")[0];
		}
	}

	public static void clearCachedViews() {
		CardUiHelper.pendingIntent = null;
		CardUiHelper.cachedLayoutA = null;
		CardUiHelper.cachedLayoutB = null;
	}

	/**
	 * Checks in this order: empty, then characters, then length. Only the first failure is shown,
	 * as one message on the activity's shared toast. Pattern.matches must match the whole string,
	 * so only digits and underscores pass, and "13800138000" (11 digits) is accepted. A null
	 * argument throws on length().
	 */
	public static boolean checkPhoneNumber(String userName, CardActivity cardActivity) {
		boolean isValid = false;
		if (userName.length() == 0) {
			cardActivity.toast.setText("手机号码不能为空");
			cardActivity.toast.show();
		} else if (!Pattern.matches("^[0-9_]*", userName)) {
			cardActivity.toast.setText("号码只能为数字");
			cardActivity.toast.show();
		} else if (userName.length() != 11) {
			cardActivity.toast.setText("输入手机号位数不正确");
			cardActivity.toast.show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Uses the same order as checkPhoneNumber but needs exactly 6 characters, so "12345" fails the
	 * length check and "12a456" fails the character check.
	 */
	public static boolean checkVerifyCode(String verify, CardActivity cardActivity) {
		boolean isValid = false;
		if (verify.length() == 0) {
			cardActivity.toast.setText("验证码不能为空");
			cardActivity.toast.show();
		} else if (!Pattern.matches("^[0-9_]*", verify)) {
			cardActivity.toast.setText("验证码只能为数字");
			cardActivity.toast.show();
		} else if (verify.length() != 6) {
			cardActivity.toast.setText("请输入正确的验证码");
			cardActivity.toast.show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Returns true for every code except 1200 and 1000, the same numbers that onbtnRegisterClicked
	 * and doLogin pass to HttpUtil.
	 */
	public static boolean isNotSuccessCode(int code) {
		return code != 1200 && code != 1000;
	}
	
	public static void openFindKey(Activity activity){
		 android.content.Intent intent = new Intent();
		 intent.setClass(activity, FindMyKey.class);
		 activity.startActivity(intent);
		 // The calling activity is finished after the new one starts, so Back from FindMyKey does
		 // not return to it.
		 activity.finish();
	};
	public static void onCreateHook(CardActivity cardActivity){};
	
	public static void onResumeHook(CardActivity cardActivity){};
	
	public static void onPauseHook(CardActivity cardActivity){};
	
	/**
	 * Writes filebody into dirname/filename under the external storage root, and does nothing when
	 * that storage is not mounted. mkdir creates only the last directory level, so a dirname with
	 * missing parent directories fails when the file is created. With append true the bytes go
	 * after the existing content; otherwise the file is overwritten. All exceptions are logged and
	 * not rethrown, so the caller cannot tell whether the write succeeded.
	 */
	public static void saveFileToStorage(String filename, String dirname,
			byte[] filebody, boolean append) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			FileOutputStream outStream = null;
					try {
						File sdCardDir = Environment.getExternalStorageDirectory(); 
						File destDir = new File(sdCardDir.getAbsolutePath() + "/" + dirname);
						Log.v("q", "File destDir=="+ destDir.toString());		
				        if (!destDir.exists()) { 
				        	destDir.mkdir();
				        	Log.v("q", "创建目录");
				        }  
				        File myFile = new File((destDir + File.separator + filename));  
				        Log.v("q", "File myFile=="+ myFile.toString());		
				        if (!myFile.exists()) { 
				        	myFile.createNewFile();
				        	Log.v("q", "创建文件");
				        } 
				       outStream = new FileOutputStream(myFile, append);  
						outStream.write(filebody);  
						outStream.close();
					} catch (Exception e) {
						Log.v("q", "error:" + e);
						e.getStackTrace();
					}
					finally{
						// The stream is closed both in the try block and here; the second close
						// covers a write that threw before the first close ran.
						if (outStream != null) {
							try {
								outStream.close();
							} catch (Exception f) {
								Log.v("q",
										"failed to close stream due to " + f.getMessage());
							}
						}
					}
		}

	}
	public static void showLoginLayout(CardActivity cardActivity){
		RelativeLayout ltMyCardHome = (RelativeLayout) cardActivity
				.findViewById(R.id.ltMyCardHome);
		RelativeLayout ltMyCardLogin = (RelativeLayout) cardActivity
				.findViewById(R.id.ltMyCardLogin);
		ltMyCardHome.setVisibility(View.GONE);
		ltMyCardLogin.setVisibility(View.VISIBLE);
	};
	
	public static byte[] decodeBase64(String barcode) {
		return Base64.decode(barcode, Base64.DEFAULT);
	}
	/**
	 * Age in whole years from a "yyyy-MM-dd" birthday. Date.getYear counts years from 1900 for
	 * both dates, so their difference is the plain year gap. One is subtracted when this year's
	 * birthday has not yet come, judged by month and then day. A birthday with the same month as
	 * today and a later day gives the gap minus 1. Text that does not parse is printed and 0 is
	 * returned.
	 */
	public static int calculateAge(String birthday){
		Date date = new Date();
		@SuppressWarnings("deprecation")
		int curYear = date.getYear();
		SimpleDateFormat  formatDate   =   new  SimpleDateFormat( "yyyy-MM-dd");   
		int age = 0;
		try {
			Date birth = formatDate.parse(birthday);
			age = curYear - birth.getYear();
			if (date.getMonth() < birth.getMonth()
					|| (date.getMonth() == birth.getMonth() && date.getDate() < birth.getDate())) {
				age--;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}   
		return age;	
	};
	public static void showCardHome(CardActivity cardAc){
		RelativeLayout mHomeView= (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardHome);
		mHomeView.setVisibility(View.VISIBLE);
	};
	
	/**
	 * Marks the user as logged out in the "State" preferences, then opens MyCard and finishes the
	 * caller. commit writes synchronously, so MyCard already sees LoginState 0 and isnotlogin true
	 * when it starts.
	 */
	public static void logoutToMyCard(Activity cardAc){
		 android.content.Intent intent = new Intent();
		 SharedPreferences sharedPreferences = cardAc.getSharedPreferences("State",
				 Context.MODE_PRIVATE);
		 SharedPreferences.Editor e = sharedPreferences.edit();
		 e.putInt("LoginState", 0);
		 e.putBoolean("isnotlogin", true);
		 e.commit();
		 intent.setClass(cardAc, MyCard.class);
		 cardAc.startActivity(intent);
		 cardAc.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		 cardAc.finish();
	};
	
	/**
	 * Sets isupdate in the "State" preferences before opening MyCard, so the new screen can read
	 * the flag, then finishes the caller.
	 */
	public static void openUpdatedMyCard(Activity cardAc){
		 android.content.Intent intent = new Intent();
		 SharedPreferences sharedPreferences = cardAc.getSharedPreferences("State",
				 Context.MODE_PRIVATE);
		 SharedPreferences.Editor e = sharedPreferences.edit();
		 e.putBoolean("isupdate", true);
		 e.commit();
		 intent.setClass(cardAc, MyCard.class);
		 cardAc.startActivity(intent);
		 cardAc.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		 cardAc.finish();
	};
	
	/**
	 * Enters the first registration step. regStep 1 makes onRegCancelClicked's Back return to the
	 * login panel.
	 */
	public static void showValidateCard(Activity activity){
		CardUiHelper.regStep = 1;
		RelativeLayout ltMyCardLogin = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardLogin);
		RelativeLayout ltMyCardValidate = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardValidate);
		ltMyCardLogin.setVisibility(View.GONE);
		ltMyCardValidate.setVisibility(View.VISIBLE);
	};
	public static void showInformationView( CardActivity cardAc){
		RelativeLayout ll = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformation);
		RelativeLayout ll2 = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformationUpdate);
		ll2.setVisibility(View.GONE);
		ll.setVisibility(View.VISIBLE);
	};
	
	/**
	 * Shows the card home panel and starts the barcode download for the current static userName.
	 * The reply goes to cardAc.handler with code 2300, the same as onDateBackClicked,
	 * onMyCardCancelClicked and reloadBarcodes.
	 */
	public static void showBarcodes(CardActivity cardAc){
		RelativeLayout ll = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformation);
		RelativeLayout ll2 = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardHome);
		ll.setVisibility(View.GONE);
		ll2.setVisibility(View.VISIBLE);
		HttpUtil.downloadBarcode("https://api.cardservice.example:443/proxy/users/"
				+ UrlEncoder.encode(userName) + "/barcodes", 2300,
				cardAc.handler);
	};
	
	/**
	 * Stores the trimmed credentials in the static fields, but the JSON body is built from the raw
	 * field text. JSONObject.quote escapes quotes and backslashes, so the input cannot break the
	 * JSON. The request is sent only when both trimmed values are non-empty and the password has
	 * at least 6 characters.
	 */
	public static void doLogin(CardActivity cardAc){
		regStep = 101;
		EditText tfLoginUser = (EditText) cardAc
				.findViewById(R.id.tfLoginUser);
		EditText tfLoginPass = (EditText) cardAc
				.findViewById(R.id.tfLoginPass);
		CardUiHelper.userName = tfLoginUser.getText().toString().trim();
		CardUiHelper.userPassword = tfLoginPass.getText().toString().trim();
		String str = "{\"name\":" + JSONObject.quote(tfLoginUser.getText().toString())
				+ ",\"password\":" + JSONObject.quote(tfLoginPass.getText().toString())
				+ ",\"deviceType\":\"android\"}";
		InputMethodManager manager = ((InputMethodManager) cardAc.getSystemService(cardAc.INPUT_METHOD_SERVICE));
		// Hides the keyboard before any toast or loading dialog shows, whatever the outcome of the
		// checks.
		manager.hideSoftInputFromWindow(tfLoginPass.getWindowToken(),0);
		if(!userName.equals("")&&!userPassword.equals("")){
			if (CardUiHelper.userPassword.length() > 5) {
				CardActivity.loadingHelper.showLoading("正在登录……", cardAc);
				HttpUtil.postAsync("https://api.cardservice.example:443/proxy/users/login", str, 1000,
						cardAc.handler);
				Button loginButton= (Button)cardAc.findViewById(R.id.btnLogin);
				// Disabling the button stops repeat login requests while one is in flight; nothing
				// in this class enables it again.
				loginButton.setEnabled(false);
			} else {
				Toast.makeText(cardAc, "请输入大于5位的密码", 1000)
				.show();
			}
		}else{
			Toast.makeText(cardAc, "健康通或密码不能为空", 1000)
			.show();
		}
	};
	
	/**
	 * Saves the entered name as "user_name" and "tfLoginUser" and resets LoginState to 0 before
	 * the passwords are compared, so these values are written even when the registration is
	 * rejected. The PUT request is sent only when the password and its confirmation match after
	 * trimming.
	 */
	public static void onbtnRegisterClicked(final CardActivity cardAc){
		final TextView edUserName = (TextView)cardAc.findViewById(R.id.edUserName);
		final TextView edUserPassword = (TextView)cardAc.findViewById(R.id.edUserPassword);
		TextView edConfirmPassword = (TextView)cardAc.findViewById(R.id.edConfirmPassword);
		TextView tvPhone = (TextView)cardAc.findViewById(R.id.tvPhone);
	    SharedPreferences sharedPreferences = cardAc.getSharedPreferences("State",
	            Context.MODE_PRIVATE);
	    CardUiHelper.userName = edUserName.getText().toString().trim();
	    SharedPreferences.Editor e = sharedPreferences.edit();
	       e.putString("user_name",CardUiHelper.userName);
	       e.putString("tfLoginUser",CardUiHelper.userName);
	       e.putInt("LoginState", 0);
            e.commit();
            Log.v("q", "username:"+CardUiHelper.userName);
            final String UserPassword=edUserPassword.getText().toString().trim();
            final String ConfirmPassword = edConfirmPassword.getText().toString().trim();
            if(UserPassword.equals(ConfirmPassword)){
		try {
				e.putString("tfLoginPassword",ConfirmPassword);
				// The phone number comes from tvPhone, the field that the verification step filled
				// in, so registration depends on that step having run first.
				String body = "{\"name\":"+JSONObject.quote(edUserName.getText().toString())+",\"password\":"+JSONObject.quote(edUserPassword.getText().toString())+",\"phoneNum\":"+JSONObject.quote(tvPhone.getText().toString())+",\"deviceType\":\"Android\"}";
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("hospitalName", "zheer");
				HttpUtil.putAsync("https://api.cardservice.example:443/proxy/users", jsonObject, body, 1200,
						cardAc.handler);
		    } catch (JSONException e1) {
		    	e1.printStackTrace();
		    }
            }else {
		    	 cardAc.toast.setText("两次密码不一致");
		    	 cardAc.toast.show();
            }
	};
	
	/**
	 * Leaves the password-change panel for the card home panel. It hides the keyboard for the
	 * three password fields held as static fields on MyCard, so those fields must already be set.
	 */
	public static void onbtnBack_eightClicked(CardActivity cardAc){
		RelativeLayout mHomeView= (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardHome);
		RelativeLayout mPwdChangedLayout= (RelativeLayout) cardAc
				.findViewById(R.id.ltMyPasswordChanged);
		mPwdChangedLayout.setVisibility(View.GONE);
		mHomeView.setVisibility(View.VISIBLE);
		InputMethodManager manager = ((InputMethodManager) cardAc.getSystemService(cardAc.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(MyCard.newPwdField.getWindowToken(),0);
		manager.hideSoftInputFromWindow(MyCard.oldPwdField.getWindowToken(),0);
		manager.hideSoftInputFromWindow(MyCard.confirmPwdField.getWindowToken(),0);
	};
	
	public static void onbtnBack_nineClicked(CardActivity cardAc){
		RelativeLayout mHomeView= (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardHome);
		RelativeLayout mPNView= (RelativeLayout) cardAc
				.findViewById(R.id.ltMyPN);
		mPNView.setVisibility(View.GONE);
		mHomeView.setVisibility(View.VISIBLE);
	};
	
	/**
	 * The new password and its confirmation must match exactly, without trimming, before anything
	 * else happens. The account name comes from the "user_name" preference rather than the static
	 * userName, so the URL follows the name that registration saved.
	 */
	public static void onChargePwdClicked(CardActivity cardAc){
		EditText newPwd = (EditText) cardAc.findViewById(R.id.edPwd_changed);
		EditText PwdSure = (EditText) cardAc.findViewById(R.id.edPwd_sure);
		EditText oldPwd = (EditText) cardAc.findViewById(R.id.edPwd_old);
		if(newPwd.getText().toString().equals(PwdSure.getText().toString())){
			SharedPreferences sharedPreferences = cardAc.getSharedPreferences("State",
					Context.MODE_PRIVATE);
			String userName = sharedPreferences.getString("user_name", null);
			Log.v("q", "username:"+userName);
				String body = "{\"password\":"+JSONObject.quote(newPwd.getText().toString()) +",\"oldPassword\":"+JSONObject.quote(oldPwd.getText().toString())+"}";
				SharedPreferences.Editor e = sharedPreferences.edit();
				// The new password is committed to preferences before the empty and length checks
				// and before any server reply.
				e.putString("user_password",newPwd.getText().toString());
				e.commit();
				// All three fields must be non-empty. A toast is shown only when both new fields
				// are shorter than 6; otherwise the change request is sent.
				if(!newPwd.getText().toString().equals("")&&!PwdSure.getText().toString().equals("")&&!oldPwd.getText().toString().equals("")){
					 if((newPwd.getText().toString().length()<6)&& (PwdSure.getText().toString().length() < 6)){
						 Toast.makeText(cardAc, "密码必须大于5位", 1000)
						.show();
					 }else{
						 CardActivity.loadingHelper.showLoading("正在加载……", CardActivity.appContext);
						 UiUtil.hideKeyboard(cardAc, newPwd);
						 UiUtil.hideKeyboard(cardAc, PwdSure);
						 UiUtil.hideKeyboard(cardAc, oldPwd);
						 HttpUtil.postAsync("https://api.cardservice.example:443/proxy/users/"
								+ UrlEncoder.encode(userName) + "/changepw", body, 2400,
								cardAc.handler);
					 }
				}else{
					Toast.makeText(cardAc, "三个选项都必须填写", 1000)
					.show();
				}
				
			
		}else{
			cardAc.toast.setText("两次密码不一致");
			cardAc.toast.show();
		}
		
		
	};
	
	public static void onMyCardBackClicked(CardActivity cardAc){
		cardAc.finish();
	};
	
	/**
	 * Sends the verification code for the phone number shown in tvPhone. The && short-circuits, so
	 * the code is checked first, and the phone check and its toast run only when the code is
	 * valid. A JSONException from building the parameters is printed and no request is sent.
	 */
	public static void onSubmitClicked(CardActivity cardAc){
		try {
			EditText edName = (EditText) cardAc.findViewById(R.id.tvPhone);
			EditText edVericode = (EditText) cardAc.findViewById(R.id.tvVeris);
			 UiUtil.hideKeyboard(cardAc, edVericode);
			String vericode =edVericode.getText().toString().trim();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("hospitalName", "zheer");
			jsonObject.put("deviceType", "android");
			if (CardUiHelper.checkVerifyCode(vericode, cardAc)&&CardUiHelper.checkPhoneNumber(edName.getText().toString(), cardAc))
			{
				String str = "{\"code\":\""+edVericode.getText()
						+"\"}";
			 // The phone text is added to the URL path without encoding; checkPhoneNumber has
			 // already limited it to 11 digits or underscores.
			 HttpUtil.postJsonAsync("https://api.cardservice.example:443/proxy/vericodes/" + edName
						.getText(), jsonObject, str,
						1100, cardAc.handler);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	};
	
	/**
	 * Asks the server whether the phone number is already registered. This happens only when the
	 * legal-notice checkbox is ticked and the trimmed number passes checkPhoneNumber. Any
	 * exception from starting the request shows a general error toast.
	 */
	public static void requestCaptcha(CardActivity cardAc){
		EditText edName = (EditText) cardAc.findViewById(R.id.tvPhone);
		Button getVerButton = (Button) cardAc.findViewById(R.id.btnCaptcha);
		UiUtil.hideKeyboard(cardAc, edName);
		CheckBox checkBox = (CheckBox)cardAc.findViewById(R.id.regCheckBox);
		String phoneNumber = edName.getText().toString().trim();;
		if(!(checkBox.isChecked())){
			Toast.makeText(cardAc, "请同意法律声明", Toast.LENGTH_SHORT).show();
		}else{
			if (CardUiHelper.checkPhoneNumber(phoneNumber, cardAc)) {
			String getCodeStr = "https://api.cardservice.example:443/proxy/vericodes/isRegister/" + phoneNumber;
			try {
				HttpUtil.getWithParams(getCodeStr, null,
						4, cardAc.handler);
			} catch (Exception e) {
				e.printStackTrace();
				cardAc.toast.setText("发生了未知错误！");
			cardAc.toast.show();
			}
		 }
		}
		
	};
	public static void onMydataClicked(CardActivity cardAc){
		RelativeLayout ll = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformation);
		RelativeLayout hl = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardHome);
		hl.setVisibility(View.GONE);
		ll.setVisibility(View.VISIBLE);
	};
	
	/**
	 * Returning from the profile panel to the home panel also downloads the barcodes again, so the
	 * home panel shows current data.
	 */
	public static void onDateBackClicked(CardActivity cardAc){
		RelativeLayout ll = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformation);
		RelativeLayout ll2 = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardHome);
		ll2.setVisibility(View.VISIBLE);
		ll.setVisibility(View.GONE);
		HttpUtil.downloadBarcode("https://api.cardservice.example:443/proxy/users/"
				+ UrlEncoder.encode(userName) + "/barcodes", 2300,
				cardAc.handler);
	};
	
	/**
	 * Fills the edit panel from the profile panel's text views, then swaps the two. Any sex text
	 * other than "男", including empty text, checks the girl button.
	 */
	public static void onUpdateClicked(CardActivity cardAc){
		RelativeLayout ltMyInformation = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformation);
		RelativeLayout ltMyInformationUpdate= (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformationUpdate);
		TextView tvRealName = (TextView) cardAc
				.findViewById(R.id.tvRealName);
		TextView tvPatientNumber = (TextView) cardAc
				.findViewById(R.id.tvPatientNumber);
		TextView tvSex = (TextView) cardAc
				.findViewById(R.id.tvSex);
		TextView tvBrith = (TextView) cardAc
				.findViewById(R.id.tvBrith);
		TextView iold1 = (TextView) cardAc
				.findViewById(R.id.iold1);
		TextView tvIdcardNum = (TextView) cardAc
				.findViewById(R.id.tvIdcardNum);
		TextView tvHealthCard = (TextView) cardAc
				.findViewById(R.id.tvHealthCard);
		TextView tvBankCradNum = (TextView) cardAc
				.findViewById(R.id.tvBankCradNum);
		TextView tvMail = (TextView) cardAc
				.findViewById(R.id.tvMail);
		TextView tvPhoneNumber = (TextView) cardAc
				.findViewById(R.id.tvPhoneNumber);
		
		EditText edRealName = (EditText) cardAc
				.findViewById(R.id.edRealName);
		TextView edPatientNumber = (TextView) cardAc
				.findViewById(R.id.edPatientNumber);
		RadioButton BoyCheckBox = (RadioButton)cardAc
				.findViewById(R.id.boy_id);
		RadioButton GirlCheckBox  = (RadioButton) cardAc
				.findViewById(R.id.girl_id);
		TextView iold2 = (TextView) cardAc
				.findViewById(R.id.iold2);
		Button edBrith = (Button) cardAc
				.findViewById(R.id.edBrith);
		TextView edIdcardNum = (TextView) cardAc
				.findViewById(R.id.edIdcardNum);
		TextView edHealthCard = (TextView) cardAc
				.findViewById(R.id.edHealthCard);
		EditText edBankCradNum = (EditText) cardAc
				.findViewById(R.id.edBankCradNum);
		TextView edMail = (TextView) cardAc
				.findViewById(R.id.edMail);
		TextView edPhoneNum = (TextView) cardAc
				.findViewById(R.id.edPhoneNum);
		
		edRealName.setText(tvRealName.getText());
		edPatientNumber.setText(tvPatientNumber.getText());
		if(tvSex.getText().equals("男")){
			BoyCheckBox.setChecked(true);
		}else{
			GirlCheckBox.setChecked(true);
		}
		edMail.setText(tvMail.getText());
		edHealthCard.setText(tvHealthCard.getText());
		edBrith.setText(tvBrith.getText());
		edBankCradNum.setText(tvBankCradNum.getText());
		edIdcardNum.setText(tvIdcardNum.getText());
		edPhoneNum.setText(tvPhoneNumber.getText());
		iold2.setText(iold1.getText());
		
		ltMyInformation.setVisibility(View.GONE);
		ltMyInformationUpdate.setVisibility(View.VISIBLE);
	};
	
	/**
	 * Cancelling the edit goes back to the profile panel and downloads the barcodes again, as
	 * showBarcodes does.
	 */
	public static void onMyCardCancelClicked(CardActivity cardAc){
		RelativeLayout ltMyInformation= (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformation);
		RelativeLayout ltMyInformationUpdate= (RelativeLayout) cardAc
				.findViewById(R.id.ltMyInformationUpdate);
		ltMyInformationUpdate.setVisibility(View.GONE);
		ltMyInformation.setVisibility(View.VISIBLE);
		
		HttpUtil.downloadBarcode("https://api.cardservice.example:443/proxy/users/"
				+ UrlEncoder.encode(userName) + "/barcodes", 2300,
				cardAc.handler);
	};
	/**
	 * Opens LandScapeActivity without finishing the caller, so Back returns to it.
	 */
	public static void showDetialLaboratorySheet(Activity activity){
		Intent intent = new Intent();
		intent.setClass(activity, LandScapeActivity.class);
		activity.startActivity(intent);
	};
	
	/**
	 * 重载二维码数据
	 * */
	public static void reloadBarcodes(CardActivity cardAc){
		// The loading dialog is shown with the application context from CardActivity, not with
		// cardAc.
		CardActivity.loadingHelper.showLoading("正在加载……", CardActivity.appContext);
		HttpUtil.downloadBarcode("https://api.cardservice.example:443/proxy/users/"
				+ UrlEncoder.encode(userName) + "/barcodes", 2300,
				cardAc.handler);
	};
	/**
	 * 注册流程中返回上一步
	 * */
	public static void onRegCancelClicked(CardActivity cardAc){
		RelativeLayout ltMyCardLogin = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardLogin);
		RelativeLayout ltMyCardValidate = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardValidate);
		RelativeLayout ltMyCardRegister = (RelativeLayout) cardAc
				.findViewById(R.id.ltMyCardRegister);
		LinearLayout lvuserphone=(LinearLayout)cardAc.findViewById(R.id.llphone);
		LinearLayout llvsersior=(LinearLayout)cardAc.findViewById(R.id.llvsersior);
		TextView tvchonxinhuoqyu=(TextView)cardAc.findViewById(R.id.tvchonxinhuoqyu);
		TextView tvPhone=(TextView)cardAc.findViewById(R.id.tvPhone);
		// Each Back step moves one step earlier. Step 1 shows the login panel again and leaves
		// regStep unchanged. Step 2 goes to 1: it clears the phone, shows the phone row and resets
		// the color of the verify label. Step 3 goes to 2: it shows the validate panel with the
		// code row visible instead of the phone row.
		switch (regStep) {
		case 1:
			ltMyCardLogin.setVisibility(View.VISIBLE);
			ltMyCardRegister.setVisibility(View.GONE);
			ltMyCardValidate.setVisibility(View.GONE);
			break;
		case 2:
			regStep = 1;
			TextView tvyanzheng=(TextView)cardAc.findViewById(R.id.tvyanzhen);
			tvyanzheng.setTextColor(Color.parseColor("#7b7879"));
			ltMyCardRegister.setVisibility(View.GONE);
			ltMyCardValidate.setVisibility(View.VISIBLE);
			lvuserphone.setVisibility(View.VISIBLE);
			llvsersior.setVisibility(View.GONE);
			tvchonxinhuoqyu.setVisibility(View.GONE);
			tvPhone.setText("");
			break;
		case 3:
			regStep = 2;
			ltMyCardRegister.setVisibility(View.GONE);
			ltMyCardValidate.setVisibility(View.VISIBLE);
			lvuserphone.setVisibility(View.GONE);
			llvsersior.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	};
	/**
	 * Validates the profile form, then posts it to the account named by the userName parameter.
	 * The parameter hides the static field of the same name.
	 */
	public static void submitUserInfo(final CardActivity cardAc, String userName){
		Log.v("q", "tvRealName="+userName);
		EditText edRealName = (EditText) cardAc
				.findViewById(R.id.edRealName);
		EditText edMail = (EditText) cardAc
				.findViewById(R.id.edMail);
		EditText edHealthCard = (EditText) cardAc
				.findViewById(R.id.edHealthCard);
		RadioButton BoyCheckBox = (RadioButton)cardAc
				.findViewById(R.id.boy_id);
		RadioButton GirlCheckBox  = (RadioButton) cardAc
				.findViewById(R.id.girl_id);
		Button edBrith = (Button) cardAc
				.findViewById(R.id.edBrith);
		EditText edBankCradNum = (EditText) cardAc
				.findViewById(R.id.edBankCradNum);
		EditText edIdcardNum = (EditText) cardAc
				.findViewById(R.id.edIdcardNum);
		UiUtil.hideKeyboard(cardAc, edRealName);
		UiUtil.hideKeyboard(cardAc, edMail);
		UiUtil.hideKeyboard(cardAc, edBankCradNum);
		UiUtil.hideKeyboard(cardAc, edIdcardNum);
		UiUtil.hideKeyboard(cardAc, edHealthCard);
		// sex stays the literal text "null" when neither button is checked. When both are checked,
		// the girl check runs last and wins.
		String sex = "null";
		if(BoyCheckBox.isChecked()){
			sex ="男";
		}
		if(GirlCheckBox.isChecked()){
			sex ="女";
		}
		String submitUserInfo = "{\"name\":"+JSONObject.quote(userName)
				+",\"realName\":"+JSONObject.quote(edRealName.getText().toString())
				+",\"birthday\":"+JSONObject.quote(edBrith.getText().toString())
				+",\"sex\":\""+sex
				+"\",\"idCardNum\":"+JSONObject.quote(edIdcardNum.getText().toString())
				+",\"healthCardNum\":"+JSONObject.quote(edHealthCard.getText().toString())
				+",\"bankName\":"+JSONObject.quote(edBankCradNum.getText().toString())
				+",\"bankCardNum\":"+JSONObject.quote(edBankCradNum.getText().toString())
				+",\"mail\":"+JSONObject.quote(edMail.getText().toString())+"}";
		// Checks in order: a non-empty real name, a trimmed name of at least 2 characters (so "李"
		// fails), a non-empty ID number that ValidationUtil.isValidIdCard accepts, and then the
		// email. An empty email skips its check and posts directly; a non-empty one must pass
		// ValidationUtil.isValidEmail first.
		if(edRealName.getText().toString().trim().equals("")){
		cardAc.toast.setText("请填写真实姓名");
		cardAc.toast.show();
	}else if(edRealName.getText().toString().trim().length()<2){
		cardAc.toast.setText("姓名必须多于2个字符");
		cardAc.toast.show();
	}else if(edIdcardNum.getText().toString().trim().equals("")){
		cardAc.toast.setText("请填写身份证号码");
		cardAc.toast.show();
	}else if(!(ValidationUtil.isValidIdCard(edIdcardNum.getText().toString()))){
		cardAc.toast.setText("输入的身份证号码有误，请重新输入");
		cardAc.toast.show();
	}else if(!(edMail.getText().toString().trim().equals(""))){
		if(!(ValidationUtil.isValidEmail(edMail.getText().toString().trim()))){
		cardAc.toast.setText("输入的邮箱有误，请重新输入");
		cardAc.toast.show();
	}else{
		// Both posts send the same body to the same URL with code 1400; the only difference is
		// whether an email check ran first.
		HttpUtil.postAsync("https://api.cardservice.example:443/proxy/users/" + UrlEncoder.encode(userName), submitUserInfo, 1400,
				cardAc.handler);
	}
 }
	else{
		HttpUtil.postAsync("https://api.cardservice.example:443/proxy/users/" + UrlEncoder.encode(userName), submitUserInfo, 1400,
				cardAc.handler);
	}
		}
	
	/**
	 * Logs out on the server with a POST that has no parameters and no body. The local state is
	 * not cleared here.
	 */
	public static void onusercancelClicked(CardActivity cardAc){
		CardActivity.loadingHelper.showLoading("正在退出中……", CardActivity.appContext);
		HttpUtil.postJsonAsync("https://api.cardservice.example:443/proxy/users/" + UrlEncoder.encode(userName) + "/logout",null,null,1024,
				cardAc.handler);
	};
	
	/**
	 * Requests the notification config for the static userName. Exceptions thrown while starting
	 * the request are only printed, and the user sees nothing.
	 */
	public static void onuserpnClicked(CardActivity cardAc){
		String pnUrlStr = "https://api.cardservice.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName)
				+ "/getpnconfig";
		try {
			HttpUtil.getWithParams(pnUrlStr, null,
					808, cardAc.handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
}
