/*
 * Wraps the server's REST endpoints as Java methods. Each method builds an AbRequestParams form
 * from its arguments and posts it to a fixed URL through one shared AbHttpUtil, and the response
 * goes to the listener the caller passes in. Every URL is built at class load by appending a path
 * to HTTP_SERVER_PREFIX. Callers normally get the object through getInstance, which keeps the
 * first instance it builds. Some methods read the user's phone or session token from MyPreference
 * at call time, others take them as arguments, and several leave optional filters out of the form
 * when the caller passes an empty string.
 */
package com.melrira.oecp.api;

import android.content.Context;

import com.andbase.library.http.AbHttpUtil;
import com.andbase.library.http.listener.AbHttpResponseListener;
import com.andbase.library.http.model.AbRequestParams;
import com.melrira.oecp.MyPreference;

import java.io.File;

public class HttpApi {
	/**
	 * Read once from the "oecp.server" system property when the class loads, falling back to the
	 * literal default. Every endpoint constant below is concatenated from it during static
	 * initialization, so setting the property after the class is loaded does not change any URL.
	 * Each path is appended with no separator, so the prefix has to end with a slash.
	 */
	public static final String HTTP_SERVER_PREFIX = System.getProperty("oecp.server", "http://203.0.113.10:8083/oecp/rest/");
	/**
	 * Holds the first object built by getInstance and stays null until that first call.
	 */
	private static HttpApi instance = null;
	/**
	 * Context used to obtain the AbHttpUtil and to look up MyPreference for the stored phone and
	 * token. On a cached instance it is whatever context was passed when the instance was created.
	 */
	private Context mContext;

	/**
	 * 注册接口
	 */
	private static final String URL_REG = HTTP_SERVER_PREFIX
			+ "memberRestController/reg";
	/**
	 * 判断是否存在
	 */
	private static final String IS_EXIST = HTTP_SERVER_PREFIX
			+ "memberRestController/isExist";
	/**
	 * 验证码
	 */
	private static final String CHECK_CODE = HTTP_SERVER_PREFIX
			+ "memberRestController/veriCode";
	/**
	 * 用户登陆
	 */
	private static final String URL_REG_LOGIN = HTTP_SERVER_PREFIX
			+ "memberRestController/userLogin";

	/**
	 * 个人资料
	 */
	private static final String URL_REG_DATA = HTTP_SERVER_PREFIX
			+ "memberRestController/queryUser";
	/**
	 * 用户头像修改接口
	 */
	private static final String USER_AVATAR_MODIFICATION = HTTP_SERVER_PREFIX
			+ "memberRestController/editUserIcon";

	/**
	 * 用户资料的编辑 修改昵称或者签名 生日接口 城市 教育经历 职业信息
	 */
	private static final String USER_INFORMATION_EDITOR = HTTP_SERVER_PREFIX
			+ "memberRestController/editUser";
	/**
	 * 用户意见反馈接口
	 */
	private static final String USER_FEEDBACK = HTTP_SERVER_PREFIX
			+ "memberRestController/feedBack";
	/**
	 * 重置密码接口
	 */
	private static final String NEW_PWD = HTTP_SERVER_PREFIX
			+ "memberRestController/resetPassword";
	/**
	 * 修改密码接口
	 */
	private static final String MODIFY_THE_PASSWORD = HTTP_SERVER_PREFIX
			+ "memberRestController/editPassword";
	/**
	 * 广告列表接口
	 */
	private static final String AD_LIST = HTTP_SERVER_PREFIX
			+ "admAdvertRestController/queryAdvert";

	/**
	 * 首页课程列表接口
	 */
	private static final String URL_HOME_LIST = HTTP_SERVER_PREFIX
			+ "emSubjectRestController/querySubject";
	/**
	 * 热门推荐接口
	 */
	private static final String URL_HOT = HTTP_SERVER_PREFIX
			+ "emSubjectRestController/queryIsRecoMore";
	/**
	 * 首页Home接口
	 */
	private static final String URL_TYPEMORE = HTTP_SERVER_PREFIX
			+ "emSubjectRestController/querysTypeMore";

