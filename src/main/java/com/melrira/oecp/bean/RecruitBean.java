/*
 * Holds a list of job postings. Only DataBean is Serializable, not RecruitBean, so single postings
 * can be passed on their own. Every field is an int or a String, both serializable. A field of a
 * non-serializable type would make writing an entry into a Bundle fail at run time.
 */
package com.melrira.oecp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业招聘职位列表
 */
public class RecruitBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/** 放进Bundle传给职位详情，所以可序列化 */
	public static class DataBean implements Serializable {
		private int id;
		private int eeid;	//企业id
		private String typeName;
		private String pay;
		private String rtime;
		private String cityName;
		private String firmName;
		private String industry;
		private String suffer;
		private String education;
		private String content;	//职位网页地址

		public int getId() {
			return id;
		}

		public int getEeid() {
			return eeid;
		}

		public String getTypeName() {
			return typeName;
		}

		public String getPay() {
			return pay;
		}

		public String getRtime() {
			return rtime;
		}

		public String getCityName() {
			return cityName;
		}

		public String getFirmName() {
			return firmName;
		}

		public String getIndustry() {
			return industry;
		}

		public String getSuffer() {
			return suffer;
		}

		public String getEducation() {
			return education;
		}

		public String getContent() {
			return content;
		}
	}
}
