/*
 * Confirm handler for the date dialog: writes the picker's date onto a button and an age figure
 * into a text view.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Date;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {

	DatePickerConfirmListener(final MyCard card, final Button button,
			final DatePicker picker, final TextView ageView) {
		this.card = card;
		this.button = button;
		this.picker = picker;
		this.ageView = ageView;
	}

	final MyCard card;

	private final Button button;

	private final DatePicker picker;

	private final TextView ageView;

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(final DialogInterface dialog, final int pos) {
		// DatePicker months are zero-based, hence the +1, and nothing is zero-padded, so month
		// index 0 and day 5 end in "-1-5".
		button.setText(new StringBuilder().append(picker.getYear()).append("-")
				.append(picker.getMonth() + 1).append("-")
				.append(picker.getDayOfMonth()).toString());
		// Date.getYear counts from 1900, so adding 1900 gives the current year; the age is current
		// year minus picked year plus one, so a year 30 back gives 31.
		final int age = new Date().getYear()
				+ 1900 - picker.getYear() + 1;
		ageView.setText("(" + age + ")岁");
	}
}
