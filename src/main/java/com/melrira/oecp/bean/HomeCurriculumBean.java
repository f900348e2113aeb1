/*
 * Holds three course lists whose element types are empty subclasses of CourseBean. Every entry
 * therefore carries the same six string fields and getters, and code written against CourseBean
 * handles all three lists. Field names here are camelCase, unlike the snake_case course fields in
 * CurriculumBean and SearchInterface.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 首页推荐课程：热门、就业、创业
 */
public class HomeCurriculumBean {

	private List<HotBean> hot;
	private List<EmployBean> employ;
	private List<EntrepBean> entrep;

	public List<HotBean> getHot() {
		return hot;
	}

	public List<EmployBean> getEmploy() {
		return employ;
	}

	public List<EntrepBean> getEntrep() {
		return entrep;
	}

	public static class CourseBean {
		private String id;
		private String subjectName;
		private String subjectHour;
		private String isFree;
		private String price;
		private String subjectIcon;

		public String getId() {
			return id;
		}

		public String getSubjectName() {
			return subjectName;
		}

		public String getSubjectHour() {
			return subjectHour;
		}

		public String getIsFree() {
			return isFree;
		}

		public String getPrice() {
			return price;
		}

		public String getSubjectIcon() {
			return subjectIcon;
		}
	}

	public static class HotBean extends CourseBean {
	}

	public static class EmployBean extends CourseBean {
	}

	public static class EntrepBean extends CourseBean {
	}
}
