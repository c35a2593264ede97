/*
 * Stand-in for the app's backend at http://api.service.example/ (the real one cannot be had).
 * A small HTTP server on port 80 of the address stubs/hosts gives the host (127.0.0.1) that answers the
 * app's calls. It keeps accounts, babies, answers and results in memory and
 * computes each reply from what it was sent and has stored; its questions and games are read
 * from bank.json beside it, and pic.png serves as every picture.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

	private static final String DIR = "stubs/server/backend/";
	private static final String HOST = "api.service.example";
	private static final String PIC = "http://api.service.example/pic.png";
	/** Robolectric may load this class once per sandbox, so the running server is kept JVM-wide: its reset sits in the system properties. */
	private static final String KEY = "backend.stand-in.reset";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final int[] AREAS = { 72, 73, 74, 75 };
	/** Sensory keys (keywordnew_id), titles and the areas each is read from. */
	private static final Object[][] SENSES = { { "1", "触觉", 73, 72 }, { "3", "视觉", 74, 72 }, { "4", "听觉", 75, 73 },
			{ "7", "前庭觉", 72 }, { "11", "肌肉关节觉", 72, 74 } };

	static class Q { int id, area, k2, from, to, place; String title, content; }
	static class Account { String uid; Baby baby; long vipUntil; }
	static class Baby { String bid, uid, sex, birthday; TreeMap<Integer, Result> results = new TreeMap<Integer, Result>(); }
	/** One result per baby and age; answers by artical_id (month * 10000 + question id). */
	static class Result { int id, age, testage, over; long date, stamp; TreeMap<Integer, String> answers = new TreeMap<Integer, String>(); }

	private static final Map<Integer, Q> questions = new TreeMap<Integer, Q>();
	private static final List<Q> games = new ArrayList<Q>();
	private static JsonObject bank;
	private static byte[] pic;
	private static final Map<String, Account> byDevice = new HashMap<String, Account>(), byUid = new HashMap<String, Account>();
	private static final Map<String, Baby> babies = new HashMap<String, Baby>();
	private static final Set<String> tested = new HashSet<String>();
	private static int seq = 10000;

	/** Starts the server once per JVM; its threads are daemons. */
	public static synchronized void start() {
		if (System.getProperties().get(KEY) != null)
			return;
		try {
			bank = JsonParser.parseString(Files.readString(Path.of(DIR + "bank.json"))).getAsJsonObject();
			games.clear();
			for (JsonElement band : bank.getAsJsonArray("bands")) {
				int[] places = new int[4];
				for (JsonElement e : band.getAsJsonObject().getAsJsonArray("q")) {
					Q q = q(e.getAsJsonArray());
					q.from = band.getAsJsonObject().get("from").getAsInt();
					q.to = band.getAsJsonObject().get("to").getAsInt();
					q.place = places[q.area - 72]++;
					questions.put(q.id, q);
				}
			}
			for (JsonElement e : bank.getAsJsonArray("games"))
				games.add(q(e.getAsJsonArray()));
			pic = Files.readAllBytes(Path.of(DIR + "pic.png"));
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
			s.createContext("/", BackendServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
			// The dispatcher thread takes the daemon state of the thread that starts it.
			Thread t = new Thread(s::start);
			t.setDaemon(true);
			t.start();
			t.join();
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in: " + e, e);
		}
		System.getProperties().put(KEY, (Runnable) BackendServer::clear);
	}

	/** Forgets every account, baby, answer and result, so that tests can repeat. */
	public static synchronized void reset() {
		Object r = System.getProperties().get(KEY);
		if (r != null)
			((Runnable) r).run();
	}

	private static synchronized void clear() {
		byDevice.clear();
		byUid.clear();
		babies.clear();
		tested.clear();
	}

	private static Q q(JsonArray a) {
		Q q = new Q();
		q.id = a.get(0).getAsInt();
		q.area = a.get(1).getAsInt();
		q.k2 = a.get(2).getAsInt();
		q.title = a.get(3).getAsString();
		q.content = a.get(4).getAsString();
		return q;
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			Map<String, String> p = new LinkedHashMap<String, String>();
			params(ex.getRequestURI().getRawQuery(), p);
			params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			Object reply;
			synchronized (BackendServer.class) {
				reply = route(ex.getRequestURI().getPath(), p);
			}
			if (reply instanceof byte[]) {
				body = (byte[]) reply;
				type = "image/png";
			} else {
				if (reply == null) {
					status = 404;
					reply = m("code", "1", "errCode", "1", "msg", "没有该接口");
				}
				body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			body = GSON.toJson(m("code", "1", "errCode", "1", "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Query string and urlencoded form body alike. */
	private static void params(String raw, Map<String, String> p) {
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static Object route(String path, Map<String, String> p) throws Exception {
		String action = p.get("controller") + "." + p.get("action");
		switch (path) {
		case "/pic.png":
			return pic;
		case "/tv.php":
			return tv(p);
		case "/bodoo2.52.php":
			return action.equals("TestTv.GetResutlByAnswer") ? answer(p) : null;
		case "/api.php":
		case "/api2.52.php":
			return action.equals("TestTv.GetTestAllByBid") ? history(p) : null;
		case "/api2.60.php":
			return action.equals("vip.Vip") ? vip(p) : null;
		}
		return null;
	}

	/** tv.php?callback=OBJECT.METHOD&params=['a',...]&sign=MD5 as GetSpliceUrl makes them. */
	private static Object tv(Map<String, String> p) throws Exception {
		String cb = String.valueOf(p.get("callback")), raw = String.valueOf(p.get("params"));
		boolean code = cb.equals("test.feedback");
		byte[] md5 = MessageDigest.getInstance("MD5").digest(
				("callback=" + cb + "&params=" + raw + "&YOUR_SIGN_KEY").getBytes(StandardCharsets.UTF_8));
		StringBuilder sign = new StringBuilder();
		for (byte b : md5)
			sign.append(String.format("%02x", b));
		if (!sign.toString().equalsIgnoreCase(p.get("sign")))
			return err(code, "签名错误");
		List<String> a = new ArrayList<String>();
		Matcher mt = Pattern.compile("'([^']*)'").matcher(raw);
		while (mt.find())
			a.add(mt.group(1));
		Account acc = a.isEmpty() ? null : byUid.get(a.get(0));
		switch (cb + "/" + a.size()) {
		case "user.checkauth/1": {
			if (a.get(0).isEmpty())
				return err(false, "没有设备号");
			acc = byDevice.get(a.get(0));
			if (acc == null) {
				acc = new Account();
				acc.uid = String.valueOf(++seq);
				byDevice.put(a.get(0), acc);
				byUid.put(acc.uid, acc);
			}
			Baby b = acc.baby;
			Result last = latest(b);
			return m("errCode", "0", "info", m("uid", acc.uid, "bid", b == null ? "" : b.bid, "sex", b == null ? "" : b.sex,
					"birthday", b == null ? "" : b.birthday, "age", testAge(b), "date", last == null ? "" : "" + last.date,
					"testcount", "" + tested.size(), "email", ""));
		}
		case "user.updatebaby/3": {
			try {
				LocalDate.parse(a.get(2));
			} catch (Exception e) {
				acc = null;
			}
			if (acc == null)
				return err(false, "没有该用户或生日不对");
			if (acc.baby == null) {
				acc.baby = new Baby();
				acc.baby.bid = String.valueOf(++seq);
				acc.baby.uid = acc.uid;
				babies.put(acc.baby.bid, acc.baby);
			}
			acc.baby.sex = a.get(1);
			acc.baby.birthday = a.get(2);
			return m("errCode", "0", "info", m("uid", acc.uid, "birthday", acc.baby.birthday, "bid", acc.baby.bid,
					"age", age(acc.baby), "b_sex", acc.baby.sex, "email", ""));
		}
		case "user.delBaby/1": {
			Baby b = babies.remove(a.get(0));
			if (b == null)
				return err(false, "没有该宝宝");
			byUid.get(b.uid).baby = null;
			return m("errCode", "0");
		}
		case "user.getunreadcount/2":
			if (acc == null)
				return err(false, "没有该用户");
			return m("errCode", "0", "info", m("isVip", "" + Math.max(0, (acc.vipUntil - System.currentTimeMillis()) / 1000)));
		case "pay.erweima/1":
			return acc == null ? err(false, "没有该用户") : pic;
		case "test.feedback/3": {
			Baby b = babies.get(a.get(0));
			Result r = b == null ? null : b.results.get(num(a.get(1)));
			if (r == null)
				return err(true, "没有该测评结果");
			List<Object> msg = new ArrayList<Object>();
			for (Map.Entry<Integer, String> e : r.answers.entrySet()) {
				Q q = question(e.getKey());
				if (a.get(2).equals("" + q.area))
					msg.add(m("bage", "" + e.getKey() / 10000, "content", q.content, "answer", e.getValue(),
							"difficulty", f(difficulty(e.getKey()))));
			}
			return m("code", "0", "msg", msg);
		}
		}
		return err(code, "没有该接口或参数不对");
	}

	/** GetResutlByAnswer: the questions for testage, or stores the answers and gives the result (or the over-age questions). */
	private static Object answer(Map<String, String> p) {
		Baby b = babies.get(p.get("bid"));
		int age = num(p.get("age")), testage = num(p.get("testage"));
		if (b == null || !b.uid.equals(p.get("uid")) || age < 0)
			return err(true, "没有该宝宝或月龄不对");
		TreeMap<Integer, String> given = new TreeMap<Integer, String>();
		for (Map.Entry<String, String> e : p.entrySet())
			if (e.getKey().startsWith("answer[") && e.getKey().endsWith("]")) {
				int id = num(e.getKey().substring(7, e.getKey().length() - 1));
				if (question(id) == null || !e.getValue().matches("[123]"))
					return err(true, "没有该题目或答案不对: " + e.getKey());
				given.put(id, e.getValue());
			}
		Result r = b.results.get(age);
		if (given.isEmpty())
			return r == null ? questionsReply(testage) : resultReply(r);
		if (r == null) {
			r = new Result();
			r.id = ++seq;
			r.age = age;
			b.results.put(age, r);
		}
		r.answers.putAll(given);
		r.testage = Math.max(r.testage, testage);
		r.date = System.currentTimeMillis() / 1000;
		r.stamp = ++seq;
		tested.add(b.uid);
		// Every answer yes: the test went past the baby's age up to this testage; offer the next month if it has questions.
		if (!given.containsValue("2") && !given.containsValue("3")) {
			r.over = Math.max(r.over, testage - age);
			if (!questionsAt(testage + 1).isEmpty())
				return questionsReply(testage + 1);
		}
		return resultReply(r);
	}

	private static Object questionsReply(int t) {
		List<Object> list = new ArrayList<Object>();
		for (Q q : questionsAt(t))
			list.add(m("category_id", "" + t, "information_id", "" + q.id, "title", q.title, "pic_url", PIC,
					"content", q.content, "artical_id", "" + (t * 10000 + q.id),
					"keyword", List.of(m("title", name("areas", q.area), "keyword_id", "" + q.area)),
					"keyword2", List.of(m("title", name("abilities", q.k2), "keywordnew_id", "" + q.k2))));
		if (list.isEmpty())
			return err(true, "没有该月龄的题目");
		return m("code", "0", "isTest", 1, "testage", t, "folder", List.of(m("artical", list)));
	}

	/** The result with games: up = the two weakest areas (their first games), folder = the two strongest (their last games). */
	private static Object resultReply(Result r) {
		double[] ra = ratios(r);
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++)
			if (ra[i] >= 0)
				order.add(i);
		order.sort((x, y) -> Double.compare(ra[x], ra[y]));
		int n = order.size();
		return m("code", "0", "isTest", 0, "testage", r.testage,
				"score", m("total", big(r), "feelr", ra[1] < 0 ? 0 : ra[1], "actionr", ra[0] < 0 ? 0 : ra[0],
						"knowr", ra[2] < 0 ? 0 : ra[2], "languager", ra[3] < 0 ? 0 : ra[3]),
				"up", List.of(m("artical", games(order.get(0), true)), m("artical", games(order.get(1), true))),
				"folder", List.of(m("artical", games(order.get(n - 1), false)), m("artical", games(order.get(n - 2), false))));
	}

	private static List<Object> games(int i, boolean weak) {
		List<Object> list = new ArrayList<Object>();
		List<Q> area = new ArrayList<Q>();
		for (Q g : games)
			if (g.area == AREAS[i])
				area.add(g);
		for (Q g : weak ? area.subList(0, area.size() / 2) : area.subList(area.size() / 2, area.size()))
			list.add(m("testgame_category_id", g.id, "testgame_information_id", "" + g.id, "title", g.title,
					"content", g.content, "pic_url", PIC,
					"keyword", List.of(m("testgame_keyword_id", "" + (g.area - 71), "title", name("areas", g.area))),
					"keyword2", List.of(m("keyword2_id", "" + (g.k2 + 16), "title", name("abilities", g.k2),
							"desctext", "锻炼宝宝的" + name("abilities", g.k2) + "。"))));
		return list;
	}

	/** GetTestAllByBid: every result of the baby, by age. */
	private static Object history(Map<String, String> p) {
		Baby b = babies.get(p.get("baby_id"));
		if (b == null || !b.uid.equals(p.get("uid")))
			return err(true, "没有该宝宝");
		List<Object> folder = new ArrayList<Object>();
		for (Result r : b.results.values()) {
			double[] ra = ratios(r);
			// Sensory levels from the area ratios: a sense takes the mean of its areas that the result
			// covers; state "1" (normal) at 0.6 and up, else "2" (strengthen); level is its grade;
			// xuexi, qingxu, shenti are its mean with cognition, emotion, motor, huanjing itself, in percent.
			Map<String, Object> senses = new LinkedHashMap<String, Object>();
			for (Object[] s : SENSES) {
				double sum = 0;
				int k = 0;
				for (int j = 2; j < s.length; j++)
					if (ra[(Integer) s[j] - 72] >= 0) {
						sum += ra[(Integer) s[j] - 72];
						k++;
					}
				double v = sum / k;
				boolean ok = v >= 0.6;
				senses.put((String) s[0], m("test_keyword_level_id", "" + (r.id * 100 + num((String) s[0])),
						"keywordnew_id", s[0], "title", s[1], "state", ok ? "1" : "2",
						"desctext", s[1] + (ok ? "发展良好，继续多和宝宝做相关的游戏。" : "需要加强，建议每天和宝宝做相关的训练游戏。"),
						"level", grade(v), "xuexi", pct(v, ra[2]), "qingxu", pct(v, ra[1]), "huanjing", pct(v, v),
						"shenti", pct(v, ra[0])));
			}
			folder.add(m("testfraction_id", "" + r.id, "age", "" + r.age, "category_id", "" + r.age, "date", "" + r.date,
					"biglevel", big(r), "actionlevel", f(ra[0]), "motionlevel", f(ra[1]), "cognitivelevel", f(ra[2]),
					"languagelevel", f(ra[3]), "level", grade(mean(ra)), "l72", grade(ra[0]), "l73", grade(ra[1]),
					"l74", grade(ra[2]), "l75", grade(ra[3]), "chaoling", "" + r.over, "gantonglevel", senses));
		}
		return m("code", "0", "folder", folder);
	}

	/** vip.Vip: adds M months (30 days each) to the account's VIP time. */
	private static Object vip(Map<String, String> p) {
		Account acc = byUid.get(p.get("uid"));
		int months = num(p.get("months"));
		if (acc == null || months < 1)
			return err(false, "没有该用户或月数不对");
		acc.vipUntil = Math.max(acc.vipUntil, System.currentTimeMillis()) + months * 30L * 86400000L;
		return m("errCode", "0");
	}

	/**
	 * Share of yes answers per area (72, 73, 74, 75), for the areas shown at the result's age
	 * (motor and emotion always, cognition from 5 months, language from 19); -1 for the others.
	 * Over-age answers count only when the result has none at or below its age.
	 */
	private static double[] ratios(Result r) {
		boolean own = r.answers.firstKey() / 10000 <= r.age;
		int[] yes = new int[4], all = new int[4];
		for (Map.Entry<Integer, String> e : r.answers.entrySet())
			if (!own || e.getKey() / 10000 <= r.age) {
				int i = question(e.getKey()).area - 72;
				all[i]++;
				if (e.getValue().equals("1"))
					yes[i]++;
			}
		double[] ra = new double[4];
		for (int i = 0; i < 4; i++)
			ra[i] = (i == 2 && r.age < 5) || (i == 3 && r.age < 19) ? -1 : all[i] == 0 ? 0 : (double) yes[i] / all[i];
		return ra;
	}

	private static double mean(double[] ra) {
		double sum = 0;
		int k = 0;
		for (double v : ra)
			if (v >= 0) {
				sum += v;
				k++;
			}
		return sum / k;
	}

	/** Percent of the other stored results (all babies) whose mean ratio is below this one's. */
	private static String big(Result r) {
		double own = mean(ratios(r));
		int others = 0, below = 0;
		for (Baby b : babies.values())
			for (Result o : b.results.values())
				if (o != r) {
					others++;
					if (mean(ratios(o)) < own)
						below++;
				}
		return String.format(Locale.ROOT, "%.1f", others == 0 ? 0.0 : 100.0 * below / others);
	}

	/** Share of all stored answers to this question that were yes. */
	private static double difficulty(int id) {
		int all = 0, yes = 0;
		for (Baby b : babies.values())
			for (Result r : b.results.values())
				if (r.answers.containsKey(id)) {
					all++;
					if (r.answers.get(id).equals("1"))
						yes++;
				}
		return all == 0 ? 0 : (double) yes / all;
	}

	/** Grades from a ratio: a from 0.9, b from 0.75, c from 0.6, d from 0.4, else e; "" for an area not shown. */
	private static String grade(double v) {
		return v < 0 ? "" : v >= 0.9 ? "a" : v >= 0.75 ? "b" : v >= 0.6 ? "c" : v >= 0.4 ? "d" : "e";
	}

	private static String pct(double v, double w) {
		return "" + Math.round(100 * (w < 0 ? v : (v + w) / 2));
	}

	private static String f(double v) {
		return String.format(Locale.ROOT, "%.2f", Math.max(v, 0));
	}

	/** Age in months: the baby's latest result's age, else from its birthday. */
	private static String age(Baby b) {
		if (b == null)
			return "";
		Result last = latest(b);
		return "" + (last != null ? last.age : months(b));
	}

	/** checkauth's age: the age (never the over-age testage) of the baby's result for its current age in months, "" when it has none (a test is due). */
	private static String testAge(Baby b) {
		Result r = b == null ? null : b.results.get(months(b));
		return r == null ? "" : "" + r.age;
	}

	private static int months(Baby b) {
		return (int) Math.max(0, Period.between(LocalDate.parse(b.birthday), LocalDate.now()).toTotalMonths());
	}

	private static Result latest(Baby b) {
		Result last = null;
		for (Result r : b == null ? new ArrayList<Result>() : b.results.values())
			if (last == null || r.stamp > last.stamp)
				last = r;
		return last;
	}

	/** artical_id = month * 10000 + question id; null unless that question is asked at that month. */
	private static Q question(int id) {
		Q q = questions.get(id % 10000);
		return q != null && asked(q, id / 10000) ? q : null;
	}

	/** A month asks the questions of its band whose place within their area has the other parity (odd months the 1st and 3rd). */
	private static boolean asked(Q q, int t) {
		return q.from <= t && t <= q.to && (q.place + t) % 2 == 1;
	}

	private static List<Q> questionsAt(int t) {
		List<Q> list = new ArrayList<Q>();
		for (Q q : questions.values())
			if (asked(q, t) && list.size() < 20)
				list.add(q);
		return list;
	}

	private static String name(String table, int id) {
		return bank.getAsJsonObject(table).get("" + id).getAsString();
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return -1;
		}
	}

	private static Map<String, Object> err(boolean code, String msg) {
		return m(code ? "code" : "errCode", "1", "msg", msg);
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			map.put((String) kv[i], kv[i + 1]);
		return map;
	}
}
