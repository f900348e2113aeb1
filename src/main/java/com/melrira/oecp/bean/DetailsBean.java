/*
 * Wraps a single DataBean, not a list, whose only field is content.
 */
package com.melrira.oecp.bean;

/**
 * 课程详情
 */
public class DetailsBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String content;	//详情网页

		public String getContent() {
			return content;
		}
	}
}
