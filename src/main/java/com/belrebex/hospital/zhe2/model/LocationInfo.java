package com.belrebex.hospital.zhe2.model;

/**
 * Holds type, host, username, password and token; only username and password can be read back.
 * As a row of the location table it also holds name, department, building and room; the building
 * is read back as the floor name.
 */
public class LocationInfo {
	private int type;
	private String host;
	private String username;
	private String password;
	private String token;
	private String name;
	private String departmentNo;
	private String buildingNo;
	private String houseNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDepartmentNo(int departmentNo) {
		this.departmentNo = String.valueOf(departmentNo);
	}

	public void setDepartmentNo(String departmentNo) {
		this.departmentNo = departmentNo;
	}

	public String getFloorName() {
		return buildingNo;
	}

	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	public String getUsername() {
		return username;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPassword() {
		return password;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Adds no field values; the default Object form is returned.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

}
