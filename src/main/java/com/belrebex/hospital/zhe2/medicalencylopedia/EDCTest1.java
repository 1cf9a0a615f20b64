/*
 * Reads a date from the date picker, moves it forward by dayOffset days and opens EDCTestResult
 * with the result under the "date" extra. btnedc1Test1 builds year-month-day text, and addDays
 * parses it with the shared yyyy-MM-dd format, adds the offset on the shared Calendar and formats
 * it back.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EDCTest1 extends Activity {
	private DatePicker datePicker;
	private int year;
	private int month;
	private int day;
	/**
	 * Static, so every instance shares one Calendar and one SimpleDateFormat; addDays overwrites
	 * the calendar's time on each call.
	 */
	private static Calendar calendar = Calendar.getInstance();
	private String dateText;
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private int dayOffset = 280;

	private String addDays(String dateStr, int offset) {
		try {
			Date date = dateFormat.parse(dateStr);
			calendar.setTime(date);
			calendar.add(Calendar.DATE, offset);
			return dateFormat.format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only after a ParseException; the empty string is then passed on as the date and
		// shown after the result prefix.
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edc_test1);
		ActivityStack.getInstance().push(this);
		datePicker = (DatePicker) findViewById(R.id.edcDatepicker);
	}

	public void back(View view) {
		this.finish();
	}

	public void btn1EdcHome(View view) {
		ActivityStack.getInstance().finishAll();
	}

	public void btnedc1Test1(View view) {

		year = datePicker.getYear();
		// DatePicker months are zero-based, so index 0 becomes 1. Single-digit parts stay unpadded
		// (for example year-1-5), which the MM and dd patterns still parse.
		month = datePicker.getMonth() + 1;
		day = datePicker.getDayOfMonth();
		dateText = new StringBuilder().append(year).append("-").append(month)
				.append("-").append(day).toString();
		dateText = addDays(dateText, dayOffset);
		Intent intent = new Intent(EDCTest1.this, EDCTestResult.class);
		intent.putExtra("date", dateText);
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
