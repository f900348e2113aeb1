package com.melrira.oecp.bean;

/**
 * 省份列表（与城市列表同结构）
 */
public class ProvinceBean extends CityBean {
}
