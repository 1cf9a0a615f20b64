/*
 * Delete-confirm handler: it shows the loading view, looks up the pressed row's id in
 * HealthCard.arranges, and sends an async delete for that arrange. The delete carries code 1 and
 * goes to the card's ArrangeHandler, which reloads the list when it gets a 200.
 */
package com.belrebex.hospital.zhe2.healthcard;

import app.net.HttpUtil;

import android.content.DialogInterface;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	DeleteConfirmListener(final ArrangeLongClickListener longClickListener,
			final int position) {
		this.longClickListener = longClickListener;
		this.position = position;
	}

	final ArrangeLongClickListener longClickListener;

	private final int position;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		try {
			longClickListener.handler.card.loadingDialog.showLoadingView(
					"正在加载...", longClickListener.handler.card);
			// position indexes card.arranges, which ArrangeHandler stored when it built the
			// current adapter, so the pressed row and this array come from the same load.
			final JSONObject arrange = longClickListener.handler.card.arranges
					.getJSONObject(position);
			final String id = arrange.getString("id");
			HttpUtil.deleteAsync(
					"https://s1.clinic.example:443/proxy/users/"
							+ com.belrebex.hospital.zhe2.common.UrlEncoder
									.encode(CardUiHelper.userName)
							+ "/arranges/" + id, (String) null, 1,
					longClickListener.handler.card.handler);
		} catch (final JSONException e) {
			// A position outside the array or a row without an id is only logged, and no request
			// is sent.
			e.printStackTrace();
		}
	}
}
