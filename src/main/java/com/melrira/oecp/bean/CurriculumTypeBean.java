/*
 * Holds a list of typeId and typeName string pairs; ClassificationInterfaceActivity turns typeId
 * back into an int with Integer.parseInt.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 课程类型（分类页左侧列表）
 */
public class CurriculumTypeBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String typeId;
		private String typeName;

		public String getTypeId() {
			return typeId;
		}

		public String getTypeName() {
			return typeName;
		}
	}
}
