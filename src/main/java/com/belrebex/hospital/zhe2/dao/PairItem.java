/*
 * Holds a key, a value and an extra text for one display row; the key can be set but has no getter
 * here.
 */
package com.belrebex.hospital.zhe2.dao;

/**
 * key/value展示
 * 
 * 
 */
public class PairItem {
	private String key;
	private String value;
	private String extra;

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getExtra() {
		return extra;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
