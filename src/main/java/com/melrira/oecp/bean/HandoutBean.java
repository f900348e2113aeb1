/*
 * Wraps one DataBean holding a single period_word string, read through getData().getPeriod_word().
 */
package com.melrira.oecp.bean;

/**
 * 课时讲义
 */
public class HandoutBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String period_word;	//讲义网页地址

		public String getPeriod_word() {
			return period_word;
		}
	}
}
