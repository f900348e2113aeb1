package com.melrira.oecp.bean;

/**
 * 资讯分类标签（与城市列表同结构）
 */
public class NavigationBean extends CityBean {
}
