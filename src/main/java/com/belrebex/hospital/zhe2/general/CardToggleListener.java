/*
 * Click handler that delegates to MyCard.beginLoading, always passing false.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class CardToggleListener implements View.OnClickListener {

	CardToggleListener(final MyCard card) {
		this.card = card;
	}

	final MyCard card;

	@Override
	public void onClick(final View v) {
		card.beginLoading(false);
	}
}