	/**
	 * 课程类型接口
	 */
	private static final String URL_CURRICULUM_TYPE = HTTP_SERVER_PREFIX
			+ "emSubjectTypeRest/querySubjectType";
	/**
	 * 课程类型详情
	 */
	private static final String URL_CURRICULUM_DETAIL = HTTP_SERVER_PREFIX
			+ "emSubjectTypeRest/querySubjectTypeDetail";
	/**
	 * 课程大纲目录接口
	 */
	private static final String URL_CURRICULUM_CATALOG = HTTP_SERVER_PREFIX
			+ "emSubjectSectionRestController/queryCourseCatalogue";
	/**
	 * 课程详情
	 */
	private static final String URL_CURRICULUM_DETAILS = HTTP_SERVER_PREFIX
			+ "emSubjectRestController/queryCourseDetails";
	/**
	 * 课程讲义接口
	 */
	private static final String URL_CURRICULUM_HANDOUTS = HTTP_SERVER_PREFIX
			+ "emSubjectSectionRestController/queryCourseHandouts";
	/**
	 * 课程 报名接口
	 */
	private static final String URL_USER_SIGNUP = HTTP_SERVER_PREFIX
			+ "emUserSubjectRestController/addUserSubject";

	/**
	 * 课程分类接口
	 */
	private static final String URL_CURRICULUM_SORT = HTTP_SERVER_PREFIX
			+ "emSubjectRestController/querySubjectPage";
	/**
	 * 学习中心 学习资讯 导航栏
	 */
	private static final String URL_NAV = HTTP_SERVER_PREFIX
			+ "emInformationRestController/queryInfoNav";
	/**
	 * 资讯列表
	 */
	private static final String URL_INFORMATION_LIST = HTTP_SERVER_PREFIX
			+ "emInformationRestController/queryInfo";
	/**
	 * 资讯 详情
	 */
	private static final String URL_INFORMATION_DETAILS = HTTP_SERVER_PREFIX
			+ "emInformationRestController/queryInfoDetails";
	/**
	 * 搜索列表 分类的列表接口
	 */
	private static final String URL_CURRICULUM_LIST = HTTP_SERVER_PREFIX
			+ "emSubjectRestController/querySubjectTypeId";
	/**
	 * 招聘中心 导航接口
	 */
	private static final String URL_ENTERPRISE_NAV = HTTP_SERVER_PREFIX
			+ "emEnterpriseRecruitRestController/queryEnterpriseRecruitNav";
	/**
	 * 招聘中心 招聘列表
	 */
	private static final String URL_ENTERPRISE_LIST = HTTP_SERVER_PREFIX
			+ "emEnterpriseRecruitRestController/queryEnterpriseRecruitList";
	/**
	 * 招聘中心 招聘政策
	 */
	private static final String URL_POLICY_LIST = HTTP_SERVER_PREFIX
			+ "emPolicyRestController/queryPolicy";

	/**
	 * 省份列表
	 */
	private static final String URL_PROVINCE_LIST = HTTP_SERVER_PREFIX
			+ "emPolicyRestController/queryProvince";
	/**
	 * 城市列表
	 */
	private static final String URL_PROVINCE_CITY = HTTP_SERVER_PREFIX
			+ "emPolicyRestController/queryCity";

	/**
	 * 已报名课程
	 */

	private static final String URL_QUERYUSERSUBJECT = HTTP_SERVER_PREFIX
			+ "emUserSubjectRestController/queryUserSubject";
	/**
	 * 企业课程接口
	 */
	private static final String ENTERPRISE_CURRICULUM = HTTP_SERVER_PREFIX
			+ "emUserSubjectRestController/queryUserEnSub";

	/**
	 * 最近学习记录
	 */
	private static final String RECENT_LEARNING_RECORDS = HTTP_SERVER_PREFIX
			+ "emUserSubjectRestController/queryUserStudy";

	/**
	 * 搜索课程
	 */
	private static final String SEARCH_COURSE = HTTP_SERVER_PREFIX
			+ "emSubjectRestController/querySubjectName";

