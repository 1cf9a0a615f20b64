/*
 * Holds extra details for a record as text fields plus an integer level. Title, company, type,
 * source and doctorName can only be set here. getStatus and getId both return the status field, so
 * setStatus also changes what getId reports.
 */
package com.belrebex.hospital.zhe2.dao;

/**
 * 额外信息，包含日期、地点、金额、备注等
 * 
 * 
 */
public class ExtraInfo {
	/**
	 * Serial number of the record, read back through getSn.
	 */
	private String sn;
	private String title;
	private String departmentName;
	private String company;
	/**
	 * The only numeric field; it stays 0 when never set.
	 */
	private int level;
	private String time;
	private String place;
	private String status;
	/**
	 * Fee is kept as text, so no arithmetic or currency handling happens here.
	 */
	private String fee;

	private String note;

	private String type;

	private String source;

	/** 原因 */
	private String reason;

	private String remark;
	
	private String doctorName;

	public String getSn() {
		return sn;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public int getLevel() {
		return level;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTime() {
		return time;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getPlace() {
		return place;
	}
	public void setDoctorName(String doctorName){
		this.doctorName = doctorName;
	}

	public String getFee() {
		return fee;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNote() {
		return note;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getStatus() {
		return status;
	}

	/** The record's id, which the records list keeps in status. */
	public String getId() {
		return status;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getReason() {
		return reason;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRemark() {
		return remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
