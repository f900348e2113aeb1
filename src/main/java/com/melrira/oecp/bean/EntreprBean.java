/*
 * Holds a list of entries with title, rtime, info_image and content strings; rtime is kept as text
 * and is not parsed here.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 资讯列表
 */
public class EntreprBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String title;
		private String rtime;
		private String info_image;
		private String content;	//资讯网页地址

		public String getTitle() {
			return title;
		}

		public String getRtime() {
			return rtime;
		}

		public String getInfo_image() {
			return info_image;
		}

		public String getContent() {
			return content;
		}
	}
}
