/*
 * Handles the results of the card screen's network requests. Each Message carries the request kind
 * in arg1, an HTTP-style status in arg2 and usually a JSONObject in obj. handleMessage switches
 * first on arg1 and then on arg2, and updates CardActivity's layouts and toast, the "State"
 * SharedPreferences and static fields on CardUiHelper. Several success branches start follow-up
 * requests that report back to activity.handler under new arg1 codes: logins, registration and
 * profile updates download the barcode under 2300, and every 2300 branch then requests the user
 * record under 1800, which fills the profile views. Failures usually show the server's "message"
 * field, or a network-failure text when obj is null.
 */
package com.belrebex.hospital.zhe2.general;

import app.net.HttpUtil;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.push.QueueNotifier;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.pockethospital.Loading;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread that
 * creates it, and the view work below runs on that thread.
 */
class MyCardHandler extends Handler {
	/**
	 * Every view lookup, toast, preferences edit and follow-up request goes through this
	 * reference. It is also reachable from the listener objects that receive MyCardHandler.this.
	 */
	final CardActivity activity;

	MyCardHandler(CardActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each case that needs more than a toast changes layout visibility itself. A case that hides
	 * one RelativeLayout shows the next, so the screen's state is spread across the visibility
	 * flags of the layouts set here.
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			Log.i("serverresponse1", String.valueOf(msg.arg1));
			// The response is parsed into jsonObj once, up front. The branches for 1000, 1200,
			// 1800 and 2200 read jsonObj directly, while the others cast msg.obj again themselves.
			JSONObject jsonObj = null;
			if (msg.obj != null) {
				// substring(0) yields the whole string, so only a response whose text is exactly
				// "[" skips the cast below and leaves jsonObj null.
				String jstr = msg.obj.toString().substring(0);
				if (jstr == null || !jstr.equals("[")) {
					try {
						// If obj is not a JSONObject, the ClassCastException is caught and jsonObj
						// becomes an empty object. Any getString on it then throws JSONException,
						// which ends in the generic error toast at the bottom.
						jsonObj = (JSONObject) msg.obj;
					} catch (Exception e) {
						jsonObj = new JSONObject();
					}
				}
			}
			// The top-level case labels are request kinds and the inner labels are statuses. 200
			// is success, and status 616 sends the user back through CardUiHelper.logoutToMyCard
			// in the cases that list it.
			switch (msg.arg1) {

				// Password login result. The login button is re-enabled on every status, so a
				// second attempt is possible after any outcome.
				case 1000:// 登录提交返回
					Button loginButton = (Button) activity.findViewById(R.id.btnLogin);
					switch (msg.arg2) {
						// On success the loading dialog is left open here. The barcode request
						// below reports under 2300, and that case dismisses it.
						case 200:
							// 保存用户名密码和登录状态
							TextView tfLoginUser = (TextView) activity.findViewById(R.id.tfLoginUser);
							TextView tfLoginPass = (TextView) activity.findViewById(R.id.tfLoginPass);
							// All puts are staged on one editor. If any getString("token") throws
							// before commit, none of these values is written.
							SharedPreferences mSharedPreferences_state = activity.getSharedPreferences(
									"State", Context.MODE_PRIVATE);
							Editor mEditor_state = mSharedPreferences_state.edit();
							mEditor_state.putString("tfLoginUser", tfLoginUser.getText().toString()
									.trim());
							mEditor_state.putString("tfLoginPassword", tfLoginPass.getText()
									.toString().trim());
							mEditor_state.putBoolean("LoginAuto", true);
							mEditor_state.putInt("LoginState", 1);
							// The same token goes to preferences, to CardUiHelper.userCode and,
							// base64-decoded, to CardUiHelper.barcodeValue.
							mEditor_state.putString("token", jsonObj.getString("token"));
							String user_password = CardUiHelper.userPassword;
							Log.i("info", "msg.obj=" + CardUiHelper.userName);
							mEditor_state.putString("user_password", user_password);
							// commit writes synchronously, so the stored login is in place before
							// the version check and barcode request start.
							mEditor_state.commit();
							CardUiHelper.userCode = jsonObj.getString("token");
							try {
								// The decoded bytes become a String in the platform default
								// charset. A token that fails to decode leaves barcodeValue as an
								// empty string rather than stopping the login.
								CardUiHelper.barcodeValue = new String(CardUiHelper.decodeBase64(jsonObj.getString("token")));
							} catch (Exception e) {
								CardUiHelper.barcodeValue = "";
							}

							// Starts the version check whose answer arrives under arg1 1, and
							// shows the queue notification with the app logo.
							activity.checkAppVersion();

							QueueNotifier qNoti = new QueueNotifier(activity);
							qNoti.setIcon(R.drawable.logo);
							qNoti.show();

							// The path uses CardUiHelper.userName as it stands now. That is not
							// the typed login name; cases 1800 and 2200 set it from the server's
							// "name" field.
							HttpUtil.downloadBarcode("https://s1.service.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/barcodes", 2300, activity.handler);
							loginButton.setEnabled(true);
							break;
						// 616 closes the loading dialog and leaves through logoutToMyCard instead
						// of showing a message.
						case 616:
							CardActivity.loadingHelper.dismiss();
							loginButton.setEnabled(true);
							CardUiHelper.logoutToMyCard(activity);
							break;
						// For any other status, a non-null obj is cast and its "message" is shown.
						// A null obj means no response body, which is reported as a network
						// failure.
						default:
							CardActivity.loadingHelper.dismiss();
							loginButton.setEnabled(true);
							if ((msg.obj != null)) {
								Log.e("tu", "msg.arg2==" + msg.arg2);
								String message = ((JSONObject) msg.obj).getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}
					break;
				// Logout result. The loading dialog is closed before the status is checked, so it
				// closes on every outcome.
				case 1024:// 退出登录
					CardActivity.loadingHelper.dismiss();
					switch (msg.arg2) {
						// Success shows only the login layout and clears the session. In
						// SharedPreferences, putString with null removes the key, so the password,
						// user_password and token entries disappear, while tfLoginUser is kept.
						case 200:
							// 回到登录页面，清除密码和token
							RelativeLayout ltLogin = (RelativeLayout) activity.findViewById(R.id.ltMyCardLogin);
							RelativeLayout ltHome = (RelativeLayout) activity.findViewById(R.id.ltMyCardHome);
							RelativeLayout ltRegister = (RelativeLayout) activity.findViewById(R.id.ltMyCardRegister);
							ltHome.setVisibility(View.GONE);
							ltRegister.setVisibility(View.GONE);
							ltLogin.setVisibility(View.VISIBLE);
							CardUiHelper.userCode = null;
							SharedPreferences statePrefs = activity.getSharedPreferences(
									"State", Context.MODE_PRIVATE);
							Editor stateEditor = statePrefs.edit();
							stateEditor.putInt("LoginState", 0);
							stateEditor.putString("tfLoginPassword", null);
							stateEditor.putString("user_password", null);
							stateEditor.putBoolean("LoginAuto", false);
							stateEditor.putString("token", null);
							stateEditor.commit();
							// Reading after commit returns the kept user name, which refills the
							// login field while the password field is emptied.
							String lastUser = statePrefs.getString("tfLoginUser", null);
							TextView loginUserView = (TextView) activity.findViewById(R.id.tfLoginUser);
							TextView loginPassView = (TextView) activity.findViewById(R.id.tfLoginPass);
							loginUserView.setText(lastUser);
							loginPassView.setText("");
							break;
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							break;
						default:
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}
					break;
				// Version-check result, requested from the 1000 success path through
				// checkAppVersion.
				case 1:// 检测新版本
					switch (msg.arg2) {
						case 200:// 有更新
							// A null obj leaves this object empty, so getString("androidUrl")
							// throws JSONException and the generic error toast appears instead of
							// the dialog.
							JSONObject jsonObj1 = new JSONObject();
							if (msg.obj != null) {
								jsonObj1 = (JSONObject) msg.obj;
							}
							String androidUrl = jsonObj1.getString("androidUrl");
							String version = jsonObj1.getString("version");
							Log.e("androidUrl = ", androidUrl);
							Log.e("version = ", version);
							Log.e("tu", "有更新");
							// UpdateConfirmListener receives the download URL for the update
							// button. SaveDialogTimeListener handles the later button.
							new AlertDialog.Builder(activity).setTitle("有新版本")
									.setMessage("确定更新版本？").setPositiveButton("立即更新", new UpdateConfirmListener(MyCardHandler.this, androidUrl))
									.setNegativeButton("稍后更新", new SaveDialogTimeListener(MyCardHandler.this)).create().show();
							break;
						// 640 is deliberately silent: no dialog and no toast.
						case 640:
							break;
						default:
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);

							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络 ");
							}
							activity.toast.show();
							break;
					}
					break;

				// Verification-code request result. Success moves the registration step counter to
				// 2.
				case 3:// 获取验证码
					switch (msg.arg2) {
						case 200:
							CardUiHelper.regStep = 2;
							LinearLayout llphone = (LinearLayout) activity
									.findViewById(R.id.llphone);
							LinearLayout lls = (LinearLayout) activity.findViewById(R.id.llvsersior);
							TextView tvyanzhen = (TextView) activity.findViewById(R.id.tvyanzhen);
							// Success greys tvyanzhen, shows tvchonxinhuoqyu, hides the
							// phone-entry row and shows the llvsersior row.
							tvyanzhen.setTextColor(Color.parseColor("#7b7879"));
							TextView tvchonxinhuoqyu = (TextView) activity
									.findViewById(R.id.tvchonxinhuoqyu);
							tvchonxinhuoqyu.setVisibility(View.VISIBLE);
							llphone.setVisibility(View.GONE);
							lls.setVisibility(View.VISIBLE);
							break;
						default:
							if ((msg.obj != null)) {
								JSONObject object = (JSONObject) msg.obj;
								// optString returns an empty string for a missing key, so here a
								// body without "message" gives an empty toast rather than an
								// exception.
								String message = object.optString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}
					break;
				// Phone-number check result. It decides between warning that the number is
				// registered and requesting a code straight away.
				case 4:
					// 验证手机号码后判断是不是已经注册
					switch (msg.arg2) {
						case 200:
							try {
								// An empty body, null or "[]", is ignored without any message.
								if (msg.obj == null || msg.obj.toString().equals("[]")) {

								} else {
									JSONObject jobj = (JSONObject) msg.obj;// 存放返回json对象
									String registered = jobj.optString("isRegisterInfo");// 存放返回信息
									// Only the exact string "true" counts as registered. A missing
									// key gives "" from optString and takes the request-code path.
									if (registered.equals("true")) { // 手机号码已经被注册过
										AlertDialog.Builder builder = new AlertDialog.Builder(activity);
										// The button labelled as sending the code is the negative
										// button with RequestCodeListener. The one labelled cancel
										// is the positive button with ClearPhoneListener.
										builder.setMessage("该手机已注册，验证手机号后可直接登录")
												.setNegativeButton("发送验证码",
														new RequestCodeListener(MyCardHandler.this))
												.setPositiveButton("取消",
														new ClearPhoneListener(MyCardHandler.this));
										builder.show();

									} else {// 手机没有被注册过 执行获取验证码
										// Passes 3, the same kind that case 3 above handles.
										activity.requestVerifyCode(3);
									}
								}

							} catch (Exception e) {
								// This inner catch takes any Exception, including a failed cast,
								// so a problem in this branch only prints a stack trace and shows
								// no toast.
								e.printStackTrace();
							}
							break;
						// 650 and 500 show fixed texts instead of the server's message.
						case 650://参数格式错误
							activity.toast.setText("参数格式错误或不符合约定");
							activity.toast.show();
							break;
						case 500://系统内部错误
							activity.toast.setText("系统内部错误");
							activity.toast.show();
							break;						
						default:
							if ((msg.obj != null)) {
								JSONObject object = (JSONObject) msg.obj;
								String message = object.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}

					break;
				// SMS-code check result. Success sets the registration step to 4 and swaps the
				// validation layout for ltyanzhenlogin.
				case 5: {
					// 校验手机短信验证码
					switch (msg.arg2) {
						case 200:
							// 验证码正确，下一步
							CardUiHelper.regStep = 4;
							RelativeLayout validateLayout = (RelativeLayout) activity
									.findViewById(R.id.ltMyCardValidate);
							validateLayout.setVisibility(View.GONE);
							RelativeLayout ltyanzhenlogin = (RelativeLayout) activity
									.findViewById(R.id.ltyanzhenlogin);
							ltyanzhenlogin.setVisibility(View.VISIBLE);
							break;
						case 650: // 参数格式错误
							activity.toast.setText("参数格式错误或不符合约定");
							activity.toast.show();
							break;
						case 500: // 服务器内部错误
							activity.toast.setText("系统内部错误");
							activity.toast.show();
							break;

						default:
							// 其他错误
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}
					break;
				}
				// Code-login result. The stored user is the phone number typed in tvPhone. Unlike
				// case 1000, no password is saved.
				case 6: {
					// 登录成功
					switch (msg.arg2) {
						case 200:
							// 登录成功，保存登录数据
							if (msg.obj == null || msg.obj.toString().equals("[]")) {
							} else {
								// The body is cast again here instead of using jsonObj, so this
								// path works even when the pre-parse skipped it.
								JSONObject jobj = (JSONObject) msg.obj;
								SharedPreferences mSharedPreferences_state = activity
										.getSharedPreferences("State", Context.MODE_PRIVATE);
								Editor mEditor_state = mSharedPreferences_state.edit();
								EditText tfLoginUser = (EditText) activity.findViewById(R.id.tvPhone);
								EditText edit = (EditText) activity.findViewById(R.id.inputYanzhenma);
								mEditor_state.putString("tfLoginUser", tfLoginUser.getText()
										.toString().trim());
								mEditor_state.putBoolean("LoginAuto", true);
								mEditor_state.putInt("LoginState", 1);
								// The token must be present: a missing key throws before commit,
								// and nothing from this branch is saved.
								String token = jobj.getString("token");
								mEditor_state.putString("token", token);
								mEditor_state.commit();
								// Both inputs are cleared only after the phone number has been
								// copied into preferences.
								tfLoginUser.setText("");
								edit.setText("");
								CardUiHelper.userCode = token;
								try {
									CardUiHelper.barcodeValue = new String(CardUiHelper.decodeBase64(token));
								} catch (Exception e) {
									CardUiHelper.barcodeValue = "";
								}
								// The barcode arrives under 2300, which then asks for the user
								// record under 1800. Case 1800 shows the home layout.
								HttpUtil.downloadBarcode("https://s1.service.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/barcodes", 2300, activity.handler);

								RelativeLayout ltyanzhenlogin = (RelativeLayout) activity
										.findViewById(R.id.ltyanzhenlogin);
								ltyanzhenlogin.setVisibility(View.GONE);
								RelativeLayout ltMyCardValidate = (RelativeLayout) activity
										.findViewById(R.id.ltMyCardValidate);
								ltMyCardValidate.setVisibility(View.GONE);
							}
							break;
						case 650: // 参数格式错误

							activity.toast.setText("参数格式错误或不符合约定");
							activity.toast.show();
							break;
						case 500: // 服务器内部错误
							activity.toast.setText("系统内部错误");
							activity.toast.show();
							break;
						default:
							// 其他错误
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}
					break;
				}
				// A bare 616 kind logs out directly, whatever the status.
				case 616:
					CardUiHelper.logoutToMyCard(activity);
					break;
				// Registration-info result. Success with a body moves to step 3 and shows the
				// register layout; a null body changes nothing.
				case 1100:
					// 获取注册信息成功，进入用户注册页面
					Log.i("info", msg.arg2 + "==msg.arg2" + "msg.obj=" + msg.obj);
					switch (msg.arg2) {
						case 200:

							if (msg.obj == null) {
							} else {
								CardUiHelper.regStep = 3;
								RelativeLayout registerLayout = (RelativeLayout) activity.findViewById(R.id.ltMyCardRegister);

								RelativeLayout ltMyCardValidate = (RelativeLayout) activity.findViewById(R.id.ltMyCardValidate);
								ltMyCardValidate.setVisibility(View.GONE);

								registerLayout.setVisibility(View.VISIBLE);
							}
							break;
						default:
							// 其他错误
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
						// Listing default before this label does not change matching, because Java
						// switch selects by label value. 616 still reaches logoutToMyCard.
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							break;
					}
					break;
				// Registration result. Success stores the new token and session, then fetches the
				// barcode.
				case 1200:// 注册
					switch (msg.arg2) {
						case 200:
							// 将返回的token存放到本地，然后获取条码
							JSONObject jobj1 = jsonObj;
							// userCode and barcodeValue are set here from the token and set again
							// below from the same token.
							CardUiHelper.userCode = jobj1.getString("token");
							// the token itself is not written to the log
							Log.v("q", "MyCardHelper.token updated");
							try {
								CardUiHelper.barcodeValue = new String(CardUiHelper.decodeBase64(jobj1.getString("token")));
							} catch (Exception e) {
								CardUiHelper.barcodeValue = "";
							}
							// The name typed in edUserName is saved under both tfLoginUser and
							// user_name, so the login field is prefilled after a later logout.
							TextView username = (TextView) activity.findViewById(R.id.edUserName);
							String usernameStr = username.getText().toString();

							SharedPreferences mSharedPreferences = activity.getSharedPreferences("State", Context.MODE_PRIVATE);
							Editor mEditor_state = mSharedPreferences.edit();
							String token = jobj1.getString("token");
							mEditor_state.putString("token", token);
							mEditor_state.putBoolean("LoginAuto", true);
							mEditor_state.putInt("LoginState", 1);
							mEditor_state.putString("tfLoginUser", usernameStr);
							mEditor_state.putString("user_name", usernameStr);
							mEditor_state.commit();
							CardUiHelper.userCode = token;

							try {
								CardUiHelper.barcodeValue = new String(CardUiHelper.decodeBase64(token));
							} catch (Exception e) {
								CardUiHelper.barcodeValue = "";
							}
							// As in the login paths, the barcode path is built from
							// CardUiHelper.userName, not from the name just typed.
							HttpUtil.downloadBarcode("https://s1.service.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/barcodes", 2300, activity.handler);

							break;

						default:
							// 其他错误
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							break;
					}
					break;
				// Profile-update result. Success re-downloads the barcode; the 2300 → 1800 chain
				// then reloads the shown profile.
				case 1400:// 用户信息修改
					switch (msg.arg2) {
						case 200:
							activity.toast.setText("更新成功");
							activity.toast.show();
							// 重新获取用户信息，跳转到用户信息页面
							RelativeLayout MyInformation = (RelativeLayout) activity
									.findViewById(R.id.ltMyInformation);
							RelativeLayout MyInformationUpdate = (RelativeLayout) activity
									.findViewById(R.id.ltMyInformationUpdate);
							// Any exception from encoding or starting the request becomes a
							// generic error toast, and the layout swap below still runs.
							try {
								HttpUtil.downloadBarcode("https://s1.service.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/barcodes", 2300, activity.handler);
							} catch (Exception e) {
								activity.toast.setText("发生了未知错误！");
								activity.toast.show();
							}

							MyInformation.setVisibility(View.VISIBLE);
							MyInformationUpdate.setVisibility(View.GONE);

							break;
						// 615 gets a fixed text saying that verified fields cannot be changed.
						case 615:

							activity.toast.setText("已验证的信息无法修改");
							activity.toast.show();

							break;
						case 616:

							CardUiHelper.logoutToMyCard(activity);

							break;
						default:
							// 其他错误
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();

					}
					break;
				// User-record result. Login is hidden, home is shown and loading is dismissed
				// before the status is checked, so even an error leaves the home layout visible.
				case 1800:
					RelativeLayout ltMyCardLogin = (RelativeLayout) activity.findViewById(R.id.ltMyCardLogin);
					RelativeLayout ltMyCardHome = (RelativeLayout) activity.findViewById(R.id.ltMyCardHome);
					ltMyCardLogin.setVisibility(View.GONE);
					ltMyCardHome.setVisibility(View.VISIBLE);
					CardActivity.loadingHelper.dismiss();
					switch (msg.arg2) {
						case 200:

							Log.i("", "--------折二的个人信息：" + jsonObj);
							// The server's "name" becomes CardUiHelper.userName and is saved under
							// user_name. Later barcode and user-record paths are built from this
							// value.
							CardUiHelper.userName = jsonObj.getString("name");
							SharedPreferences mSharedPreferences_state = activity.getSharedPreferences(
									"State", Context.MODE_PRIVATE);
							Editor mEditor_state = mSharedPreferences_state.edit();
							mEditor_state.putString("user_name", CardUiHelper.userName);
							mEditor_state.commit();
							// Each value starts as null, and the age starts at 0. A field that is
							// skipped reaches its view as null, and a skipped birthday shows
							// "(0)岁".
							String realname = null;
							String myhospitalid = null;
							String vsex = null;
							String birthday = null;
							int old = 0;
							String idcard = null;
							String healthCard = null;
							String bankCardNum = null;
							String mailNum = null;
							String phoneNum = null;

							// getString throws JSONException for a missing key, so every field
							// listed here must be present or the whole branch ends in the generic
							// error toast.
							if (jsonObj.getString("realName") != "null") {
								realname = jsonObj.getString("realName");
							}
							if (jsonObj.getString("createTime") != "null") {
								// createTime is what fills the patient-number view further down.
								myhospitalid = jsonObj.getString("createTime");
							}
							if (jsonObj.getString("sex") != "null") {
								vsex = jsonObj.getString("sex");
							}
							if (jsonObj.getString("birthday") != "null") {
								birthday = jsonObj.getString("birthday");
								// The age comes from CardUiHelper.calculateAge applied to the
								// birthday string exactly as received.
								old = CardUiHelper.calculateAge(birthday);
							}
							if (jsonObj.getString("idCardNum") != "null") {
								idcard = jsonObj.getString("idCardNum");
								CardUiHelper.idCardNum = jsonObj.getString("idCardNum");
							}
							if (jsonObj.getString("healthCardNum") != "null") {
								healthCard = jsonObj.getString("healthCardNum");
								CardUiHelper.healthCardNum = jsonObj.getString("healthCardNum");
							}
							if (jsonObj.getString("bankCardNum") != "null") {
								bankCardNum = jsonObj.getString("bankCardNum");
							}
							if (jsonObj.getString("mail") != "null") {
								mailNum = jsonObj.getString("mail");
							}
							if (jsonObj.getString("phoneNum") != "null") {
								phoneNum = jsonObj.getString("phoneNum");
							}
							jsonObj.optString("medicalId");
							// 获取是否认证数据
							String isIdCardNumVerified = jsonObj.getString("idCardNumVerified"); // 身份证认证
							// The three verification flags are required keys. Further down, each
							// flag equal to "true" selects icon_checking_yes and any other text
							// selects icon_checking_no.
							String isHealthCardNumVerified = jsonObj.getString("healthCardNumVerified");// 就诊卡
							String isPhoneNumVerified = jsonObj.getString("phoneNumVerified"); // 手机
							// The activity's view fields are looked up again on every successful
							// response, so they always point at the current layout's views.
							activity.cardNoText = (TextView) activity.findViewById(R.id.binganhao);// 病案号
							activity.nameText = (TextView) activity.findViewById(R.id.name);
							activity.sexText = (TextView) activity.findViewById(R.id.username);
							activity.birthdayText = (TextView) activity.findViewById(R.id.idcard);
							// 加载个人信息
							activity.realNameText = (TextView) activity.findViewById(R.id.tvRealName);
							activity.patientNumberText = (TextView) activity.findViewById(R.id.tvPatientNumber);
							activity.genderText = (TextView) activity.findViewById(R.id.tvSex);
							activity.birthDateText = (TextView) activity.findViewById(R.id.tvBrith);
							activity.ageText = (TextView) activity.findViewById(R.id.iold1);
							activity.idCardNumText = (TextView) activity
									.findViewById(R.id.tvIdcardNum);
							activity.healthCardNumText = (TextView) activity
									.findViewById(R.id.tvHealthCard);
							activity.bankCardNumText = (TextView) activity
									.findViewById(R.id.tvBankCradNum);
							activity.mailAddressText = (TextView) activity.findViewById(R.id.tvMail);
							activity.phoneNumText = (TextView) activity
									.findViewById(R.id.tvPhoneNumber);
							activity.idCardText = (ImageView) activity
									.findViewById(R.id.idCardNumberVerifyView);// 是否认证身份证
							activity.healthCardText = (ImageView) activity
									.findViewById(R.id.healthCardNumVerified);// 是否认证就诊卡号码
							activity.mailText = (ImageView) activity
									.findViewById(R.id.phoneNumVerified);// 手机
							// 设置值
							activity.cardNoText.setText("身份证:");
							// The header views are filled by what the code passes: birthdayText
							// gets the ID-card number, nameText the real name, and sexText the
							// account name in parentheses.
							activity.birthdayText.setText(idcard);
							activity.nameText.setText(realname);
							activity.sexText.setText("(" + CardUiHelper.userName + ")");

							activity.realNameText.setText(realname);
							activity.patientNumberText.setText(myhospitalid);
							activity.genderText.setText(vsex);
							activity.birthDateText.setText(birthday);
							// Example: calculateAge returning 30 shows "(30)岁".
							activity.ageText.setText("(" + old + ")岁");
							activity.idCardNumText.setText(idcard);
							activity.healthCardNumText.setText(healthCard);
							activity.bankCardNumText.setText(bankCardNum);
							activity.mailAddressText.setText(mailNum);
							activity.phoneNumText.setText(phoneNum);

							// 根据是否认证，选择图标
							if (isIdCardNumVerified.equals("true")) {
								activity.idCardText.setImageResource(R.drawable.icon_checking_yes);// 设置图片资源、
							} else {
								activity.idCardText.setImageResource(R.drawable.icon_checking_no);// 设置图片资源、
							}
							if (isHealthCardNumVerified.equals("true")) {
								activity.healthCardText.setImageResource(R.drawable.icon_checking_yes);// 设置图片资源、
							} else {
								activity.healthCardText.setImageResource(R.drawable.icon_checking_no);// 设置图片资源、
							}
							if (isPhoneNumVerified.equals("true")) {
								activity.mailText.setImageResource(R.drawable.icon_checking_yes);// 设置图片资源、
							} else {
								activity.mailText.setImageResource(R.drawable.icon_checking_no);// 设置图片资源、
							}

							// 绑定更新个人信息按钮事件
							Button btnSaveUpdate = (Button) activity
									.findViewById(R.id.btnSaveUpdate);
							// Both this case and 2200 attach a listener to btnSaveUpdate, so its
							// click behaviour depends on which of the two responses was handled
							// last.
							btnSaveUpdate.setOnClickListener(new LoginRetryClickListener(MyCardHandler.this));
							break;
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							break;
						default:
							// 其他错误
							if ((msg.obj != null)) {
								jsonObj = (JSONObject) msg.obj;
								String message = jsonObj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}

					break;
				// Edit-form fill. The register layout is hidden and the update layout shown before
				// the status is checked, so the form appears even when loading fails.
				case 2200:
					// 获得用户信息成功，进入个人信息修改页面
					RelativeLayout updateView = (RelativeLayout) activity.findViewById(R.id.ltMyInformationUpdate);
					// The register layout is hidden here whatever the status turns out to be.
					RelativeLayout registerLayout = (RelativeLayout) activity.findViewById(R.id.ltMyCardRegister);
					registerLayout.setVisibility(View.GONE);
					updateView.setVisibility(View.VISIBLE);
					// The 200 branch reads jsonObj from the pre-parse at the top, not msg.obj.
					switch (msg.arg2) {
						case 200:
							// 获取控件
							EditText edRealName = (EditText) activity.findViewById(R.id.edRealName);
							RadioButton boy_id = (RadioButton) activity.findViewById(R.id.boy_id);
							RadioButton girl_id = (RadioButton) activity.findViewById(R.id.girl_id);
							Button edBrith = (Button) activity.findViewById(R.id.edBrith);
							TextView edIdcardNum = (TextView) activity.findViewById(R.id.edIdcardNum);
							TextView edHealthCard = (TextView) activity.findViewById(R.id.edHealthCard);
							EditText edBankCradNum = (EditText) activity
									.findViewById(R.id.edBankCradNum);
							TextView edMail = (TextView) activity.findViewById(R.id.edMail);
							EditText edPhoneNum = (EditText) activity.findViewById(R.id.edPhoneNum);
							// edName looks up the same id as edRealName, so both references set
							// the same field.
							EditText edName = (EditText) activity.findViewById(R.id.edRealName);

							// userName is refreshed here as well, which changes the path used by
							// later barcode and user-record requests.
							CardUiHelper.userName = jsonObj.getString("name");
							if (jsonObj.getString("realName") != "null") {
								String realName = jsonObj.getString("realName");// 名字
								edRealName.setText(realName);
								edName.setText(realName);
							}
							jsonObj.getString("createTime");
							String birthday = null; // 出生日

							String vsex = null; // 性别
							if (jsonObj.getString("sex") != "null") {
								vsex = jsonObj.getString("sex");
							}
							if (jsonObj.getString("birthday") != "null") {
								birthday = jsonObj.getString("birthday");// 出生日期
								edBrith.setText(birthday);
							}
							if (jsonObj.getString("idCardNum") != "null") {
								String idCardNum = jsonObj.getString("idCardNum");// 身份证号码
								CardUiHelper.idCardNum = jsonObj.getString("idCardNum");
								Log.v("q", "MyCardHelper.idCardNum=" + CardUiHelper.idCardNum);
								edIdcardNum.setText(idCardNum);
							}
							if (jsonObj.getString("healthCardNum") != "null") {
								edHealthCard.setText(jsonObj.getString("healthCardNum"));// 就诊卡号
							}
							if (jsonObj.getString("bankCardNum") != "null") {
								edBankCradNum.setText(jsonObj.getString("bankCardNum"));// 银行卡
							}
							if (jsonObj.getString("mail") != "null") {
								edMail.setText(jsonObj.getString("mail"));// 邮箱
							}
							if (jsonObj.getString("phoneNum") != "null") {
								edPhoneNum.setText(jsonObj.getString("phoneNum"));// 手机号码
							}
							// "男" checks boy_id, and any other non-null value checks girl_id. When
							// sex is skipped, neither radio button is touched and the previous
							// selection stays.
							if (vsex != null) {
								if (vsex.equals("男")) {
									boy_id.setChecked(true);
								} else {
									girl_id.setChecked(true);
								}
							}
							// 保存修改
							Button btnSaveUpdate1 = (Button) activity
									.findViewById(R.id.btnSaveUpdate);
							// Replaces whatever listener case 1800 set on the same button.
							btnSaveUpdate1.setOnClickListener(new LoginClickListener(MyCardHandler.this));
							break;
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							break;
						default:
							// 其他错误
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}
					break;

				// Barcode-image result. It closes the loading dialog left open by the login,
				// registration and update paths.
				case 2300:
					CardActivity.loadingHelper.dismiss();
					String filename;
					switch (msg.arg2) {
						// With a body, the image is loaded from a file on external storage. Every
						// status then requests the user record under 1800, including 616 after
						// logging out.
						case 200:
							if (msg.obj != null) {
								jsonObj = (JSONObject) msg.obj;
								filename = jsonObj.getString("picname");
								// 得到图片名字进行加载
								String fileName = Environment.getExternalStorageDirectory() + "/" + filename;
								// The file name is the external storage root, a slash and the
								// server's picname. For example, a picname of b.png resolves to
								// the b.png file at that root.
								ImageView avatar = (ImageView) activity.findViewById(R.id.usercode);
								BitmapFactory.Options bfo;
								// A sample size of 1 decodes the image at full resolution, without
								// downscaling.
								bfo = new BitmapFactory.Options();
								bfo.inSampleSize = 1;
								bfo.inInputShareable = true;
								bfo.inPurgeable = true;
								// decodeFile returns null when the file is missing or cannot be
								// decoded. The view then shows no image and avatarBitmap holds
								// null.
								activity.avatarBitmap = BitmapFactory.decodeFile(fileName, bfo);
								avatar.setImageBitmap(activity.avatarBitmap);
							}
							// Failures to encode the name or start the request only produce a
							// toast; the screen stays as it is.
							try {
								HttpUtil.getWithParams("https://s1.service.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName), null, 1800, activity.handler);
							} catch (Exception e) {
								activity.toast.setText("发生了未知错误！");
								activity.toast.show();
							}
							break;
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							try {
								HttpUtil.getWithParams("https://s1.service.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName), null, 1800, activity.handler);
							} catch (Exception e) {
								activity.toast.setText("发生了未知错误！");
								activity.toast.show();
							}
							break;
						default:
							try {
								HttpUtil.getWithParams("https://s1.service.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName), null, 1800, activity.handler);
							} catch (Exception e) {
								activity.toast.setText("发生了未知错误！");
								activity.toast.show();
							}
							break;
					}
					break;
				// Recharge result. Success hides the home layout and confirms with a toast.
				case 807:

					switch (msg.arg2) {
						case 200:
							// 充值成功
							RelativeLayout mycard_home = (RelativeLayout) activity
									.findViewById(R.id.ltMyCardHome);

							mycard_home.setVisibility(View.GONE);

							activity.toast.setText("充值成功");
							activity.toast.show();
							break;
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							break;
						default:
							// 充值失败
							if ((msg.obj != null)) {
								JSONObject jobj = (JSONObject) msg.obj;
								String message = jobj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}

					break;

				// Push-setting result. Success swaps home for ltMyPN and, when a body is present,
				// selects the spinner row for pushType.
				case 808:
					// 获取消息推送状态
					switch (msg.arg2) {
						case 200:
							RelativeLayout MyPN = (RelativeLayout) activity
									.findViewById(R.id.ltMyPN);
							MyPN.setVisibility(View.VISIBLE);
							RelativeLayout MyCardHome = (RelativeLayout) activity
									.findViewById(R.id.ltMyCardHome);
							MyCardHome.setVisibility(View.GONE);

							// With a null obj the layout still switches, but the spinner keeps its
							// current selection.
							long pushType = 0;
							if (msg.obj != null) {
								jsonObj = (JSONObject) msg.obj;
								pushType = jsonObj.getLong("pushType");
								Spinner spinner = (Spinner) activity
										.findViewById(R.id.spinner1);// 消息推送
								// Values 1, 2, 5, 10 and -1 map to rows 0 to 4. Any other value
								// falls back to row 2; for example, pushType 7 selects the same
								// row as 5.
								switch ((int) pushType) {
									case 1:
										spinner.setSelection(0);
										break;

									case 2:
										spinner.setSelection(1);
										break;

									case 5:
										spinner.setSelection(2);
										break;

									case 10:
										spinner.setSelection(3);
										break;
									case -1:
										spinner.setSelection(4);
										break;

									default:
										spinner.setSelection(2);
								}
							}
							break;
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							break;
						default:
							// 获取推送状态失败
							if ((msg.obj != null)) {
								jsonObj = (JSONObject) msg.obj;
								String message = jsonObj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}

							activity.toast.show();
							break;
					}

					break;

				// Password-change result. Loading is dismissed first on every status.
				case 2400:
					CardActivity.loadingHelper.dismiss();
					// 密码修改
					switch (msg.arg2) {
						case 200:
							// The new token replaces userCode and the stored token, so later
							// requests use the token issued after the change.
							jsonObj = (JSONObject) msg.obj;
							CardUiHelper.userCode = jsonObj.getString("token");

							SharedPreferences mSharedPreferences_state = activity.getSharedPreferences(
									"State", Context.MODE_PRIVATE);
							Editor mEditor_state = mSharedPreferences_state.edit();
							mEditor_state.putString("token", jsonObj.getString("token"));
							mEditor_state.commit();
							RelativeLayout ltMyPasswordChanged = (RelativeLayout) activity
									.findViewById(R.id.ltMyPasswordChanged);
							ltMyPasswordChanged.setVisibility(View.GONE);
							RelativeLayout ltMyCardHome1 = (RelativeLayout) activity
									.findViewById(R.id.ltMyCardHome);
							ltMyCardHome1.setVisibility(View.VISIBLE);
							activity.toast.setText("修改成功");
							activity.toast.show();
							// The shared image loader, if one exists, is released and then
							// reloaded.
							if (Loading.imageLoader != null) {
								Loading.imageLoader.release();
								Loading.imageLoader.reload();
							}
							break;
						case 616:
							CardUiHelper.logoutToMyCard(activity);
							break;
						// 606 reports a wrong old password with a fixed text.
						case 606: // 密码出错
							activity.toast.setText("旧密码输入有误");
							activity.toast.show();
							break;
						default:
							// 修改失败
							if ((msg.obj != null)) {
								jsonObj = (JSONObject) msg.obj;
								String message = jsonObj.getString("message");
								activity.toast.setText(message);
							} else {
								// 提示连接网络失败，请检查网络
								activity.toast.setText("连接网络失败，请检查网络");
							}
							activity.toast.show();
							break;
					}
					break;

				// Any request kind without its own case closes loading. It shows the server
				// message, or the network-failure text when obj is null or "[]".
				default:
					CardActivity.loadingHelper.dismiss();
					if ((msg.obj == null || msg.obj.toString().equals("[]"))) {
						// 提示连接网络失败，请检查网络
						activity.toast.setText("连接网络失败，请检查网络");
					} else {
						JSONObject jobj = (JSONObject) msg.obj;
						String message = jobj.getString("message");
						activity.toast.setText(message);
					}
					activity.toast.show();
					break;
			}
		} catch (JSONException e) {
			// Only JSONException is caught here, from a missing key or a non-JSON body. Other
			// runtime exceptions leave handleMessage uncaught.
			e.printStackTrace();
			activity.toast.setText("发生了未知错误！");
			activity.toast.show();
		}
	}
}
