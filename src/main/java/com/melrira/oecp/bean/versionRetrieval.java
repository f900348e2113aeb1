/*
 * Mutable holder for a single download string, with a getter and setter.
 */
package com.melrira.oecp.bean;

/**
 * 最新版本信息（fastjson解析，需要setter）
 */
public class versionRetrieval {

	private String download;	//安装包地址

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}
}
