/*
 * Handles HealthCard's network replies, switching on msg.arg1 and then msg.arg2. Case 2000 matches
 * the code the list requests pass to HttpUtil: on 200 it stores the array in card.arranges and
 * binds a new ArrangeAdapter with a long-press delete listener. Case 1 matches the code
 * DeleteConfirmListener passes: on 200 it requests the list again with code 2000, so that reply
 * also comes back here. Case 2100 reports a cancel result, and 616 at either level goes to
 * CardUiHelper.logoutToMyCard.
 */
package com.belrebex.hospital.zhe2.healthcard;

import app.net.HttpUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArrangeHandler extends Handler {

	ArrangeHandler(final HealthCard card) {
		this.card = card;
	}

	final HealthCard card;

	@Override
	public void handleMessage(final Message msg) {
		try {
			JSONArray arrange = null;

			switch (msg.arg1) {
			case 2000:
				card.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					// A null obj leaves arrange null, so the list keeps its old adapter and
					// card.arranges keeps its old value.
					if (msg.obj != null) {
						arrange = (JSONArray) msg.obj;
						// 显示输出的数据结果
						Log.e("tu", "msg.obj=====" + msg.obj);
						card.arranges = arrange;
					}
					if ((arrange != null)) {
						final ListView list = (ListView) card
								.findViewById(R.id.lvRecordListView);
						final ArrangeAdapter adapter = new ArrangeAdapter(
								HealthCard.instance, arrange, list, card);
						list.setAdapter(adapter);
						list.setOnItemLongClickListener(new ArrangeLongClickListener(
								this));
					}

					// The static HealthCard.userName is refreshed from the State preferences after
					// each 200 list reply.
					final SharedPreferences sp = card.getSharedPreferences(
							"State", Context.MODE_PRIVATE);
					HealthCard.userName = sp.getString("user_name", null);
					break;

				case 616:
					CardUiHelper.logoutToMyCard(card);
					break;

				default:
					if (msg.obj != null) {
						final JSONObject object = (JSONObject) msg.obj;
						HealthCard.toast.setText(object
								.getString("message"));
					} else {
						HealthCard.toast.setText("连接网络失败，请检查网络");
					}
					HealthCard.toast.show();
					break;
				}
				break;
			case 1:
				card.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					final JSONObject params = new JSONObject();
					try {
						// A timeline of -1 is the same parameter onCreate sends for the first
						// load.
						params.put("timeline", -1);
						HttpUtil.getWithParams(
								"https://s1.clinic.example:443/proxy/users/"
										+ com.belrebex.hospital.zhe2.common.UrlEncoder
												.encode(CardUiHelper.userName)
										+ "/arrange", params, 2000, card.handler);
						// The loading view is shown again until the reloaded list's 2000 reply
						// dismisses it.
						card.loadingDialog.showLoadingView("正在加载...", card);
						Toast.makeText(card, "删除成功", 2000).show();
					} catch (final Exception e) {
						e.printStackTrace();
						HealthCard.toast.setText("发生了未知错误！");
						HealthCard.toast.show();
					}
					break;
				case 641:
					// message stays null when the reply carries no object.
					String message = null;
					if (msg.obj != null) {
						message = ((JSONObject) msg.obj).getString("message");
					}
					Toast.makeText(card, message, 2000).show();
					break;
				default:
					if (msg.obj != null) {
						final JSONObject object = (JSONObject) msg.obj;
						object.getString(null);
						HealthCard.toast.setText("连接网络失败，请检查网络 ");
					} else {
						HealthCard.toast.setText("连接网络失败，请检查网络 ");

					}
					HealthCard.toast.show();
					break;
				}
				break;
			case 616:
				CardUiHelper.logoutToMyCard(card);
				break;
			case 2100:
				JSONObject object = null;
				if (msg.obj != null) {
					object = (JSONObject) msg.obj;
				}
				switch (msg.arg2) {
				case 200:
					HealthCard.toast.setText("取消成功");
					HealthCard.toast.show();

					break;
				case 616:
					CardUiHelper.logoutToMyCard(card);
					break;
				default:
					if (msg.obj != null) {
						object = (JSONObject) msg.obj;
						HealthCard.toast.setText(object.getString("message"));
					} else {
						HealthCard.toast.setText("连接网络失败，请检查网络");
					}
					HealthCard.toast.show();
					break;
				}
				break;
			default:
				if (msg.obj != null) {
					final JSONObject error = (JSONObject) msg.obj;
					HealthCard.toast.setText(error.getString("message"));
				} else {
					HealthCard.toast.setText("连接网络失败，请检查网络");
				}
				HealthCard.toast.show();
				break;
			}
		} catch (final JSONException e) {
			// A missing message key in any branch above ends up here and is shown as a generic
			// unknown-error toast.
			e.printStackTrace();
			HealthCard.toast.setText("发生了未知错误！");
			HealthCard.toast.show();
		}
	}
}
