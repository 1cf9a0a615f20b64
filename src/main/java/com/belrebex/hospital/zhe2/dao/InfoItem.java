/*
 * Holds a title, a subtitle and a content text for one display entry, each set and read through
 * plain accessors with no checks.
 */
package com.belrebex.hospital.zhe2.dao;

public class InfoItem {
	private String title;
	private String subtitle;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