	/**
	 * 保存视频观看时间
	 */
	private static final String SAVE_VIDEO_LENGTH = HTTP_SERVER_PREFIX
			+ "emSubjectDurationRestController/savSubjectDuration";
	/**
	 * 版本检索接口
	 */
	private static final String VERSION_RETRIEVAL = HTTP_SERVER_PREFIX
			+ "memberRestController/queryVersion";
	/**
	 * 获取招聘职位接口
	 */
	private static final String USER_JOB = HTTP_SERVER_PREFIX
			+ "emUserJobRestController/queryUserJobList";
	/**
	 * 获取已观看课程时间
	 */
	private static final String QUERY_PERIODDURATION = HTTP_SERVER_PREFIX
			+ "emSubjectDurationRestController/queryPeriodDuration";
	/**
	 * 查找用户是否获得 课程接口
	 */
	private static final String USER_EXIST = HTTP_SERVER_PREFIX
			+ "emUserSubjectRestController/queryUserExist";
	/**
	 * 用户投递简历接口
	 */
	private static final String USER_ENTERPRISE =HTTP_SERVER_PREFIX+"memberRestController/addEnterpriseUser";
	/**
	 * 获取用户简历接口
	 */
	private static final String USER_RESUME =HTTP_SERVER_PREFIX+"memberRestController/queryUserResume";
	/**
	 * The HTTP helper that every request method posts through. It is assigned once in the
	 * constructor and is never replaced.
	 */
	private AbHttpUtil mAbHttpUtil = null;

	/**
	 * Public, so calling it directly gives an object that getInstance does not cache. The helper
	 * is fetched with the same context the object stores.
	 */
	public HttpApi(Context context) {
		this.mContext = context;

		this.mAbHttpUtil = AbHttpUtil.getInstance(mContext);
	}

	/**
	 * Creates the instance lazily on the first call. A later call returns the cached object and
	 * ignores its context argument, so a different context passed on a later call has no effect.
	 */
	public static HttpApi getInstance(Context context) {
		if (null == instance) {
			instance = new HttpApi(context);
		}
		return instance;
	}

	/**
	 * Pass-through for any URL and form the named methods do not cover. Nothing is added to the
	 * params, not even the token.
	 */
	public void post(String url, AbRequestParams params,
			AbHttpResponseListener listener) {
		mAbHttpUtil.post(url, params, listener);
	}

	/*
	 * String userName; 用户名 String password; 密码 String veriCode; 验证码
	 */
	public void userRegister(String userName, String password,
			String veriCode, AbHttpResponseListener listener) {
		// Sends the credentials and code exactly as given, plus ueType fixed at 0. No value is
		// checked or trimmed before posting.
		AbRequestParams params = new AbRequestParams();
		params.put("userName", userName);
		params.put("password", password);
		params.put("veriCode", veriCode);
		params.put("ueType", 0);
		mAbHttpUtil.post(URL_REG, params, listener);
	}

	/**
	 * Sends only the user name to the existence-check endpoint.
	 */
	public void isExist(String userName, AbHttpResponseListener listener) {
		AbRequestParams params = new AbRequestParams();
		params.put("userName", userName);
		mAbHttpUtil.post(IS_EXIST, params, listener);
	}

	/**
	 * 
	 * @param contactName用户联系名称
	 * @param contactWay联系方式
	 * @param question问题
	 *            反馈内容 token:签名
	 */
	public void UserFeedback(String contactName, String contactWay,
			String question, AbHttpResponseListener listener) {
		// The user name and token are not parameters. They are read from MyPreference at the
		// moment of the call, so the request carries whatever phone and token are stored then.
		AbRequestParams params = new AbRequestParams();
		params.put("userName", MyPreference.getInstance(mContext).getPhone());
		params.put("contactName", contactName);
		params.put("contactWay", contactWay);
		params.put("question", question);
		params.put("token", MyPreference.getInstance(mContext).getToken());
		mAbHttpUtil.post(USER_FEEDBACK, params, listener);
	}

	/**
	 * 判断用户信息
	 * 
	 * @param userName
	 * @param listener
	 */
	public void userData_data(String userName, String token,
			AbHttpResponseListener listener) {
		// Unlike UserFeedback, the token comes from the caller rather than from MyPreference, so
		// the caller decides which session is used.
		AbRequestParams params = new AbRequestParams();
		params.put("userName", userName);
		params.put("token", token);

		mAbHttpUtil.post(URL_REG_DATA, params, listener);
	}

	/**
	 * 用户登陆接口
	 * 
	 * @param phone用户名
	 * @param password密码
	 */
	public void userLogining(String phone, String password,
			AbHttpResponseListener listener) {
		// The phone argument is posted under the key "userName". No token is sent, because login
		// is where a session starts.
		AbRequestParams params = new AbRequestParams();
		params.put("userName", phone);
		params.put("password", password);
		// Prints the phone number to standard output on every login call.
		System.out.println(phone);

		mAbHttpUtil.post(URL_REG_LOGIN, params, listener);
	}

