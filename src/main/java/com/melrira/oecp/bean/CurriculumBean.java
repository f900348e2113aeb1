/*
 * Holds a list of course entries, each with id, name, hour, is_free, price and icon fields. All of
 * them are kept as strings, so any numeric or yes/no use needs conversion by the caller.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 分类筛选出的课程列表
 */
public class CurriculumBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String id;
		private String subject_name;
		private String subject_hour;
		private String is_free;
		private String price;
		private String subject_icon;

		public String getId() {
			return id;
		}

		public String getSubject_name() {
			return subject_name;
		}

		public String getSubject_hour() {
			return subject_hour;
		}

		public String getIs_free() {
			return is_free;
		}

		public String getPrice() {
			return price;
		}

		public String getSubject_icon() {
			return subject_icon;
		}
	}
}
