package com.belrebex.hospital.zhe2.dao;

/********
 * 存储数据字段
 *
 */
public class RecordBean2 {
	
	private String fieldA;
	private String fieldB;
	private String fieldC;
	private String fieldD;
	private String fieldE;
	
	private String fieldF;
	private String fieldG;
	private String fieldH;
	private String fieldI;
	
	public String getFieldA() {
		return fieldA;
	}
	public void setFieldA(String fieldA) {
		this.fieldA = fieldA;
	}
	public String getFieldB() {
		return fieldB;
	}
	public void setFieldB(String fieldB) {
		this.fieldB = fieldB;
	}
	public String getFieldC() {
		return fieldC;
	}
	public void setFieldC(String fieldC) {
		this.fieldC = fieldC;
	}
	public String getFieldD() {
		return fieldD;
	}
	public void setFieldD(String fieldD) {
		this.fieldD = fieldD;
	}
	public String getFieldE() {
		return fieldE;
	}
	public void setFieldE(String fieldE) {
		this.fieldE = fieldE;
	}
	public String getFieldF() {
		return fieldF;
	}
	public void setFieldF(String fieldF) {
		this.fieldF = fieldF;
	}
	public String getFieldG() {
		return fieldG;
	}
	public void setFieldG(String fieldG) {
		this.fieldG = fieldG;
	}
	public String getFieldH() {
		return fieldH;
	}
	public void setFieldH(String fieldH) {
		this.fieldH = fieldH;
	}
	public String getFieldI() {
		return fieldI;
	}
	public void setFieldI(String fieldI) {
		this.fieldI = fieldI;
	}

}