	/**
	 * 用户头像修改
	 * 
	 * @param file
	 * @param listener
	 */
	public void UseaVatarModification(String userName, String token,
			File file, AbHttpResponseListener listener) {
		// Combines text fields and a file part in one form.
		AbRequestParams params = new AbRequestParams();
		params.put("userName", userName);
		params.put("token", token);
		// The file part's key is the file's own name, so a file called avatar.jpg is sent under
		// the field name "avatar.jpg" rather than a fixed key. A null file throws
		// NullPointerException here, before anything is posted.
		params.put(file.getName(), file);
		mAbHttpUtil.post(USER_AVATAR_MODIFICATION, params, listener);
	}

	// 用户资料的编辑 修改昵称或者签名 生日接口 城市 教育经历 职业信息
	public void UserInFormationEditor(String userName, String userInfo,
			String actionType, String token, AbHttpResponseListener listener) {
		// One call carries a single userInfo value together with the actionType string. Both are
		// posted exactly as given, with the caller's token.
		AbRequestParams params = new AbRequestParams();
		params.put("userName", userName);
		params.put("userInfo", userInfo);
		params.put("actionType", actionType);
		params.put("token", token);

		mAbHttpUtil.post(USER_INFORMATION_EDITOR, params, listener);
	}

	/**
	 * 重置密码
	 * 
	 * @param userName用户名
	 * @param password密码
	 */
	public void userResetPassword(String userName, String password,
			String veriCode, AbHttpResponseListener listener) {
		// Authorized by the verification code instead of a token. The new password is sent under
		// "password".
		AbRequestParams params = new AbRequestParams();
		params.put("userName", userName);
		params.put("password", password);
		params.put("veriCode", veriCode);
		mAbHttpUtil.post(NEW_PWD, params, listener);
	}

	/**
	 * 修改密码
	 * 
	 * @param password密码
	 * @param listener
	 */
	public void ModifyThePassword(String password, String passwordtwo,
			AbHttpResponseListener listener) {
		// The first argument is posted as oldPassword and the second as newPassword. The user name
		// and token are taken from MyPreference, as in UserFeedback.
		AbRequestParams params = new AbRequestParams();
		params.put("userName", MyPreference.getInstance(mContext).getPhone());
		params.put("oldPassword", password);
		params.put("newPassword", passwordtwo);
		params.put("token", MyPreference.getInstance(mContext).getToken());

		mAbHttpUtil.post(MODIFY_THE_PASSWORD, params, listener);
	}

	/**
	 * 验证码
	 */
	public void checkCode(String userName, int vtType,
			AbHttpResponseListener listener) {
		// vtType is posted unchanged as an int.
		AbRequestParams params = new AbRequestParams();
		params.put("userName", userName);
		params.put("vtType", vtType);

		mAbHttpUtil.post(CHECK_CODE, params, listener);
	}

	/**
	 * 获取广告图片列表接口
	 */
	public void queryAdvert(AbHttpResponseListener listener) {
		// The form is empty; the endpoint takes no arguments.
		AbRequestParams params = new AbRequestParams();
		mAbHttpUtil.post(AD_LIST, params, listener);
	}

	/**
	 * 课程列表接口
	 */
	public void querySubject(AbHttpResponseListener listener) {
		// Posts an empty form to the home course list endpoint.
		AbRequestParams params = new AbRequestParams();
		mAbHttpUtil.post(URL_HOME_LIST, params, listener);
	}

	/**
	 * 热门推荐接口
	 * 
	 * @param listener
	 * @param pageNo
	 *            当前页
	 * @param pageSize
	 *            页面显示的数量
	 */
	public void queryIsRecoMore(AbHttpResponseListener listener,
			String pageNo, String pageSize) {
		// Paging values are strings here and are posted unchanged.
		AbRequestParams params = new AbRequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		mAbHttpUtil.post(URL_HOT, params, listener);
	}

	// 首页Home接口
	/**
	 * @param sType
	 *            type类型
	 * @param pageNo
	 *            页面显示当前位置
	 * @param priceType
	 *            价格类型，为空时不传
	 * @param synthesizeType
	 *            排序类型，为空时不传
	 */
	public void queryTypeMore(AbHttpResponseListener listener, String sType,
			String pageNo, String priceType, String synthesizeType,
			String pageSize) {
		// sType, pageNo and pageSize are always sent, even when they are empty.
		AbRequestParams params = new AbRequestParams();
		params.put("sType", sType);
		// An empty priceType or synthesizeType leaves that key out of the form. Because equals is
		// called on the argument itself, null throws NullPointerException, so "" is the way to say
		// "not set". Example: priceType "" and synthesizeType "2" gives a form with sType,
		// synthesizeType, pageNo and pageSize only.
		if (!priceType.equals("")) {
			params.put("priceType", priceType);
		}
		if (!synthesizeType.equals("")) {
			params.put("synthesizeType", synthesizeType);
		}
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		mAbHttpUtil.post(URL_TYPEMORE, params, listener);
	}

