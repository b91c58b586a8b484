/*
 * Plain holder for one article's details, with a getter and setter per private field, which is how
 * fastjson binds JSON keys of the same names. Unlike CommonListBean it does not implement
 * Serializable, so it cannot be passed as a Serializable Intent extra.
 */
package com.evrorex.tp005.bean;

public class CommonListDetailsBean {
	private String title;
	private String thumb;
	private String url;
	private String commentid;
	private String catid;
	private String content;
	private String urls;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}
}
