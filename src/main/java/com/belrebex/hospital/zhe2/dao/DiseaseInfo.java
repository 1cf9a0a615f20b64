/*
 * Holds one disease entry as MedicalDao reads it from the simpletable table: id, name,
 * description, symptoms, tests, cure, prevention and the pinyin of the name. The id can be set but
 * has no getter. getDiseases fills pinyin and sorts by it, while searchDiseases never sets it, so
 * entries from a search keep pinyin null.
 */
package com.belrebex.hospital.zhe2.dao;

public class DiseaseInfo {
	private int id;
	private String name;

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String description;
	private String symptomDescription;
	private String test;
	private String cure;
	private String prevention;
	private String pinyin; // name 的拼音

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSymptomDescription() {
		return symptomDescription;
	}

	public void setSymptomDescription(String symptomDescription) {
		this.symptomDescription = symptomDescription;
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public String getCure() {
		return cure;
	}

	public void setCure(String cure) {
		this.cure = cure;
	}

	public String getPrevention() {
		return prevention;
	}

	public void setPrevention(String prevention) {
		this.prevention = prevention;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
