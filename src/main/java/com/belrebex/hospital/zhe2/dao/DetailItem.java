/*
 * Holds one row of a lab result detail list: a code, the item's name, result type, unit, dosage
 * and remark, each set and read as plain text.
 */
package com.belrebex.hospital.zhe2.dao;

/**
 * 健康信息--化验结果详情展示列表样式
 * 
 * 
 */
public class DetailItem {
	/**
	 * 代号
	 */
	private String code;

	/**
	 * 化验向名称
	 */
	private String name;

	/**
	 * 结果类型
	 */
	private String type;

	/**
	 * 单位
	 */
	private String unit;

	/**
	 * Dosage and remark are free text, and no format is checked here.
	 */
	private String dosage;

	private String remark;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDosage() {
		return dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
