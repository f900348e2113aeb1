/*
 * Keeps the app's user, location and flag settings in one private SharedPreferences file and
 * reaches them through a single shared instance. Callers get the object from getInstance, then
 * call getter and setter pairs; each pair reads and writes one fixed string key, and a few pairs
 * build the key from a caller-supplied user id. Every getter returns a default (empty string, 0,
 * false, or true for the wifi flag) when the key was never written. Every setter commits at once,
 * so a value is readable from any later call. The instance also keeps the Context it was built
 * with, which nextActivity uses to start screens.
 */
package com.melrira.oecp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melrira.oecp.ui.CurriculumClassificationActivity;

import java.util.Map;

public class MyPreference {
	public static CurriculumClassificationActivity mClassificationActivity; // 课堂分类界面
	private String packageName = "";
	public static Map<String, Long> map;
	public static long serverTime;
	public static int num = 0;
	public static int stct = 0;
	private SharedPreferences sharedPreference;
	private Context context;
	/**
	 * Held only in memory on this object, unlike most values here, so it is lost when the process
	 * ends; isSignUp and setSignUp touch nothing else.
	 */
	public boolean isSignUp = false;
	/**
	 * The isWifi() method reads the stored preference, not this field, so changing the field does
	 * not change what isWifi() returns.
	 */
	public boolean isWifi = true;
	public static String APP_ID = "";
	private static final String USERNAME = "username";
	private static final String TRUENAME = "truename";
	private static final String IS_WIFI = "";
	/**
	 * The one shared instance; getInstance creates it on the first call and returns it afterwards.
	 */
	private static MyPreference preference = null;
	/**
	 * "Uid" and USER_ID's "user_id" are separate keys, so getUID/setUID and getUserId/setUserId
	 * store two values that are independent of each other.
	 */
	private static final String USERID = "Uid";
	private static final String COMMUNITYID = "communityId";
	private static final String CITYIDX = "cityIdxz";
	private static final String COMMUNITYIDS = "communityIdxz";
	private static final String HOUSEID = "houseId";
	/**
	 * Used only as the storage key for the community name, not as text shown to the user; changing
	 * it makes names saved earlier unreachable through getCommunityname.
	 */
	private static final String COMMUNITYNAME = "请选择小区";
	private static final String CITY = "city";
	private static final String JSONARRAy = "json";
	private static final String NEWS = "news";
	private static final String HEAD = "head";
	private static final String PHONE = "phone";
	private static final String BIAOSD = "biaos";
	public static int nums = 0;
	public static int numd = 0;
	private static final String BIAOSV = "biaov";
	private static final String USER_NAME = "";
	private static final String IS = "is";
	private static final String CITYID = "cityId";
	private static final String PMCID = "pmcId";
	public static long Time = 0;
	private static final String USER_ID = "user_id";
	public static int code = 0;
	private static final String LOCATION_W = "location_w";
	private static final String LOCATION_J = "location_j";
	private static final String HAS_LOGIN = "hasLogin";
	private static final String ISFIRSTIN = "isFirstIn";
	private static final String ID = "id";
	private static final String TOKEN = "token";
	public static String urlString = "";
	/**
	 * Public and not final, yet used as the storage key by getNickName and setNickName, so
	 * reassigning it changes which stored entry both methods read and write.
	 */
	public static String nickNameS = "nickName";
	public static String USERICON = "";
	public static String nameString = "";
	public static String addhouses = "";
	/**
	 * These three prefixes are joined with a user id to form per-user flag keys, and like
	 * nickNameS they can be reassigned from outside.
	 */
	public static String Bt_YYY = "by_yyy";
	public static String Bt_XFC = "by_xfc";
	public static String Bt_HP = "by_hp";
	public Activity act;
	public static int count =0;
	private static String YDYSHOW = "gansi";
	public static int XBZFTag =0;

	/**
	 * The file name is the package name plus "_wawb", so for package com.melrira.oecp every
	 * instance opens "com.melrira.oecp_wawb" in private mode, readable only by this app.
	 */
	public MyPreference(Context context) {
		packageName = context.getPackageName() + "_wawb";
		sharedPreference = context.getSharedPreferences(packageName,
				Activity.MODE_PRIVATE);
		this.context = context;
	}

	/**
	 * Synchronized so two threads calling it together cannot build two instances; only the Context
	 * from the first call is stored, and later Context arguments are ignored.
	 */
	public static synchronized MyPreference getInstance(Context context) {
		if (preference == null) {
			preference = new MyPreference(context);
		}

		return preference;
	}

