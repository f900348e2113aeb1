/*
 * Mutable profile holder with a getter and setter for each of its five fields. gender is an int
 * coded as noted on its field, while the other four are strings. A new UserData therefore reads as
 * gender 0 until setGender is called.
 */
package com.melrira.oecp.bean;

/**
 * 用户资料（fastjson解析，需要setter）
 */
public class UserData {

	private String nickName;
	private String userIcon;
	private String trueName;
	private String mobile;
	private int gender;	//0 未知，1 男，2 女

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
