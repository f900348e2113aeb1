/*
 * Keeps app-wide static state and helpers: a shared activity list, the screen size in pixels read
 * once in onCreate, and utilities for the installed version name, a string format check, loading a
 * URL into an ImageView and building letter-grouped SortModel lists. SCREEN_WIDTH and
 * SCREEN_HEIGHT read as 0 until onCreate has run.
 */
package com.melrira.oecp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrira.oecp.bean.SortModel;
import com.melrira.oecp.utils.CharacterParser;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	/** 部分界面创建时把自己加入此集合、销毁时移出，注册成功后RegisterActivity将其中的界面全部关闭 */
	public static List<Activity> activities = new ArrayList<Activity>();
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;
		UMShareAPI.get(this);
	}

	/** 装着的本应用的版本名 */
	public static String versionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e); // 本应用的包名一定存在
		}
	}

	/** 6-20位的数字、字母或符号 */
	public static boolean isNumberLetter(String str) {
		// matches tests the whole string: 6 to 20 characters, each printable ASCII from '!' to
		// '~', so spaces fail; "abc123" passes, "abc 12" fails.
		return str.matches("[\\x21-\\x7E]{6,20}");
	}

	public static void setImageUrlBitmap(ImageView imageView, String url) {
		Glide.with(imageView.getContext()).load(url).into(imageView);
	}

	/** 为ListView填充数据，根据拼音的首字母分组 */
	public static List<SortModel> filledData(String[] date, int[] idArray, CharacterParser characterParser) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			sortModel.setId(idArray[i]);
			// Takes the first character of getSelling's result, upper-cased; anything outside A-Z,
			// such as a digit, goes to "#". idArray must be at least as long as date.
			String sortString = characterParser.getSelling(date[i]).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString);
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
}
