/*
 * Static date helpers over shared yyyy-MM-dd formatters; now and format lock the formatter because
 * SimpleDateFormat keeps internal state between calls.
 */
package com.belrebex.hospital.zhe2.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	private static final Calendar calendar = Calendar.getInstance();
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Returns negative, zero or positive as one is before, equal to or after two; unparseable
	 * input prints the error and returns 0.
	 */
	public static int compareDates(String one, String two){
		int result = 0;
		try {
			Date oneDate = dateFormat.parse(one);
			Date twoDate = dateFormat.parse(two);
			result = oneDate.compareTo(twoDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static String now() {
		synchronized(dateFormat){
			return dateFormat.format(new java.util.Date());
		}
	}
	
	public static String format(long time) {
		synchronized(dateFormat){
			return dateFormat.format(new java.util.Date(time));
		}
	}
	
}
