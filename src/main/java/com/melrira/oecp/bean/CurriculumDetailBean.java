/*
 * Holds a list of named levels, each with its own list of LevelDataBean id and type_name pairs,
 * giving a two-level grouping read only through getters.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 课程类型下的分级（每级一组子类）
 */
public class CurriculumDetailBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String levelName;
		private List<LevelDataBean> levelData;

		public String getLevelName() {
			return levelName;
		}

		public List<LevelDataBean> getLevelData() {
			return levelData;
		}

		public static class LevelDataBean {
			private String id;
			private String type_name;

			public String getId() {
				return id;
			}

			public String getType_name() {
				return type_name;
			}
		}
	}
}
