/*
 * Mutable holder for one course entry, with a getter and setter for every field. id is an int
 * here, while most other course beans keep ids as strings. ratio is a string, so progress must be
 * parsed before any arithmetic.
 */
package com.melrira.oecp.bean;

/**
 * 我的课程里的一门课（fastjson解析，需要setter）
 */
public class MyLessons {

	private int id;
	private String subject_name;
	private String subject_icon;
	private String subject_hour;
	private String ratio;	//学习进度百分比

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getSubject_icon() {
		return subject_icon;
	}

	public void setSubject_icon(String subject_icon) {
		this.subject_icon = subject_icon;
	}

	public String getSubject_hour() {
		return subject_hour;
	}

	public void setSubject_hour(String subject_hour) {
		this.subject_hour = subject_hour;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
}
