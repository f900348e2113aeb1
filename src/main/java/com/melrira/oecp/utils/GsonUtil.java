/*
 * Parses JSON into an object of the given class with one shared Gson, and returns null instead of
 * throwing on malformed JSON.
 */
package com.melrira.oecp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson解析工具
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	/** 把json解析成cls的对象；json不合法时返回null */
	public static <T> T jsonToObject(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
