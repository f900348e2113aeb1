/*
 * Holds three separate option lists: a three-deep category tree (Menu1Bean, Menu2Bean, Menu3Bean)
 * and flat MonthPayBean and WordAddressBean lists. Only the first and third tree levels carry an
 * id. A Menu2Bean has just a type_name and its children, so a pick is identified by a Menu1Bean or
 * Menu3Bean id. UserJobNavFragment shows one Menu1Bean's Menu2Bean rows.
 */
package com.melrira.oecp.bean;

import java.util.List;

/**
 * 招聘/求职筛选：职位三级分类、月薪档、工作地点
 */
public class EnterpriseNavBean {

	private List<Menu1Bean> menu1;
	private List<MonthPayBean> monthPay;
	private List<WordAddressBean> wordAddress;

	public List<Menu1Bean> getMenu1() {
		return menu1;
	}

	public List<MonthPayBean> getMonthPay() {
		return monthPay;
	}

	public List<WordAddressBean> getWordAddress() {
		return wordAddress;
	}

	public static class MonthPayBean {
		private String id;
		private String dict_name;

		public String getId() {
			return id;
		}

		public String getDict_name() {
			return dict_name;
		}
	}

	public static class WordAddressBean {
		/**
		 * An int here, while MonthPayBean and the tree levels keep ids as strings.
		 */
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/** 一级分类（左侧列表），id为""表示全部 */
	public static class Menu1Bean {
		private String id;
		private String type_name;
		private List<Menu2Bean> menu2;

		public String getId() {
			return id;
		}

		public String getType_name() {
			return type_name;
		}

		public List<Menu2Bean> getMenu2() {
			return menu2;
		}

		/** 二级分类（右侧每一行） */
		public static class Menu2Bean {
			private String type_name;
			private List<Menu3Bean> menu3;

			public String getType_name() {
				return type_name;
			}

			public List<Menu3Bean> getMenu3() {
				return menu3;
			}

			/** 三级分类（行内的按钮） */
			public static class Menu3Bean {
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
}
