/*
 * Plain holder for a clinic's title, subtitle, address, phone, email and website. Title, phone and
 * website can be set but have no getter here, so only subtitle, address and email can be read
 * back.
 */
package com.belrebex.hospital.zhe2.dao;

public class ClinicInfo {
	private String title;
	private String subtitle;
	private String address;
	private String phone;
	private String email;
	private String website;

	public String getSubtitle() {
		return subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getEmail() {
		return email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

}
