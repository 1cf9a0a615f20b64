/*
 * toString joins index, key and value with "=", so index 2, key "a" and value "b" print as
 * "2=a=b"; a null key or value prints as the text null.
 */
package com.belrebex.hospital.zhe2.dao;

/**
 * 由整数、字符型key，字符型value构成的结构
 * 
 * 
 */
public class KeyValue {
	private int index;
	private String key;
	private String value;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return index + "=" + key + "=" + value;
	}

}
