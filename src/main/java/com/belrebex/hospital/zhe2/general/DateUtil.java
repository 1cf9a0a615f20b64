/*
 * Static helpers that turn yyyy-MM-dd strings into Date objects and weekday names, plus an
 * instance method that formats epoch milliseconds as a Chinese-style date.
 */
package com.belrebex.hospital.zhe2.general;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static Date parseDate(String dateString){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// With a ParsePosition, parse returns null instead of throwing when the text does not
		// match the pattern.
		ParsePosition pos = new ParsePosition(0);
	    return sdf.parse(dateString, pos);
	}
	
	public static String weekdayName(String dateString){
		Date date=parseDate(dateString);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		SimpleDateFormat sdf=new SimpleDateFormat("EEEE");
		return sdf.format(c.getTime());
	}
	
	public static String chineseWeekday(String dateString){
		
		String name=DateUtil.weekdayName(dateString);
		// Only a result equal to one of the strings 1 to 7 is replaced, with 1 mapped to Sunday;
		// any other result is returned unchanged.
		if ("1".equals(name)) {
			name="星期日";
		}else if ("2".equals(name)) {
			name="星期一";
		}else if ("3".equals(name)) {
			name="星期二";
		}else if ("4".equals(name)) {
			name="星期三";
		}else if ("5".equals(name)) {
			name="星期四";
		}else if ("6".equals(name)) {
			name="星期五";
		}else if ("7".equals(name)) {
			name="星期六";
		}		
		return name;
	}
	
	public String formatDate(String defaultTime){   
		 SimpleDateFormat  backs=  new  SimpleDateFormat("yyyy年MM月dd日");   
		 // Long.valueOf throws NumberFormatException for non-numeric text; the date is formatted
		 // in the default time zone.
		 long  time=Long.valueOf(defaultTime);   
		 return  backs.format(new  Date(time));   
		 }   
}
