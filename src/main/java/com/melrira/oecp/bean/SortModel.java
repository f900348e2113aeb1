/*
 * Mutable holder filled by MyApplication.filledData and read by SortAdapter, which compares the
 * first char of sortLetters to group rows, so sortLetters must be non-empty.
 */
package com.melrira.oecp.bean;

/**
 * 按拼音首字母排序的地名
 */
public class SortModel {

	private int id;
	private String name;
	private String sortLetters;	//拼音首字母（大写），非字母为"#"

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
