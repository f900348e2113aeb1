/*
 * Holds the advertList entries, each with two string fields; every field is read through getters
 * and none has a setter.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 首页轮播图
 */
public class AdvertListBean {

	private List<AdvertBean> advertList;

	public List<AdvertBean> getAdvertList() {
		return advertList;
	}

	public static class AdvertBean {
		private String filePath;	//图片地址
		private String fp;			//点击打开的网址

		public String getFilePath() {
			return filePath;
		}

		public String getFp() {
			return fp;
		}
	}
}
