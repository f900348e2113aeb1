/*
 * Wraps one CatalogBean period, reusing that type instead of defining its own.
 */
package com.melrira.oecp.bean;

/**
 * 课时的播放地址和已观看时长
 */
public class PeriodLookDuration {

	private CatalogBean.DataBean.PeriodBean data;

	public CatalogBean.DataBean.PeriodBean getData() {
		return data;
	}
}
