package com.melrira.oecp.bean;

import java.util.List;

/**
 * 省份列表
 */
public class ProvinceBean {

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
