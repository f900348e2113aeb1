/*
 * A two-level read-only holder: a list of DataBean entries, each with section, subject and teacher
 * names and a list of PeriodBean items. PeriodBean is also the payload type of PeriodLookDuration.
 * It is the only class here with a setter, so its select flag is the one field that can be changed
 * from outside.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 课程目录：章节及其课时
 */
public class CatalogBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String sectionName;
		private String subjectName;
		private String teacherName;
		private List<PeriodBean> period;

		public String getSectionName() {
			return sectionName;
		}

		public String getSubjectName() {
			return subjectName;
		}

		public String getTeacherName() {
			return teacherName;
		}

		public List<PeriodBean> getPeriod() {
			return period;
		}

		public static class PeriodBean {
			private String id;
			private String period_name;
			private String period_url;
			private int period_look_duration;	//已观看秒数
			private boolean select;				//当前播放的课时

			public String getId() {
				return id;
			}

			public String getPeriod_name() {
				return period_name;
			}

			public String getPeriod_url() {
				return period_url;
			}

			public int getPeriod_look_duration() {
				return period_look_duration;
			}

			public boolean isSelect() {
				return select;
			}

			public void setSelect(boolean select) {
				this.select = select;
			}
		}
	}
}
