package com.melrira.oecp.bean;

import java.util.List;

/**
 * 资讯分类标签
 */
public class NavigationBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
