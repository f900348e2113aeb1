package com.melrira.oecp.bean;

/**
 * 课时的播放地址和已观看时长
 */
public class PeriodLookDuration {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String period_name;
		private int period_look_duration;	//秒
		private String period_url;

		public String getPeriod_name() {
			return period_name;
		}

		public int getPeriod_look_duration() {
			return period_look_duration;
		}

		public String getPeriod_url() {
			return period_url;
		}
	}
}