	/**
	 * 课程类型接口
	 */
	public void querySubjectType(AbHttpResponseListener listener) {
		// Posts an empty form to fetch the course types.
		AbRequestParams params = new AbRequestParams();
		mAbHttpUtil.post(URL_CURRICULUM_TYPE, params, listener);
	}

	/**
	 * 课程类型详情
	 */

	public void querySubjectTypeDetail(AbHttpResponseListener listener,
			int typeId) {
		AbRequestParams params = new AbRequestParams();
		// typeId is posted as an int.
		params.put("typeId", typeId);
		mAbHttpUtil.post(URL_CURRICULUM_DETAIL, params, listener);
	}

	/***
	 * 课程大纲目录接口
	 */
	public void queryCourseCatalogue(AbHttpResponseListener listener,
			String userId, String pid) {
		// pid and userId come from the caller and the token from MyPreference, so a catalogue
		// request always carries the stored session.
		AbRequestParams params = new AbRequestParams();
		params.put("pid", pid);
		params.put("userId", userId);
		params.put("token", MyPreference.getInstance(mContext).getToken());

		mAbHttpUtil.post(URL_CURRICULUM_CATALOG, params, listener);
	}

	/**
	 * 课程详情
	 */
	public void queryCourseDetails(AbHttpResponseListener listener, String pid) {
		// Only the course id is sent; no token.
		AbRequestParams params = new AbRequestParams();
		params.put("pid", pid);

		mAbHttpUtil.post(URL_CURRICULUM_DETAILS, params, listener);
	}

	/**
	 * 课程讲义接口
	 */
	public void queryCourseHandouts(AbHttpResponseListener listener, String pid) {
		// Handouts are requested by course id alone.
		AbRequestParams params = new AbRequestParams();
		params.put("pid", pid);
		mAbHttpUtil.post(URL_CURRICULUM_HANDOUTS, params, listener);
	}

	/**
	 * 课程 报名接口
	 */
	public void addUserSubject(AbHttpResponseListener listener, String userId,
			String subjectId) {
		// Enrols userId in subjectId using the stored token.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("subjectId", subjectId);
		params.put("token", MyPreference.getInstance(mContext).getToken());
		mAbHttpUtil.post(URL_USER_SIGNUP, params, listener);
	}

	/**
	 * 课程分类接口
	 * 
	 * @param listener
	 * @param sType
	 *            :type，为空时不传
	 * @param priceType
	 *            :价格类型，为空时不传
	 * @param synthesizeType
	 *            ：排序类型，为空时不传
	 */
	public void querySubjectPage(AbHttpResponseListener listener, String sType,
			String priceType, String synthesizeType, String pageNo,
			String pageSize) {
		AbRequestParams params = new AbRequestParams();
		// sType is the only filter here that tolerates null; priceType and synthesizeType still
		// throw on null. Example: sType null, priceType "" and synthesizeType "" gives a form with
		// just pageNo and pageSize.
		if (sType != null && !sType.equals("")) {
			params.put("sType", sType);
		}
		if (!priceType.equals("")) {
			params.put("priceType", priceType);
		}
		if (!synthesizeType.equals("")) {
			params.put("synthesizeType", synthesizeType);
		}
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		mAbHttpUtil.post(URL_CURRICULUM_SORT, params, listener);
	}

	/**
	 * 学习中心 学习资讯 导航栏
	 */
	public void queryInfoNav(AbHttpResponseListener listener) {
		// Posts an empty form to fetch the navigation tags.
		AbRequestParams params = new AbRequestParams();
		mAbHttpUtil.post(URL_NAV, params, listener);
	}

	/**
	 * 学习中心 学习资讯 列表
	 */
	public void queryInfo(AbHttpResponseListener listener, String pageNo,
			String pageSize, String tagId) {
		// tagId is always posted, even when it is empty or null.
		AbRequestParams params = new AbRequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("tagId", tagId);

		mAbHttpUtil.post(URL_INFORMATION_LIST, params, listener);
	}

