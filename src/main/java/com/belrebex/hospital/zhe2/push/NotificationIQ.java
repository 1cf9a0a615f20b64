/*
 * Carries a push notification's id, api key, title, message and uri, which are read back through
 * getters.
 */
package com.belrebex.hospital.zhe2.push;

import org.jivesoftware.smack.packet.IQ;

/**
 * A notification IQ of the androidpn:iq:notification namespace: id, api key, title, message and
 * uri.
 */
public class NotificationIQ extends IQ {
	private String id;
	private String apiKey;
	private String title;
	private String message;
	private String uri;

	/**
	 * Only the id goes into the element; the other four fields are never written. With a null id
	 * the result is an empty notification element.
	 */
	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<notification xmlns=\"androidpn:iq:notification\">");
		if (id != null) {
			buf.append("<id>").append(id).append("</id>");
		}
		buf.append("</notification>");
		return buf.toString();
	}

	public String getId() {
		return id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getUri() {
		return uri;
	}
}
