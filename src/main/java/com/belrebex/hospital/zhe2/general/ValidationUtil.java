package com.belrebex.hospital.zhe2.general;

import java.util.regex.Pattern;

/**
 * Checks of the fields of my information: the 18-digit resident ID card number (date of birth and
 * check digit) and the mail address.
 */
public class ValidationUtil {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
	/**
	 * The groups capture the birth year, month and day from characters 7–14. The last character
	 * may be a digit, X or x.
	 */
	private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(\\d{4})(\\d{2})(\\d{2})\\d{3}[0-9Xx]$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** An 18-digit ID card number with a real date of birth and the right check digit. */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim();
		java.util.regex.Matcher m = ID_CARD.matcher(id);
		if (!m.matches()) {
			return false;
		}
		int year = Integer.parseInt(m.group(1));
		int month = Integer.parseInt(m.group(2));
		int day = Integer.parseInt(m.group(3));
		java.util.Calendar c = java.util.Calendar.getInstance();
		// Non-lenient: month 13, or day 31 of month 4, throws at getTime instead of rolling over.
		c.setLenient(false);
		c.clear();
		try {
			c.set(year, month - 1, day);
			c.getTime();
		} catch (IllegalArgumentException e) {
			return false;
		}
		if (year < 1900 || c.after(java.util.Calendar.getInstance())) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the first 17 digits. For example, if sum % 11 == 2, the check
			// character must be 'X'.
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// toUpperCase makes a lowercase x match as well.
		return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
