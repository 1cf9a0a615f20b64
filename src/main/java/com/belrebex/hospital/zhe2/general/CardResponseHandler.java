/*
 * Turns Messages into UI changes on a MyCard screen: msg.arg1 selects the request kind, msg.arg2
 * the status, and msg.obj holds a JSONObject body or null. Request 200 reports a settings result,
 * 1 offers an app update, 1800 fills the information-edit form, and -1000 opens the legal dialog.
 * Unhandled arg1 or arg2 values show the body's message, or a network-failure text when there is
 * no body, in owner.toast2. A JSONException from any lookup stops the rest of the handling and is
 * only printed.
 */
package com.belrebex.hospital.zhe2.general;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;
import org.json.JSONObject;

class CardResponseHandler extends Handler{

	final MyCard owner;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the creating thread;
	 * handleMessage touches views, so that thread must be the UI thread.
	 */
	CardResponseHandler(MyCard owner){
		this.owner =owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			JSONObject body = null;
			if (msg.obj != null)
				body = (JSONObject) msg.obj;
			switch (msg.arg1) {
			// -1000 is a local request to show the legal statement dialog, not a server reply.
			case -1000:
				owner.showLawDialog();
				break;
			case 200: {
				// The loading dialog is dismissed before any JSON lookup, so it closes even if
				// reading message then fails.
				MyCard.loadingHelper.dismiss();
				switch (msg.arg2) {
				case 200:
					owner.toast2.setText("设置成功！");
					owner.toast2.show();
					break;
				default:
					// A null body means no reply data, so the fixed network-failure text is shown
					// instead.
					if (body != null) {
						owner.toast2.setText(body.getString("message"));
					} else {
						owner.toast2.setText("连接网络失败，请检查网络 ");
					}
					owner.toast2.show();
				}
			}
				break;
			case 1: {
				switch (msg.arg2) {
				case 200: {
					JSONObject bodyUpdata = new JSONObject();
					// When obj is null, bodyUpdata stays empty, the getString call below throws
					// JSONException, and no update dialog appears.
					if (msg.obj != null) {
						bodyUpdata = (JSONObject) msg.obj;
					}
					String androidUrl = bodyUpdata.getString("androidUrl");
					String version = bodyUpdata.getString("version");
					Log.e("androidUrl = ", androidUrl);
					Log.e("version = ", version);
					Log.e("tu", "有更新");
					// 更新
					AlertDialog.Builder updataBuild = new AlertDialog.Builder(owner)
							.setTitle("有新版本").setMessage("确定更新版本？")
							.setPositiveButton("立即更新", new UpdateNowClickListener(this, androidUrl))
							.setNegativeButton("稍后更新",
									new CancelUpdateClickListener(this));
					AlertDialog dialog = updataBuild.create();
					dialog.show();
				}
					break;
				// Status 640 is only logged; the user sees nothing.
				case 640: {
					Log.e("tu", "最新版本  ");
				}
					break;
				default:
					if (msg.obj != null) {
						body = (JSONObject) msg.obj;
						owner.toast2.setText(body.getString("message"));
					} else {
						owner.toast2.setText("连接网络失败，请检查网络 ");
					}
					owner.toast2.show();
					break;

				}

			}
				break;
			case 1800: {
				switch (msg.arg2) {
				case 200: {
					// The login layout is hidden and the edit layout shown before any field is
					// filled. If a later lookup throws, the form stays visible but only partly
					// filled.
					RelativeLayout myCardLayout = (RelativeLayout) owner
							.findViewById(R.id.ltMyCardLogin);
					RelativeLayout updateLayout = (RelativeLayout) owner
							.findViewById(R.id.ltMyInformationUpdate);
					myCardLayout.setVisibility(View.GONE);
					updateLayout.setVisibility(View.VISIBLE);
					EditText realNameEdit = (EditText) owner
							.findViewById(R.id.edRealName);

					RadioButton boyRadio = (RadioButton) owner
							.findViewById(R.id.boy_id);
					RadioButton girlRadio = (RadioButton) owner
							.findViewById(R.id.girl_id);

					Button birthday = (Button) owner
							.findViewById(R.id.edBrith);
					TextView cardNum = (TextView) owner
							.findViewById(R.id.edIdcardNum);
					TextView edHealthCardNum = (TextView) owner
							.findViewById(R.id.edHealthCard);
					EditText edBankCradNum = (EditText) owner
							.findViewById(R.id.edBankCradNum);
					TextView edMail = (TextView) owner
							.findViewById(R.id.edMail);
					TextView phoneNum = (TextView) owner
							.findViewById(R.id.edPhoneNum);

					EditText updatenameEdit = (EditText) owner
							.findViewById(R.id.edRealName);

					// userName, and idCardNum when set, are copied into CardUiHelper's shared
					// static fields.
					CardUiHelper.userName = body.getString("name");
					if (body.getString("realName") != "null") {
						String realName = body.getString("realName");
						realNameEdit.setText(realName);
						updatenameEdit.setText(realName);
					}
					String time = body.getString("createTime");
					String sex = null;
					if (body.getString("sex") != "null") {
						sex = body.getString("sex");

					}
					if (body.getString("birthday") != "null") {
						String birth = body.getString("birthday");
						birthday.setText(birth);
					}
					if (body.getString("idCardNum") != "null") {
						String cardnumber = body.getString("idCardNum");
						CardUiHelper.idCardNum = body
								.getString("idCardNum");
						Log.v("q", "MyCardHelper.idCardNum="
								+ CardUiHelper.idCardNum);
						cardNum.setText(cardnumber);
					}
					if (body.getString("healthCardNum") != "null") {
						String healthCard = body
								.getString("healthCardNum");
						edHealthCardNum.setText(healthCard);
					}
					if (body.getString("bankCardNum") != "null") {
						String bankCard = body.getString("bankCardNum");
						edBankCradNum.setText(bankCard);
					}
					if (body.getString("mail") != "null") {
						String email = body.getString("mail");
						edMail.setText(email);
					}
					if (body.getString("phoneNum") != "null") {
						String lastNum = body.getString("phoneNum");
						phoneNum.setText(lastNum);
					}

					// 男 checks the boy radio, any other non-null value checks the girl radio, and
					// null leaves both unchanged.
					if (sex != null) {
						if (sex.equals("男"))
							boyRadio.setChecked(true);
						else
							girlRadio.setChecked(true);
					}
					// The save button gets a KeyboardHideListener bound to this handler and to the
					// button.
					final Button btnSaveUpdate = (Button) owner
							.findViewById(R.id.btnSaveUpdate);
					btnSaveUpdate
							.setOnClickListener(new KeyboardHideListener(
									this, btnSaveUpdate));
				}
					break;
				case 616: {
					// Status 616 hands the owner to CardUiHelper.logoutToMyCard.
					CardUiHelper.logoutToMyCard(owner);
				}
					break;
				default:
					if (msg.obj != null) {
						body = (JSONObject) msg.obj;
						owner.toast2.setText(body.getString("message"));
					} else {
						owner.toast2.setText("连接网络失败，请检查网络 ");
					}
					owner.toast2.show();
					break;
				}
			}
				break;
			default:
				if (msg.obj != null) {
					body = (JSONObject) msg.obj;
					owner.toast2.setText(body.getString("message"));
				} else {
					owner.toast2.setText("连接网络失败，请检查网络 ");
				}
				owner.toast2.show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
