/*
 * Holds one drug as MedicalDao reads it from the drugslast table: a numeric id, the name taken
 * from the chinese_name column, and the pinyin that getDrugs sorts on and searchDrugs leaves
 * unset.
 */
package com.belrebex.hospital.zhe2.dao;

public class DrugInfo {
	private long id;
	private String name; // 药品名
	private String pinyin; // 药品拼音

	public long getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPinyin() {
		return pinyin;
	}
}
