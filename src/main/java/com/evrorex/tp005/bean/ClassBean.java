/*
 * Category record that fastjson fills from the menu answer by matching JSON keys to its
 * properties: the id, the display name, and the model that picks which screen a tap opens.
 */
package com.evrorex.tp005.bean;

public class ClassBean {
	private String catid;
	private String catname;
	private String modelid;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}
}