	/**
	 * 资讯的详情
	 */
	public void queryInfoDetails(AbHttpResponseListener listener, String pid) {
		// Detail lookup by pid, with no token.
		AbRequestParams params = new AbRequestParams();
		params.put("pid", pid);
		mAbHttpUtil.post(URL_INFORMATION_DETAILS, params, listener);
	}

	/**
	 * 分类进行跳转的列表
	 */
	public void querySubjectTypeId(AbHttpResponseListener listener,
			String pid, String pageNo, String pageSize) {
		// All three values are posted unconditionally.
		AbRequestParams params = new AbRequestParams();
		params.put("pid", pid);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		mAbHttpUtil.post(URL_CURRICULUM_LIST, params, listener);
	}

	/**
	 * 招聘中心 导航接口
	 */
	public void queryEnterpriseRecruitNav(AbHttpResponseListener listener) {
		// No arguments; empty form.
		AbRequestParams params = new AbRequestParams();
		mAbHttpUtil.post(URL_ENTERPRISE_NAV, params, listener);
	}

	/**
	 * 招聘中心 招聘列表
	 */
	public void queryEnterpriseRecruitList(String pageNo, String pageSize,
			String positionId, String moneyId, String cityId,
			AbHttpResponseListener listener) {
		// pageNo and pageSize are always sent.
		AbRequestParams params = new AbRequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// positionId is dropped when it is null or empty. moneyId and cityId are dropped only when
		// empty, and null throws. Example: positionId null, moneyId "3" and cityId "" sends
		// pageNo, pageSize and moneyId.
		if (positionId != null && !positionId.equals("")) {
			params.put("positionId", positionId);
		}
		if (!moneyId.equals("")) {
			params.put("moneyId", moneyId);
		}
		if (!cityId.equals("")) {
			params.put("cityId", cityId);
		}

		mAbHttpUtil.post(URL_ENTERPRISE_LIST, params, listener);

	}

	/**
	 * 招聘政策 列表
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param cityId
	 * @param listener
	 */
	public void queryPolicy(String pageNo, String pageSize, String cityId,
			AbHttpResponseListener listener) {
		// cityId follows the same empty-means-omit rule, and null throws NullPointerException.
		AbRequestParams params = new AbRequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		if (!cityId.equals("")) {
			params.put("cityId", cityId);
		}
		mAbHttpUtil.post(URL_POLICY_LIST, params, listener);
	}

	/**
	 * 省份列表
	 */
	public void queryProvince(AbHttpResponseListener listener) {
		// Empty form; returns the full province list.
		AbRequestParams params = new AbRequestParams();

		mAbHttpUtil.post(URL_PROVINCE_LIST, params, listener);
	}

	/**
	 * 城市列表接口
	 */
	public void queryCity(String pid, AbHttpResponseListener listener) {
		// pid selects the parent whose cities are listed.
		AbRequestParams params = new AbRequestParams();
		params.put("pid", pid);
		mAbHttpUtil.post(URL_PROVINCE_CITY, params, listener);
	}

	/**
	 * 已报名课程接口
	 * 
	 * @param listener
	 * @param userId
	 *            用户id
	 * @param pageNo当前页
	 * @param pageSize
	 *            页面显示数量
	 */
	public void queryusersuGject(String userId, int pageNo, int pageSize,
			AbHttpResponseListener listener) {
		// Paging values are ints in this method, unlike the string paging elsewhere. The token is
		// read from MyPreference.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("token", MyPreference.getInstance(mContext).getToken());
		mAbHttpUtil.post(URL_QUERYUSERSUBJECT, params, listener);
	}

	/**
	 * 企业课程接口
	 */
	public void enterpriseCurriculum(String userId, int pageNo, int pageSize,
			AbHttpResponseListener listener) {
		// Same form shape as queryusersuGject, posted to the enterprise-course endpoint.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("token", MyPreference.getInstance(mContext).getToken());
		mAbHttpUtil.post(ENTERPRISE_CURRICULUM, params, listener);

	}

	/**
	 * 最近学习记录
	 */
	public void RecentLearningRecords(String userId, int pageNo, int pageSize,
			AbHttpResponseListener listener) {
		// Same userId, paging and stored-token form, posted to the recent-study endpoint.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("token", MyPreference.getInstance(mContext).getToken());
		mAbHttpUtil.post(RECENT_LEARNING_RECORDS, params, listener);
	}

