/*
 * Keeps a DatePicker between year 1900 and an upper date given at construction by snapping the
 * picker back whenever a change leaves that range.
 */
package com.belrebex.hospital.zhe2.general;

import android.widget.DatePicker;

class DatePickerBoundsListener implements DatePicker.OnDateChangedListener {

	/**
	 * The month is compared with DatePicker.getMonth, so it must be zero-based like that value.
	 */
	DatePickerBoundsListener(final MyCard card, final int year, final int month,
			final int day) {
		this.card = card;
		maxYear = year;
		maxMonth = month;
		maxDay = day;
	}

	final MyCard card;

	private final int maxYear;

	private final int maxMonth;

	private final int maxDay;

	/**
	 * True exactly when the picked date lies after the upper bound: a later year, or the same year
	 * with a later month, or the same year and month with a later day; a later day in an earlier
	 * month of that year is not out.
	 */
	private boolean isOutOfRange(final DatePicker datePicker) {
		boolean out = false;
		if (datePicker.getDayOfMonth() > maxDay) {
			if (datePicker.getMonth() >= maxMonth) {
				if (datePicker.getYear() >= maxYear) {
					out = true;
				}
			}
		} else if (datePicker.getMonth() > maxMonth) {
			if (datePicker.getYear() >= maxYear) {
				out = true;
			}
		}
		if (datePicker.getYear() > maxYear) {
			out = true;
		}
		return out;
	}

	private boolean isYearBeforeMin(final DatePicker datePicker) {
		boolean out = false;
		if (datePicker.getYear() < 1900) {
			out = true;
		}
		return out;
	}

	@Override
	public void onDateChanged(final DatePicker datePicker, final int year,
			final int monthOfYear, final int dayOfMonth) {
		if (isOutOfRange(datePicker)) {
			// init resets all three fields and re-attaches this listener; the 1900 check below
			// still runs on the reset values.
			datePicker.init(maxYear, maxMonth, maxDay, this);
		}
		if (isYearBeforeMin(datePicker)) {
			// The reset uses year 1900, month index 1 and day 1, as passed to init.
			datePicker.init(1900, 1, 1, this);
		}
	}
}
