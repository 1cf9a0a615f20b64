/*
 * Holds one vaccination record as nine plain strings, each reached through its own getter and
 * setter, with no validation or conversion, so each field keeps whatever text was last set and
 * stays null until then. Dates and times are kept as strings too, so any parsing or formatting is
 * left to the code that reads or fills the object.
 */
package com.belrebex.hospital.zhe2.dao;

/********
 * 存储数据字段
 *
 */
public class RecordBean2 {
	
	/**
	 * The first group covers the vaccine, the disease it prevents, where and how it is given, and
	 * the dose number.
	 */
	private String vaccineName;
	private String preventDisease;
	private String inoculatePart;
	private String inoculateMethod;
	private String inoculateNumber;
	
	/**
	 * The second group covers timing, contraindications and notices, all kept as unparsed text.
	 */
	private String inoculateTime;
	private String taboo;
	private String announcements;
	private String inoculateDate;
	
	public String getVaccineName() {
		return vaccineName;
	}
	public void setVaccineName(String vaccineName) {
		this.vaccineName = vaccineName;
	}
	public String getPreventDisease() {
		return preventDisease;
	}
	public void setPreventDisease(String preventDisease) {
		this.preventDisease = preventDisease;
	}
	public String getInoculatePart() {
		return inoculatePart;
	}
	public void setInoculatePart(String inoculatePart) {
		this.inoculatePart = inoculatePart;
	}
	public String getInoculateMethod() {
		return inoculateMethod;
	}
	public void setInoculateMethod(String inoculateMethod) {
		this.inoculateMethod = inoculateMethod;
	}
	public String getInoculateNumber() {
		return inoculateNumber;
	}
	public void setInoculateNumber(String inoculateNumber) {
		this.inoculateNumber = inoculateNumber;
	}
	public String getInoculateTime() {
		return inoculateTime;
	}
	public void setInoculateTime(String inoculateTime) {
		this.inoculateTime = inoculateTime;
	}
	public String getTaboo() {
		return taboo;
	}
	public void setTaboo(String taboo) {
		this.taboo = taboo;
	}
	public String getAnnouncements() {
		return announcements;
	}
	public void setAnnouncements(String announcements) {
		this.announcements = announcements;
	}
	public String getInoculateDate() {
		return inoculateDate;
	}
	public void setInoculateDate(String inoculateDate) {
		this.inoculateDate = inoculateDate;
	}

}
