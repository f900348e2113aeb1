/*
 * Holds a list of delivery records, each a flat set of string fields for typeName, pay, firmName,
 * cityName, suffer, education and ctime, exposed by getters only. ctime stays a string, so any
 * date handling is left to the caller.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 投递记录
 */
public class DeliveryRecordBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String typeName;
		private String pay;
		private String firmName;
		private String cityName;
		private String suffer;
		private String education;
		private String ctime;

		public String getTypeName() {
			return typeName;
		}

		public String getPay() {
			return pay;
		}

		public String getFirmName() {
			return firmName;
		}

		public String getCityName() {
			return cityName;
		}

		public String getSuffer() {
			return suffer;
		}

		public String getEducation() {
			return education;
		}

		public String getCtime() {
			return ctime;
		}
	}
}
