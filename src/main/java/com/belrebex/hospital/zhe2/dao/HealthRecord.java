/*
 * Holds a person's health record as text fields plus two JSONArray lists, one for drug allergies
 * and one for tags. The occupation, marriage and education getters turn the literal text "null"
 * into an empty string and store that back, so a value set as "null" reads as "" from then on. The
 * same object can also carry a doctor, reusing nation and allergy for the doctor's id and
 * department id.
 */
package com.belrebex.hospital.zhe2.dao;

import org.json.JSONArray;

public class HealthRecord {
	private String name;
	private String gender;
	private String birthday;
	private String phone;
	private String address;
	private String idCard;
	private String nation;
	private String occupation;
	private String marriage;
	private String education;
	private String bloodType;
	private String allergy;
	private JSONArray drugAllerg;
	/**
	 * Tags can be set but have no getter here.
	 */
	private JSONArray tags;
	/**
	 * Literal four-letter text compared in the three cleaning getters; it is not a null reference.
	 */
	private String defaultValue = "null";

	public JSONArray getDrugAllergies() {
		return drugAllerg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTags(JSONArray tags) {
		this.tags = tags;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setDrugAllergies(JSONArray drugAllerg) {
		this.drugAllerg = drugAllerg;
	}

	public String getNation() {
		return nation;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getOccupation() {
		// equals is called on the field, so it must have been set before this call. For example,
		// setOccupation("null") followed by getOccupation() returns "" and leaves occupation as
		// "".
		if (occupation.equals(defaultValue)) {
			occupation = "";
		}
		return occupation;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMarriage() {
		if (marriage.equals(defaultValue))
			marriage = "";
		return marriage;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEducation() {
		if (education.equals(defaultValue))
			education = "";
		return education;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getAllergy() {
		return allergy;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public void setAllergy(String allergy) {
		this.allergy = allergy;
	}

	/** The doctor's id, kept in nation when a doctor is stored here. */
	public String getId() {
		return nation;
	}

	/** The doctor's department id, kept in allergy when a doctor is stored here. */
	public String getDepartmentId() {
		return allergy;
	}

}
