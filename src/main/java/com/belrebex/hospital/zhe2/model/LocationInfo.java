package com.belrebex.hospital.zhe2.model;

/**
 * Holds type, host, username, password and token; only username and password can be read back.
 */
public class LocationInfo {
	private int type;
	private String host;
	private String username;
	private String password;
	private String token;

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