	/**
	 * 搜索课程接口
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param name
	 *            输入搜索资料
	 */
	public void searchCourse(int pageNo, int pageSize, String name,
			AbHttpResponseListener listener) {
		// No token is sent. The search text is posted unchanged under "name".
		AbRequestParams params = new AbRequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("name", name);
		mAbHttpUtil.post(SEARCH_COURSE, params, listener);

	}

	/**
	 * 保存视频观看时间 接口
	 */
	public void savSubjectDuration(String userId, String periodId,
			String periodLookDuration, AbHttpResponseListener listener) {
		// periodLookDuration is passed through as a string. Its unit is not set in this class; it
		// is whatever the caller provides.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("periodId", periodId);
		params.put("periodLookDuration", periodLookDuration);
		params.put("token", MyPreference.getInstance(mContext).getToken());
		mAbHttpUtil.post(SAVE_VIDEO_LENGTH, params, listener);

	}

	/**
	 * 版本检索接口
	 * 
	 * @param listener
	 * @param platform
	 *            系统平台
	 * @param Version当前版本
	 */
	public void versionRetrieval(int platform, String Version,
			AbHttpResponseListener listener) {
		// The Version argument is posted under the lowercase key "version", and platform is posted
		// as an int.
		AbRequestParams params = new AbRequestParams();
		params.put("platform", platform);
		params.put("version", Version);
		mAbHttpUtil.post(VERSION_RETRIEVAL, params, listener);
	}

	/**
	 * 获取招聘职位
	 * 
	 * @param listener
	 * @param pageNo
	 * @param pageSize
	 * @param positionId
	 * @param moneyId
	 * @param cityId
	 */
	public void queryUserJobList(String pageNo, String pageSize,
			String positionId, String moneyId, String cityId,
			AbHttpResponseListener listener) {
		// Uses the same filtering rules as queryEnterpriseRecruitList, including the null check on
		// positionId only, but posts to the user job endpoint.
		AbRequestParams params = new AbRequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		if (positionId != null && !positionId.equals("")) {
			params.put("positionId", positionId);
		}
		if (!moneyId.equals("")) {
			params.put("moneyId", moneyId);
		}
		if (!cityId.equals("")) {
			params.put("cityId", cityId);
		}
		mAbHttpUtil.post(USER_JOB, params, listener);
	}

	/**
	 * 获取已观看课程时间
	 * 
	 * @param userId
	 * @param periodId
	 * @param listener
	 */
	public void queryPeriodDuration(String userId, String periodId,
			AbHttpResponseListener listener) {
		// Asks for the watched time of one period using the stored token. It pairs with
		// savSubjectDuration, which writes under the same userId and periodId keys.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("periodId", periodId);
		params.put("token", MyPreference.getInstance(mContext).getToken());

		mAbHttpUtil.post(QUERY_PERIODDURATION, params, listener);
	}

	/**
	 * 查找用户是否获得课程
	 * 
	 * @param userId
	 * @param subjectId
	 * @param listener
	 */
	public void queryUserExist(String userId, String subjectId,
			AbHttpResponseListener listener) {
		// Checks whether userId holds subjectId, using the same userId and subjectId keys as
		// addUserSubject.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("subjectId", subjectId);
		params.put("token", MyPreference.getInstance(mContext).getToken());

		mAbHttpUtil.post(USER_EXIST, params, listener);
	}
	/**
	 * 用户投递简历
	 * @param userId
	 * @param enterpriseId
	 * @param recruitId
	 * @param listener
	 */
	public void addEnterpriseUser(String userId,String enterpriseId,String recruitId,AbHttpResponseListener listener){
		// All three ids are posted as given, with the token from MyPreference.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("enterpriseId", enterpriseId);
		params.put("recruitId", recruitId);
		params.put("token", MyPreference.getInstance(mContext).getToken());

		mAbHttpUtil.post(USER_ENTERPRISE, params, listener);
	}
	/**
	 * 获取用户简历
	 * @param userId
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public void queryUserResume(String userId,String pageNo,String pageSize,AbHttpResponseListener listener){
		// Paging values are strings here, unlike the int paging in the course-list methods. The
		// token is read from MyPreference.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("token", MyPreference.getInstance(mContext).getToken());

		mAbHttpUtil.post(USER_RESUME, params, listener);
	}
}
