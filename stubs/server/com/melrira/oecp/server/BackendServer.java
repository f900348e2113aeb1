// Replacement of the app's backend (/oecp/rest/) for tests and the start: a JDK HTTP server that keeps users, tokens,
// verification codes, sign-ups, watch times, applications and feedback in memory, answers the catalogue from
// /oecp-data.json filtered and paged by the request, and serves the files that the data names.
package com.melrira.oecp.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

	interface Endpoint {
		JSONObject answer(Map<String, String> p, Map<String, byte[]> files);
	}

	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	private static BackendServer instance;

	private final HttpServer server;
	private final String base;
	private final JSONObject db;
	private final Random random = new Random();
	private final Map<String, JSONObject> users = new LinkedHashMap<>();	// userName -> user
	private final Map<String, JSONObject> tokens = new HashMap<>();		// token -> user
	private final Map<String, String> codes = new HashMap<>();			// userName/vtType -> code
	private final List<JSONObject> signUps = new ArrayList<>();			// {userId, subjectId}, oldest first
	private final List<JSONObject> watched = new ArrayList<>();			// {userId, periodId, seconds}, last saved last
	private final List<JSONObject> applications = new ArrayList<>();	// {userId, recruitId, ctime}
	private final List<JSONObject> feedbacks = new ArrayList<>();
	private final Map<String, byte[]> uploads = new HashMap<>();		// path -> bytes
	private final Map<String, JSONObject> pages = new HashMap<>();		// html path -> data entry
	private final Map<String, JSONObject> periods = new HashMap<>();	// period id -> period (with subjectId)
	private final Map<String, String> positions = new HashMap<>();		// menu3 id -> name
	private int lastUserId;
	private volatile boolean down;

	public static synchronized BackendServer startOnce() {
		if (instance == null) {
			instance = new BackendServer(Integer.getInteger("oecp.port", 18083));
		}
		return instance;
	}

	public static void main(String[] args) {
		System.out.println("[oecp-server] listening on " + startOnce().baseUrl() + "oecp/rest/");
	}

	public synchronized String lastCode(String userName, int vtType) {
		return codes.get(userName + "/" + vtType);
	}

	public synchronized List<JSONObject> feedbacks() {
		return new ArrayList<>(feedbacks);
	}

	/** Sets the newest version that queryVersion compares with (the data file's, 1.1, at start). */
	public synchronized void setNewestVersion(String version) {
		db.getJSONObject("version").put("version", version);
	}

	/** While down, every endpoint answers 503, as a failing backend does: for the app's failure paths. */
	public void setDown(boolean down) {
		this.down = down;
	}

	public String baseUrl() {
		return base;
	}

	private BackendServer(int port) {
		try (InputStream in = BackendServer.class.getResourceAsStream("/oecp-data.json")) {
			db = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		for (JSONObject u : list("users")) {
			users.put(u.getString("userName"), u);
			lastUserId = Math.max(lastUserId, u.getIntValue("id"));
		}
		for (JSONObject s : list("subjects")) {
			for (JSONObject sec : objects(s.getJSONArray("sections"))) {
				for (JSONObject per : objects(sec.getJSONArray("period"))) {
					per.put("subjectId", s.get("id"));
					periods.put(per.getString("id"), per);
				}
			}
		}
		for (JSONObject m1 : list("menu1")) {
			for (JSONObject m2 : objects(m1.getJSONArray("menu2"))) {
				for (JSONObject m3 : objects(m2.getJSONArray("menu3"))) {
					positions.put(m3.getString("id"), m3.getString("type_name"));
				}
			}
		}
		indexPages(db);
		userEndpoints();
		courseEndpoints();
		catalogueEndpoints();
		server.createContext("/files/", this::file);
		server.start();
	}

	// ---------------------------------------------------------------- users

	private void userEndpoints() {
		on("memberRestController/isExist", (p, f) -> {
			if (users.containsKey(need(p, "userName", "请输入手机号"))) {
				throw new Fail("该手机号已注册");
			}
			return ok("该手机号可以注册");
		});
		on("memberRestController/veriCode", (p, f) -> {
			String name = need(p, "userName", "请输入手机号");
			String vtType = p.get("vtType");
			if ("1".equals(vtType) && users.containsKey(name)) {
				throw new Fail("该手机号已注册");
			}
			if ("3".equals(vtType) && !users.containsKey(name)) {
				throw new Fail("用户不存在");
			}
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(name + "/" + vtType, code);
			System.out.println("[oecp-server] SMS to " + name + " (vtType " + vtType + "): 验证码 " + code);
			return ok("验证码已发送");
		});
		on("memberRestController/reg", (p, f) -> {
			String name = need(p, "userName", "请输入手机号");
			if (users.containsKey(name)) {
				throw new Fail("该手机号已注册");
			}
			checkCode(name, 1, p.get("veriCode"));
			JSONObject u = new JSONObject();
			u.put("id", String.valueOf(++lastUserId));
			u.put("userName", name);
			u.put("password", need(p, "password", "请输入密码"));
			u.put("nickName", name);
			u.put("trueName", "");
			u.put("gender", 0);
			users.put(name, u);
			return login(u, "注册成功");
		});
		on("memberRestController/userLogin", (p, f) -> {
			JSONObject u = users.get(need(p, "userName", "请输入手机号"));
			if (u == null) {
				throw new Fail("用户不存在");
			}
			if (!u.getString("password").equals(p.get("password"))) {
				throw new Fail("密码错误");
			}
			return login(u, "登录成功");
		});
		on("memberRestController/queryUser", (p, f) -> {
			JSONObject u = auth(p, "userName");
			JSONObject a = ok("查询成功");
			a.put("mobile", u.get("userName"));
			a.put("nickName", u.get("nickName"));
			a.put("trueName", u.get("trueName"));
			a.put("gender", u.get("gender"));
			a.put("userIcon", url(u.getString("userIcon") != null ? u.getString("userIcon") : "files/img/avatar.png"));
			return a;
		});
		on("memberRestController/editUser", (p, f) -> {
			JSONObject u = auth(p, "userName");
			String info = p.get("userInfo");
			switch (String.valueOf(p.get("actionType"))) {
			case "1":
				u.put("nickName", info);
				break;
			case "2":
				if (!"0".equals(info) && !"1".equals(info) && !"2".equals(info)) {
					throw new Fail("性别有误");
				}
				u.put("gender", Integer.parseInt(info));
				break;
			case "3":
				u.put("trueName", info);
				break;
			default:
				throw new Fail("未知的修改类型");
			}
			return ok("修改成功");
		});
		on("memberRestController/editUserIcon", (p, f) -> {
			JSONObject u = auth(p, "userName");
			if (f.isEmpty()) {
				throw new Fail("没有上传图片");
			}
			String name = f.keySet().iterator().next();
			String path = "files/upload/" + u.getString("id") + "-" + (uploads.size() + 1)
					+ (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
			uploads.put(path, f.get(name));
			u.put("userIcon", path);
			JSONObject a = ok("上传成功");
			a.put("userIcon", url(path));
			return a;
		});
		on("memberRestController/resetPassword", (p, f) -> {
			JSONObject u = users.get(need(p, "userName", "请输入手机号"));
			if (u == null) {
				throw new Fail("用户不存在");
			}
			checkCode(u.getString("userName"), 3, p.get("veriCode"));
			u.put("password", need(p, "password", "请输入密码"));
			return ok("密码重置成功");
		});
		on("memberRestController/editPassword", (p, f) -> {
			JSONObject u = auth(p, "userName");
			if (!u.getString("password").equals(p.get("oldPassword"))) {
				throw new Fail("原密码错误");
			}
			u.put("password", need(p, "newPassword", "请输入新密码"));
			return ok("修改成功");
		});
		on("memberRestController/feedBack", (p, f) -> {
			auth(p, "userName");
			JSONObject fb = new JSONObject(true);
			for (String k : new String[] { "userName", "contactName", "contactWay", "question" }) {
				fb.put(k, p.get(k));
			}
			feedbacks.add(fb);
			return ok("反馈成功");
		});
		on("memberRestController/queryVersion", (p, f) -> {
			JSONObject v = db.getJSONObject("version");
			if (compareVersions(v.getString("version"), p.get("version")) <= 0) {
				throw new Fail("已是最新版本");
			}
			return ok("发现新版本", pick(v, "download"));
		});
		on("memberRestController/addEnterpriseUser", (p, f) -> {
			JSONObject u = auth(p, "userId");
			JSONObject r = find("recruits", p.get("recruitId"), "职位不存在");
			for (JSONObject a : applications) {
				if (a.get("userId").equals(u.get("id")) && a.get("recruitId").equals(r.get("id"))) {
					throw new Fail("您已投递过该职位");
				}
			}
			JSONObject a = new JSONObject();
			a.put("userId", u.get("id"));
			a.put("recruitId", r.get("id"));
			a.put("ctime", now());
			applications.add(a);
			return ok("投递成功");
		});
		on("memberRestController/queryUserResume", (p, f) -> {
			JSONObject u = auth(p, "userId");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject a : applications) {
				if (a.get("userId").equals(u.get("id"))) {
					JSONObject row = recruit(find("recruits", a.getString("recruitId"), "职位不存在"));
					row.put("ctime", a.get("ctime"));
					rows.add(0, row);
				}
			}
			return page(rows, p);
		});
	}

	// ---------------------------------------------------------------- the user's courses

	private void courseEndpoints() {
		on("emUserSubjectRestController/addUserSubject", (p, f) -> {
			JSONObject u = auth(p, "userId");
			JSONObject s = find("subjects", p.get("subjectId"), "课程不存在");
			if (signedUp(u, s)) {
				throw new Fail("您已报名该课程");
			}
			JSONObject su = new JSONObject();
			su.put("userId", u.get("id"));
			su.put("subjectId", s.get("id"));
			signUps.add(su);
			return ok("报名成功");
		});
		on("emUserSubjectRestController/queryUserExist", (p, f) -> {
			JSONObject u = auth(p, "userId");
			if (!signedUp(u, find("subjects", p.get("subjectId"), "课程不存在"))) {
				throw new Fail("未报名该课程");
			}
			return ok("已报名该课程");
		});
		on("emUserSubjectRestController/queryUserSubject", (p, f) -> lessons(p, false));
		on("emUserSubjectRestController/queryUserEnSub", (p, f) -> lessons(p, true));
		on("emUserSubjectRestController/queryUserStudy", (p, f) -> {
			JSONObject u = auth(p, "userId");
			List<JSONObject> rows = new ArrayList<>();
			List<Object> seen = new ArrayList<>();
			for (int i = watched.size() - 1; i >= 0; i--) {
				JSONObject w = watched.get(i);
				Object subjectId = periods.get(w.getString("periodId")).get("subjectId");
				if (w.get("userId").equals(u.get("id")) && !seen.contains(subjectId)) {
					seen.add(subjectId);
					rows.add(lesson(u, find("subjects", String.valueOf(subjectId), "课程不存在")));
				}
			}
			return page(rows, p);
		});
		on("emSubjectDurationRestController/savSubjectDuration", (p, f) -> {
			JSONObject u = auth(p, "userId");
			JSONObject per = period(p.get("periodId"));
			int seconds = toInt(p.get("periodLookDuration"), -1);
			if (seconds < 0) {
				throw new Fail("观看时长有误");
			}
			watched.remove(watch(u, per));
			JSONObject w = new JSONObject();
			w.put("userId", u.get("id"));
			w.put("periodId", per.getString("id"));
			w.put("seconds", seconds);
			watched.add(w);
			return ok("保存成功");
		});
		on("emSubjectDurationRestController/queryPeriodDuration", (p, f) -> {
			JSONObject u = auth(p, "userId");
			JSONObject per = period(p.get("periodId"));
			JSONObject d = pick(per, "period_name", "period_url");
			d.put("period_look_duration", seconds(u, per));
			return ok("查询成功", d);
		});
		// The catalogue is shown before log-in too: a valid token only adds the user's watch times.
		on("emSubjectSectionRestController/queryCourseCatalogue", (p, f) -> {
			JSONObject s = find("subjects", p.get("pid"), "课程不存在");
			JSONObject u = tokens.get(p.get("token"));
			if (u != null && !u.getString("id").equals(p.get("userId"))) {
				u = null;
			}
			JSONArray data = new JSONArray();
			for (JSONObject sec : objects(s.getJSONArray("sections"))) {
				JSONObject row = pick(sec, "sectionName");
				row.put("subjectName", s.get("subject_name"));
				row.put("teacherName", s.get("teacherName"));
				JSONArray list = new JSONArray();
				for (JSONObject per : objects(sec.getJSONArray("period"))) {
					JSONObject item = pick(per, "id", "period_name", "period_url");
					item.put("period_look_duration", u == null ? 0 : seconds(u, per));
					list.add(item);
				}
				row.put("period", list);
				data.add(row);
			}
			return ok("查询成功", data);
		});
	}

	private JSONObject lessons(Map<String, String> p, boolean enterpriseOnly) {
		JSONObject u = auth(p, "userId");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject su : signUps) {
			JSONObject s = find("subjects", su.getString("subjectId"), "课程不存在");
			if (su.get("userId").equals(u.get("id")) && (!enterpriseOnly || s.getBooleanValue("enterprise"))) {
				rows.add(0, lesson(u, s));
			}
		}
		return page(rows, p);
	}

	private JSONObject lesson(JSONObject u, JSONObject s) {
		JSONObject row = pick(s, "id", "subject_name", "subject_icon", "subject_hour");
		int total = 0;
		int seen = 0;
		for (JSONObject per : periods.values()) {
			if (per.get("subjectId").equals(s.get("id"))) {
				total += per.getIntValue("duration");
				seen += Math.min(seconds(u, per), per.getIntValue("duration"));
			}
		}
		row.put("ratio", total == 0 ? 0 : seen * 100 / total);
		return row;
	}

	private boolean signedUp(JSONObject u, JSONObject s) {
		for (JSONObject su : signUps) {
			if (su.get("userId").equals(u.get("id")) && su.get("subjectId").equals(s.get("id"))) {
				return true;
			}
		}
		return false;
	}

	private JSONObject watch(JSONObject u, JSONObject per) {
		for (JSONObject w : watched) {
			if (w.get("userId").equals(u.get("id")) && w.getString("periodId").equals(per.getString("id"))) {
				return w;
			}
		}
		return null;
	}

	private int seconds(JSONObject u, JSONObject per) {
		JSONObject w = watch(u, per);
		return w == null ? 0 : w.getIntValue("seconds");
	}

	private JSONObject period(String id) {
		JSONObject per = periods.get(id);
		if (per == null) {
			throw new Fail("课时不存在");
		}
		return per;
	}

	// ---------------------------------------------------------------- catalogue

	private void catalogueEndpoints() {
		on("admAdvertRestController/queryAdvert", (p, f) -> {
			JSONArray ads = new JSONArray();
			for (JSONObject a : list("adverts")) {
				ads.add(pick(a, "filePath", "fp"));
			}
			JSONObject a = ok("查询成功");
			a.put("advertList", ads);
			return a;
		});
		on("emSubjectRestController/querySubject", (p, f) -> {
			JSONObject a = ok("查询成功");
			a.put("hot", home("0"));
			a.put("employ", home("1"));
			a.put("entrep", home("2"));
			return a;
		});
		on("emSubjectRestController/querysTypeMore", (p, f) -> subjects(p));
		on("emSubjectRestController/querySubjectPage", (p, f) -> subjects(p));
		on("emSubjectRestController/querySubjectName", (p, f) -> subjects(p));
		on("emSubjectTypeRest/querySubjectType", (p, f) -> ok("查询成功", db.getJSONArray("types")));
		on("emSubjectTypeRest/querySubjectTypeDetail", (p, f) -> {
			JSONArray data = new JSONArray();
			for (JSONObject t : list("types")) {
				if (t.getString("typeId").equals(p.get("typeId")) && t.containsKey("levels")) {
					data.addAll(t.getJSONArray("levels"));
				}
			}
			return ok("查询成功", data);
		});
		on("emSubjectRestController/queryCourseDetails", (p, f) -> {
			JSONObject d = new JSONObject();
			d.put("content", find("subjects", p.get("pid"), "课程不存在").get("detail"));
			return ok("查询成功", d);
		});
		on("emSubjectSectionRestController/queryCourseHandouts", (p, f) -> ok("查询成功", pick(period(p.get("pid")), "period_word")));
		on("emInformationRestController/queryInfoNav", (p, f) -> ok("查询成功", db.getJSONArray("infoNav")));
		on("emInformationRestController/queryInfo", (p, f) -> {
			String tag = "0".equals(p.get("tagId")) ? null : p.get("tagId");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject i : list("info")) {
				if (matches(i.get("tagId"), tag)) {
					rows.add(pick(i, "id", "title", "rtime", "info_image", "content"));
				}
			}
			return page(rows, p);
		});
		on("emPolicyRestController/queryPolicy", (p, f) -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject i : list("policies")) {
				if (matches(i.get("cityId"), p.get("cityId"))) {
					rows.add(pick(i, "id", "title", "rtime", "content"));
				}
			}
			return page(rows, p);
		});
		on("emPolicyRestController/queryProvince", (p, f) -> ok("查询成功", db.getJSONArray("provinces")));
		on("emPolicyRestController/queryCity", (p, f) -> {
			JSONArray data = new JSONArray();
			for (JSONObject c : list("cities")) {
				if (matches(c.get("pid"), p.get("pid"))) {
					data.add(c);
				}
			}
			return ok("查询成功", data);
		});
		on("emEnterpriseRecruitRestController/queryEnterpriseRecruitNav", (p, f) -> {
			JSONObject a = ok("查询成功");
			a.put("menu1", db.get("menu1"));
			a.put("monthPay", db.get("monthPay"));
			a.put("wordAddress", db.get("cities"));
			return a;
		});
		on("emEnterpriseRecruitRestController/queryEnterpriseRecruitList", (p, f) -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : jobFilter("recruits", p)) {
				rows.add(recruit(r));
			}
			return page(rows, p);
		});
		on("emUserJobRestController/queryUserJobList", (p, f) -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject s : jobFilter("seekers", p)) {
				JSONObject row = pick(s, "id", "member_name", "gender", "education", "wordYear", "html_url");
				row.put("type_name", positions.get(s.getString("positionId")));
				row.put("name", find("cities", s.getString("cityId"), "城市不存在").get("name"));
				row.put("pay", find("monthPay", s.getString("moneyId"), "薪资不存在").get("dict_name"));
				rows.add(row);
			}
			return page(rows, p);
		});
	}

	/**
	 * querysTypeMore (sType 0 hot, 1/2 category, 3 all), querySubjectPage (sType a sub-category id) and
	 * querySubjectName (no sType, the courses whose name holds the given name).
	 */
	private JSONObject subjects(Map<String, String> p) {
		String sType = p.get("sType");
		String name = p.getOrDefault("name", "").toLowerCase();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : list("subjects")) {
			boolean type = sType == null || sType.isEmpty() || sType.equals("3")
					|| (sType.equals("0") ? s.getBooleanValue("hot") : sType.equals(s.getString("typeId")) || sType.equals(s.getString("levelId")));
			if (type && matches(s.get("is_free"), p.get("priceType")) && s.getString("subject_name").toLowerCase().contains(name)) {
				rows.add(s);
			}
		}
		if ("1".equals(p.get("synthesizeType"))) {
			rows.sort(Comparator.comparing((JSONObject s) -> s.getString("ctime")).reversed());
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : rows) {
			out.add(pick(s, "id", "subject_name", "subject_hour", "is_free", "price", "subject_icon"));
		}
		return page(out, p);
	}

	private JSONArray home(String sType) {
		JSONArray out = new JSONArray();
		for (JSONObject s : list("subjects")) {
			if (out.size() < 4 && (sType.equals("0") ? s.getBooleanValue("hot") : sType.equals(s.getString("typeId")))) {
				JSONObject h = new JSONObject(true);
				h.put("id", s.get("id"));
				h.put("subjectName", s.get("subject_name"));
				h.put("subjectHour", s.get("subject_hour"));
				h.put("isFree", s.get("is_free"));
				h.put("price", s.get("price"));
				h.put("subjectIcon", url(s.getString("subject_icon")));
				out.add(h);
			}
		}
		return out;
	}

	private List<JSONObject> jobFilter(String name, Map<String, String> p) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : list(name)) {
			if (matches(r.get("positionId"), p.get("positionId")) && matches(r.get("moneyId"), p.get("moneyId"))
					&& matches(r.get("cityId"), p.get("cityId"))) {
				rows.add(r);
			}
		}
		return rows;
	}

	private JSONObject recruit(JSONObject r) {
		JSONObject e = find("enterprises", r.getString("eeid"), "企业不存在");
		JSONObject row = pick(r, "id", "eeid", "rtime", "suffer", "education", "content");
		row.put("typeName", positions.get(r.getString("positionId")));
		row.put("pay", find("monthPay", r.getString("moneyId"), "薪资不存在").get("dict_name"));
		row.put("cityName", find("cities", r.getString("cityId"), "城市不存在").get("name"));
		row.put("firmName", e.get("firmName"));
		row.put("industry", e.get("industry"));
		return row;
	}

	// ---------------------------------------------------------------- helpers

	private JSONObject login(JSONObject u, String msg) {
		tokens.remove(u.getString("token"));
		String token = UUID.randomUUID().toString().replace("-", "");
		u.put("token", token);
		tokens.put(token, u);
		JSONObject a = ok(msg);
		a.put("userId", u.get("id"));
		a.put("userName", u.get("userName"));
		a.put("token", token);
		return a;
	}

	/** The user of the request's token, which must be the one named by the key (userName or userId). */
	private JSONObject auth(Map<String, String> p, String key) {
		String who = need(p, key, "用户未登录");
		JSONObject u = tokens.get(p.get("token"));
		if (u == null || !who.equals(u.getString(key.equals("userId") ? "id" : "userName"))) {
			throw new Fail("TOKEN失效");
		}
		return u;
	}

	private void checkCode(String userName, int vtType, String code) {
		if (code == null || !code.equals(codes.get(userName + "/" + vtType))) {
			throw new Fail("验证码错误");
		}
	}

	private static String need(Map<String, String> p, String key, String msg) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) {
			throw new Fail(msg);
		}
		return v;
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? toInt(x[i], 0) : 0, i < y.length ? toInt(y[i], 0) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int toInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** An absent or empty wanted value matches everything. */
	private static boolean matches(Object value, String wanted) {
		return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
	}

	private List<JSONObject> list(String name) {
		return objects(db.getJSONArray(name));
	}

	private static List<JSONObject> objects(JSONArray a) {
		List<JSONObject> out = new ArrayList<>();
		if (a != null) {
			for (int i = 0; i < a.size(); i++) {
				out.add(a.getJSONObject(i));
			}
		}
		return out;
	}

	private JSONObject find(String name, String id, String msg) {
		for (JSONObject o : list(name)) {
			if (o.getString("id").equals(id)) {
				return o;
			}
		}
		throw new Fail(msg);
	}

	/** A copy of the given keys, with the data's relative file paths made into URLs of this server. */
	private JSONObject pick(JSONObject src, String... keys) {
		JSONObject out = new JSONObject(true);
		for (String k : keys) {
			Object v = src.get(k);
			out.put(k, v instanceof String && ((String) v).startsWith("files/") ? url((String) v) : v);
		}
		return out;
	}

	private String url(String path) {
		return base + path;
	}

	private static JSONObject ok(String msg) {
		JSONObject a = new JSONObject(true);
		a.put("success", "true");
		a.put("msg", msg);
		return a;
	}

	private static JSONObject ok(String msg, Object data) {
		JSONObject a = ok(msg);
		a.put("data", data);
		return a;
	}

	private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
		int no = Math.max(1, toInt(p.get("pageNo"), 1));
		int size = Math.max(1, toInt(p.get("pageSize"), 10));
		int from = Math.min(rows.size(), (no - 1) * size);
		return ok("查询成功", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// ---------------------------------------------------------------- HTTP

	private void on(String name, Endpoint endpoint) {
		final String path = "/oecp/rest/" + name;
		server.createContext(path, ex -> {
			if (!ex.getRequestURI().getPath().equals(path)) {
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
				return;
			}
			if (down) {
				send(ex, 503, "text/plain", "unavailable".getBytes(UTF_8));
				return;
			}
			JSONObject answer;
			try {
				Map<String, String> p = new HashMap<>();
				Map<String, byte[]> files = new LinkedHashMap<>();
				read(ex, p, files);
				synchronized (this) {
					answer = endpoint.answer(p, files);
				}
			} catch (Fail e) {
				answer = new JSONObject(true);
				answer.put("success", "false");
				answer.put("msg", e.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
				return;
			}
			send(ex, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(UTF_8));
		});
	}

	private static void read(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.startsWith("multipart/")) {
			form(new String(body, UTF_8), p);
			return;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
		Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = name.matcher(h < 0 ? "" : part.substring(0, h));
			if (!n.find()) {
				continue;
			}
			String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			Matcher fn = fileName.matcher(part.substring(0, h));
			if (fn.find()) {
				files.put(fn.group(1), value.getBytes(ISO_8859_1));
			} else {
				p.put(n.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
			}
		}
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
			p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---------------------------------------------------------------- files

	/** Every data entry that names an html page under files/ gives that page (its title and text). */
	private void indexPages(Object node) {
		if (node instanceof JSONArray) {
			for (Object o : (JSONArray) node) {
				indexPages(o);
			}
		} else if (node instanceof JSONObject) {
			for (Object v : ((JSONObject) node).values()) {
				if (v instanceof String && ((String) v).startsWith("files/") && ((String) v).endsWith(".html")) {
					pages.put((String) v, (JSONObject) node);
				}
				indexPages(v);
			}
		}
	}

	private void file(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] body;
		synchronized (this) {
			body = uploads.get(path);
		}
		if (body == null) {
			try (InputStream in = BackendServer.class.getResourceAsStream("/" + path)) {
				body = in == null ? null : in.readAllBytes();
			}
		}
		JSONObject page = pages.get(path);
		if (body == null && page != null) {
			String title = page.getString(page.containsKey("title") ? "title" : page.containsKey("period_name") ? "period_name" : "member_name");
			body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
					+ "</h3><p>" + page.getString("text") + "</p></body></html>").getBytes(UTF_8);
		}
		if (body == null && path.endsWith(".png")) {
			BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
			g.fillRect(0, 0, 96, 64);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			body = out.toByteArray();
		}
		if (body == null) {
			send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			return;
		}
		String ext = path.substring(path.lastIndexOf('.') + 1);
		Map<String, String> types = Map.of("png", "image/png", "jpg", "image/jpeg", "html", "text/html;charset=utf-8",
				"mp4", "video/mp4", "apk", "application/vnd.android.package-archive");
		send(ex, 200, types.getOrDefault(ext, "application/octet-stream"), body);
	}
}
