/*
 * Holds a list of entries with title, rtime and content strings; rtime stays text in the format
 * noted on its field and is never parsed here.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 政策列表
 */
public class PolicyBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String title;
		private String rtime;	//yyyy-MM-dd
		private String content;	//政策网页地址

		public String getTitle() {
			return title;
		}

		public String getRtime() {
			return rtime;
		}

		public String getContent() {
			return content;
		}
	}
}
