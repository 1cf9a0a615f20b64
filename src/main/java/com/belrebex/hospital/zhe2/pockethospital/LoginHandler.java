/*
 * Handles replies to the login requests made for a Loading screen, using msg.arg1 as the request
 * code and msg.arg2 as the response status. A 4000 reply carries a token. The token is decoded
 * into a user name and a validity suffix, saved, and used to request code 1800. A 1800 success
 * sets LoginState to 1, stores identity fields and requests code 2300. A 2300 success stores
 * picpath. Each step writes to the "State" preferences and to static CardUiHelper fields, and a
 * 616 status on 1800 or 2300 clears LoginState.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.common.PreferenceUtil;
import com.belrebex.hospital.zhe2.common.UrlEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler {
    final Loading loading;
    LoginHandler(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void handleMessage(Message msg) {
        // A fresh editor is made for each message, and commit() writes synchronously. Each branch
        // commits its writes as it goes, so a JSONException later in a branch leaves the earlier
        // commits in place.
        SharedPreferences shared = loading.getSharedPreferences("State", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        try {
            switch(msg.arg1) {
                case -1:
                    loading.onRequestFailed(msg);
                    break;
                case 2300:
                    switch (msg.arg2) {
                        case 200:
                            if(msg.obj != null) {
                                JSONObject data = (JSONObject) msg.obj;
                                // optString returns an empty string when picname is absent, so
                                // picpath is then overwritten with it rather than kept.
                                String path = data.optString("picname");
                                editor.putString("picpath", path);
                                editor.commit();
                            }
                            break;
                        // 616 drops the saved login so a later start sees the user as logged out;
                        // any other status for 2300 does nothing.
                        case 616:
                            loading.toast.setText("用户在其他设备上登陆，请重新登陆");
                            loading.toast.show();
                            editor.putInt("LoginState", 0);
                            editor.commit();
                            break;
                    }
                    break;
                case 1800://返回用户信息
                    switch (msg.arg2) {
                        case 200:
                            JSONObject userInfo = null;
                            if (msg.obj != null) {
                                userInfo = (JSONObject) msg.obj;
                            }
                            //自动登录成功，记录状态
                            editor.putInt("LoginState", 1);
                            // LoginState is committed before the getString calls below. A reply
                            // missing idCardNum, healthCardNum or name therefore still counts as
                            // logged in, but it skips the stored fields and the barcode request.
                            editor.commit();
                            Log.i("q", "自动登录成功");
                            if (userInfo != null) {
                                // getString throws JSONException when a key is missing, which
                                // jumps to the outer catch; the optString reads below fall back to
                                // empty strings instead.
                                CardUiHelper.idCardNum = userInfo.getString("idCardNum");
                                CardUiHelper.healthCardNum = userInfo.getString("healthCardNum");
                                CardUiHelper.userName = userInfo.getString("name");
                                String realName = userInfo.optString("realName");
                                String IdcardName = userInfo.optString("idCardNum");
                                String medicalId = userInfo.optString("medicalId");
                                editor.putString("tvIdcardNum", IdcardName);
                                editor.putString("tvRealName", realName);
                                editor.putString("medicalId", medicalId);
                                editor.commit();
                            }
                            // Without a reply body, userName keeps whatever was set earlier, for
                            // example by the 4000 branch; the reply to this request comes back as
                            // code 2300, handled above.
                            String url = "https://api.hospital.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/barcodes";
                            HttpUtil.downloadBarcode(url, 2300, loading.handler);
                            // imageLoader is static and may be unset; when it is present, it is
                            // started after the barcode request has been sent.
                            if (Loading.imageLoader != null) {
                                Loading.imageLoader.load();
                            }
                            break;
                        case 616:
                            loading.toast.setText("用户在其他设备上登陆，请重新登陆");
                            loading.toast.show();
                            editor.putInt("LoginState", 0);
                            editor.commit();
                            break;
                        default:
                            // Any other status shows the server's message, or the network-failure
                            // text when there is no body; a missing message key throws and skips
                            // the toast.
                            Log.e("info", "msg.arg2===" + msg.arg2);
                            if(msg.obj != null) {
                                JSONObject rsp = (JSONObject) msg.obj;
                                loading.toast.setText(rsp.getString("message"));
                                loading.toast.show();
                            } else {
                                loading.toast.setText("连接网络失败，请检查网络");
                            }
                            loading.toast.show();
                            break;
                    }
                    break;
                case 4000:
                    switch (msg.arg2) {
                        case 200:
                            JSONObject rsp1 = null;
                            if (msg.obj != null) {
                                rsp1 = (JSONObject) msg.obj;
                            }
                            if(rsp1 != null) {
                                // The raw token is saved under State/token before decoding, so it
                                // is stored even when the decoding below fails.
                                String token = rsp1.optString("token");
                                PreferenceUtil.putString(loading, "State", "token", token);
                                if (token != null) {
                                    byte[] decode = null;
                                    try {
                                        decode = CardUiHelper.decodeBase64(token);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    // Built with the platform default charset before the helpers
                                    // below split it.
                                    String str = new String(decode);
                                    String userValidTime = CardUiHelper.afterSecondColon(str);//解析字符串后缀文本
                                    CardUiHelper.userName = CardUiHelper.getPrefix(str);//解析token中的用户名
                                    //将用户名存入sharedPreference
                                    PreferenceUtil.putString(loading, "State", "user_name",
                                            CardUiHelper.userName);
                                    // Logged-in state is dropped when the decoded value is more
                                    // than 15 days away as computed by dayDifference;
                                    // a non-numeric suffix drops it the same way.
                                    try {
                                        // Example: a dayDifference result of 15 keeps LoginState,
                                        // while 16 sets it to 0.
                                        long timeDiffrence = CardUiHelper.dayDifference(Long
                                                .parseLong(userValidTime));
                                        if (timeDiffrence > 15) {
                                            PreferenceUtil.putInt(loading,"State", "LoginState", 0);
                                        }
                                    } catch (NumberFormatException e2) {
                                        e2.printStackTrace();
                                        PreferenceUtil.putInt(loading,"State", "LoginState", 0);
                                    }
                                    // userCode holds the undecoded token string, not the decoded
                                    // text.
                                    CardUiHelper.userCode = token;
                                    try {
                                        String url1 = "https://api.hospital.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName);
                                        // The null is cast so that the JSONObject overload of
                                        // getWithParams is chosen; the reply arrives at
                                        // loading.handler as code 1800.
                                        HttpUtil.getWithParams(url1, (JSONObject) null, 1800, loading.handler);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        loading.toast.setText("发生了未知错误！");
                                        loading.toast.show();
                                    }
                                }
                            }
                            // Runs after every 200 reply, even one without a body, so the screen
                            // moves on whether or not the login chain continued.
                            loading.scheduleNext();
                            break;
                        default:
                            // Any non-200 token reply opens the card screen and clears the saved
                            // login before the message is shown.
                            CardUiHelper.openMyCard(loading);
                            editor.putInt("LoginState", 0);
                            editor.commit();

                            if(msg.obj != null) {
                                JSONObject rsp = (JSONObject) msg.obj;
                                loading.toast.setText(rsp.optString("message"));
                                loading.toast.show();
                            } else {
                                loading.toast.setText("连接网络失败，请检查网络");
                            }
                            loading.toast.show();
                            break;
                    }
                    break;
                default:
                    loading.toast.setText("发生了未知错误！");
                    loading.toast.show();
                    break;
            }
        } catch(JSONException e) {
            // Only the getString calls can throw here; the rest of the branch is skipped and
            // nothing is shown.
            e.printStackTrace();
        }
    }
}
