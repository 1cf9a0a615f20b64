/*
 * Builds log tags from the class's simple name, e.g. Androidpn_ReconnectThread.
 */
package com.belrebex.hospital.zhe2.push;

public class LogTag {
	public static String tagFor(Class<?> clazz) {
		return "Androidpn_" + clazz.getSimpleName();
	}
}
