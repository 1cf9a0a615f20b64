/*
 * Holds one visit record as text: title, url, content, remark, tag, detail and extra. It
 * implements Department. Only title, detail and remark have getters here; the other fields can
 * only be set.
 */
package com.belrebex.hospital.zhe2.dao;

/**
 * 就诊记录
 * 
 * 
 */
public class RecordBean implements Department {
	private String title;
	private String url;
	private String content;
	private String remark;
	private String tag;
	private String detail;
	private String extra;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setDetail(String detail) {
		this.detail = detail;

	}

	public void setRemark(String remark) {
		this.remark = remark;

	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setUrl(String url) {
		this.url = url;

	}
}
