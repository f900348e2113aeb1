/*
 * Holds a list of entries whose eight fields are all strings, including gender, which UserData
 * keeps as an int, so values from the two classes need conversion before comparison. Field names
 * mix camelCase, as in wordYear, with snake_case, as in member_name and html_url.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 求职者列表
 */
public class UserJobBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String member_name;
		private String gender;
		private String education;
		private String type_name;
		private String wordYear;	//工作年限
		private String name;		//所在城市
		private String pay;
		private String html_url;	//简历网页地址

		public String getMember_name() {
			return member_name;
		}

		public String getGender() {
			return gender;
		}

		public String getEducation() {
			return education;
		}

		public String getType_name() {
			return type_name;
		}

		public String getWordYear() {
			return wordYear;
		}

		public String getName() {
			return name;
		}

		public String getPay() {
			return pay;
		}

		public String getHtml_url() {
			return html_url;
		}
	}
}
