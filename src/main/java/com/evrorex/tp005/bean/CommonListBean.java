/*
 * Article row parsed by fastjson from list and search answers. It is Serializable because
 * SearchActivity passes one to the detail screen inside an Intent; ListViewAdapter shows its title
 * and description, and its thumb only when that string is non-empty.
 */
package com.evrorex.tp005.bean;

import java.io.Serializable;

public class CommonListBean implements Serializable {
	private String id;
	private String thumb;
	private String title;
	private String description;
	private String modelid;
	private String jg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getJg() {
		return jg;
	}

	public void setJg(String jg) {
		this.jg = jg;
	}
}