	public boolean isWifi() {
		// Returns true when no value has been stored yet, so wifi counts as on until
		// setWifi(false) is called.
		boolean wifi = sharedPreference.getBoolean(IS_WIFI, true);
		return wifi;
	}

	public void setWifi(boolean wifi) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putBoolean(IS_WIFI, wifi);
		// commit writes to storage synchronously on the calling thread and returns a success flag
		// that is not checked here; every setter in this class does the same.
		edit.commit();
	}

	public boolean isSignUp() {
		return isSignUp;
	}

	public void setSignUp(boolean signUp) {
		this.isSignUp = signUp;
	}

	public String getUsername() {
		String username = sharedPreference.getString(USERNAME, "");
		return username;
	}

	public void setUsername(String username) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(USERNAME, username);
		edit.commit();
	}

	public String getTruename() {
		String username = sharedPreference.getString(TRUENAME, "");
		return username;
	}

	public void setTruename(String truename) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(TRUENAME, truename);
		edit.commit();
	}

	public String getYDYSHOW() {
		String ydyshow = sharedPreference.getString(YDYSHOW, "");
		return ydyshow;
	}

	public void setYDYSHOW(String versi) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(YDYSHOW, versi);
		edit.commit();
	}
	public String getNickName() {
		String nickName = sharedPreference.getString(nickNameS, "");
		return nickName;
	}

	public void setNickName(String nickName) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(nickNameS, nickName);
		edit.commit();
	}

	public String getNews() {
		String nickName = sharedPreference.getString(NEWS, "");
		return nickName;
	}

	public void setNews(String nickName) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(NEWS, nickName);
		edit.commit();
	}

	public String getHouseId() {
		String houseId = sharedPreference.getString(HOUSEID, "");
		return houseId;
	}

	public void setHouseId(String houseId) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(HOUSEID, houseId);
		edit.commit();
	}

	public String getCityId() {
		String cityId = sharedPreference.getString(CITYID, "");
		return cityId;
	}

	public void setCityId(String cityId) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(CITYID, cityId);
		edit.commit();
	}

	public String getpmcId() {
		String cityId = sharedPreference.getString(PMCID, "");
		return cityId;
	}

	public void setpmcId(String cityId) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(PMCID, cityId);
		edit.commit();
	}

	/**
	 * The user id itself is the key, so these images share one key space with the fixed keys
	 * above; an id equal to one of those names would read that entry instead.
	 */
	public String getImg(String userid) {
		String img = sharedPreference.getString(userid, "");
		return img;
	}

	public void setImg(String userid, String img) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(userid, img);
		edit.commit();
	}

	/**
	 * Returns 0 when no id has been stored, so 0 also means "never set".
	 */
	public int getId() {
		int img = sharedPreference.getInt(ID, 0);
		return img;
	}

	public void setId(int img) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putInt(ID, img);
		edit.commit();
	}

	public String getCityIdxz() {
		String cityId = sharedPreference.getString(CITYIDX, "");
		return cityId;
	}

	public void setCityIdxz(String cityId) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(CITYIDX, cityId);
		edit.commit();
	}

	public String getCommunityname() {
		String username = sharedPreference.getString(COMMUNITYNAME, "");
		return username;
	}

	public void setCommunityname(String name) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(COMMUNITYNAME, name);
		edit.commit();
	}

	public String getCommunityIdxz() {
		String username = sharedPreference.getString(COMMUNITYIDS, "");
		return username;
	}

	public void setCommunityIdxz(String id) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(COMMUNITYIDS, id);
		edit.commit();
	}

	public String getCommunityId() {
		String username = sharedPreference.getString(COMMUNITYID, "");
		return username;
	}

	/**
	 * Writes the "Uid" key that getUID reads back.
	 */
	public void setUID(String name) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(USERID, name);
		edit.commit();
	}

	public String getToken() {
		String username = sharedPreference.getString(TOKEN, "");
		return username;
	}

	public void setToken(String name) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(TOKEN, name);
		edit.commit();
	}

	public String getUID() {
		String username = sharedPreference.getString(USERID, "");
		return username;
	}

	public void setBiaos(String name) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(BIAOSD, name);
		edit.commit();
	}

	public String getBiaos() {
		String username = sharedPreference.getString(BIAOSD, "");
		return username;
	}

	public void setBiaov(String name) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(BIAOSV, name);
		edit.commit();
	}

	public String getBiaov() {
		String username = sharedPreference.getString(BIAOSV, "");
		return username;
	}

	public void setCommunityId(String id) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(COMMUNITYID, id);
		edit.commit();
	}

	public String getPhone() {
		String Phone = sharedPreference.getString(PHONE, "");
		return Phone;
	}

	public void setPhone(String Phone) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(PHONE, Phone);
		edit.commit();
	}

	public String getUserId() {
		String userId = sharedPreference.getString(USER_ID, "");
		return userId;
	}

	public void setUserId(String userId) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(USER_ID, userId);
		edit.commit();
	}

	public String getJson() {
		String json = sharedPreference.getString(JSONARRAy, "");
		return json;
	}

	public void setJson(String json) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(JSONARRAy, json);
		edit.commit();
	}

	public String getHead() {
		String head = sharedPreference.getString(HEAD, "");
		return head;
	}

	public void setHead(String head) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(HEAD, head);
		edit.commit();
	}

	public String getCity() {
		String city = sharedPreference.getString(CITY, "");
		return city;
	}

	public void setCity(String city) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(CITY, city);
		edit.commit();
	}

	public String getLocation_w() {
		String location_w = sharedPreference.getString(LOCATION_W, "");
		return location_w;
	}

	public void setLocation_w(String location_w) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(LOCATION_W, location_w);
		edit.commit();
	}

	public String getLocation_j() {
		String location_j = sharedPreference.getString(LOCATION_J, "");
		return location_j;
	}

	public void setLocation_j(String location_j) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(LOCATION_J, location_j);
		edit.commit();
	}

	public boolean getHasLogin() {
		// The primitive result is boxed into Boolean and then unboxed on return; the default false
		// means "not logged in" until setHasLogin(true) is committed.
		Boolean hasLogin = sharedPreference.getBoolean(HAS_LOGIN, false);
		return hasLogin;
	}

	/**
	 * Takes a Boolean, so passing null throws NullPointerException when putBoolean unboxes it; the
	 * same holds for every setter below that takes a Boolean.
	 */
	public void setHasLogin(Boolean hasLogin) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putBoolean(HAS_LOGIN, hasLogin);
		edit.commit();
	}

	public boolean getIs() {
		Boolean hasLogin = sharedPreference.getBoolean(IS, false);
		return hasLogin;
	}

	public void setIs(Boolean hasLogin) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putBoolean(IS, hasLogin);
		edit.commit();
	}

	public boolean getisFirstIn() {
		Boolean hasLogin = sharedPreference.getBoolean(ISFIRSTIN, false);
		return hasLogin;
	}

	public void setisFirstIn(Boolean hasLogin) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putBoolean(ISFIRSTIN, hasLogin);
		edit.commit();
	}
	/**
	 * The key joins the prefix and the id, so user "42" reads "by_yyy42"; each user thus has a
	 * separate flag that defaults to false, and a null id becomes the key "by_yyynull" by string
	 * concatenation.
	 */
	public boolean getYYYTag(String userid) {
		Boolean hasLogin = sharedPreference.getBoolean(Bt_YYY + userid, false);
		return hasLogin;
	}

	public void setYYYTag(String userid, Boolean hasLogin) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putBoolean(Bt_YYY + userid, hasLogin);
		edit.commit();
	}
	/**
	 * Same per-user scheme with the "by_xfc" prefix, so the XFC flag of user "42" is kept under
	 * "by_xfc42".
	 */
	public boolean getXFCTag(String userid) {
		Boolean hasLogin = sharedPreference.getBoolean(Bt_XFC + userid, false);
		return hasLogin;
	}

	public void setXFCTag(String userid, Boolean hasLogin) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putBoolean(Bt_XFC + userid, hasLogin);
		edit.commit();
	}
	
	/**
	 * Same per-user scheme with the "by_hp" prefix, so the HP flag of user "42" is kept under
	 * "by_hp42".
	 */
	public boolean getHPTag(String userid) {
		Boolean hasLogin = sharedPreference.getBoolean(Bt_HP + userid, false);
		return hasLogin;
	}

	public void setHPTag(String userid, Boolean hasLogin) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putBoolean(Bt_HP + userid, hasLogin);
		edit.commit();
	}
	
	/**
	 * Starts the given screen class with an explicit Intent built from the Context stored when the
	 * instance was created, not from the caller's own Context.
	 */
	public void nextActivity(Class<?> next, Bundle b) {
		Intent intent = new Intent();
		intent.setClass(this.context, next);
		// Extras are copied into the Intent only when a Bundle is given, so passing null starts
		// the screen with no extras.
		if (b != null) {
			intent.putExtras(b);
		}
		this.context.startActivity(intent);
	}
}
