/*
 * Holds a list of int id and name pairs; ProvinceBean and NavigationBean extend it unchanged, so
 * all three share this shape.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 城市列表
 */
public class CityBean {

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
