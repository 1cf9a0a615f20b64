/*
 * Cancel-image handler for one arrange row: it sends the row's date, keyed "date", to the user's
 * sheetswithdate path with request code 0. The reply goes to ArrangeAdapter.handler, which then
 * opens Sheet.
 */
package com.belrebex.hospital.zhe2.healthcard;

import app.net.HttpUtil;

import android.view.View;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONObject;

class ArrangeItemClickListener implements View.OnClickListener {

	ArrangeItemClickListener(final ArrangeAdapter adapter, final String date) {
		this.adapter = adapter;
		this.date = date;
	}

	final ArrangeAdapter adapter;

	private final String date;

	@Override
	public void onClick(final View v) {
		final JSONObject requestData = new JSONObject();
		try {
			requestData.put("date", date);
			HttpUtil.getWithParams("https://s1.clinic.example:443/proxy/users/"
					+ com.belrebex.hospital.zhe2.common.UrlEncoder.encode(CardUiHelper.userName)
					+ "/sheetswithdate", requestData, 0, ArrangeAdapter.handler);

		} catch (final Exception e1) {
			// A failure here is only logged: no request is sent and no toast is shown.
			e1.printStackTrace();
		}
	}
}
