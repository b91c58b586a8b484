/*
 * Company record with name, address and phone; Serializable, so CompanyDetailActivity can read it
 * back with getSerializableExtra.
 */
package com.evrorex.tp005.bean;

import java.io.Serializable;

public class CompanyBean implements Serializable {
	private String name;
	private String address;
	private String tel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
