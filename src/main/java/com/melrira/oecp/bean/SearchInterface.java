/*
 * Mutable holder for one course in search results, with a getter and setter per field. It has no
 * price field, unlike CurriculumBean, and like that class it keeps id and is_free as strings
 * rather than numbers or booleans.
 */
package com.melrira.oecp.bean;

/**
 * 搜索结果里的一门课程（fastjson解析，需要setter）
 */
public class SearchInterface {

	private String id;
	private String subject_name;
	private String subject_hour;
	private String is_free;
	private String subject_icon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getSubject_hour() {
		return subject_hour;
	}

	public void setSubject_hour(String subject_hour) {
		this.subject_hour = subject_hour;
	}

	public String getIs_free() {
		return is_free;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}

	public String getSubject_icon() {
		return subject_icon;
	}

	public void setSubject_icon(String subject_icon) {
		this.subject_icon = subject_icon;
	}
}
