// Stand-in for the app's backend API server (the real one can't be reached here).
// It serves the same /webapi/ endpoints from in-memory data loaded from a seed JSON file,
// and is used by the tests and by the README's start command. The app reaches it through
// an HTTP proxy setting, so the host name of each request is ignored and only the path counts.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
	private static final String[] GENDERS = {"保密", "男", "女"};
	private static final int DAYS = 365;

	private final HttpServer server;
	private final ExecutorService executor;
	private final SecureRandom random = new SecureRandom();
	private final String host;
	private final String defaultAvatar;
	private final JSONArray banners;
	private final List<JSONObject> users = new ArrayList<>();
	private final List<JSONObject> software = new ArrayList<>();
	private final List<Code> codes = new ArrayList<>();
	private final List<JSONObject> conversations = new ArrayList<>();
	private final Map<String, Integer> tokens = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Map<String, byte[]> placeholders = new HashMap<>();
	private int uploadCount;

	private record Code(int id, int owner, String name, int[] visits) {
	}

	private ApiServer(HttpServer server, JSONObject seed) throws JSONException {
		this.server = server;
		host = seed.optString("host", "http://api.sample.example");
		defaultAvatar = seed.optString("defaultAvatar", "avatar_default.png");
		banners = seed.optJSONArray("banners") != null ? seed.getJSONArray("banners") : new JSONArray();
		addAll(users, seed.optJSONArray("users"));
		addAll(software, seed.optJSONArray("software"));
		addAll(conversations, seed.optJSONArray("conversations"));
		JSONArray code = seed.optJSONArray("code");
		for (int i = 0; code != null && i < code.length(); i++) {
			JSONObject c = code.getJSONObject(i);
			JSONArray v = c.getJSONArray("visits");
			int[] visits = new int[Math.max(DAYS, v.length())];
			for (int d = 0; d < visits.length && v.length() > 0; d++) {
				visits[d] = v.getInt(d % v.length());
			}
			codes.add(new Code(c.getInt("id"), c.getInt("owner"), c.getString("name"), visits));
		}
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-stub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException {
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
	}

	public static ApiServer start(int port, String dataFile) throws IOException {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		ApiServer api;
		try {
			JSONObject seed = new JSONObject(Files.readString(Path.of(dataFile), StandardCharsets.UTF_8));
			api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), seed);
		} catch (JSONException e) {
			throw new IOException("bad seed data in " + dataFile + ": " + e.getMessage(), e);
		}
		// The server's dispatcher thread inherits the daemon flag of the thread that starts it,
		// so start it from a daemon thread: a running stub never keeps the JVM alive.
		Thread starter = new Thread(api.server::start, "api-stub-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return api;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String file = args.length > 1 ? args[1] : "stubs/seed.json";
		ApiServer api = start(port, file);
		System.out.println("API stub server listening on 127.0.0.1:" + api.getPort());
		new CountDownLatch(1).await();
	}

	// ---- HTTP plumbing ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path == null) {
				path = "/";
			}
			if (path.startsWith("/images/")) {
				send(ex, 200, "image/png", image(path));
			} else if (path.equals("/sso/forgetpassword")) {
				send(ex, 200, "text/html; charset=utf-8", FORGET_PAGE.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/webapi/")) {
				byte[] body = ex.getRequestBody().readAllBytes();
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
				if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
					q.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
				}
				JSONObject reply = api(path.substring("/webapi/".length()).toLowerCase(), q, type, body);
				if (reply == null) {
					notFound(ex);
				} else {
					send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
				}
			} else {
				notFound(ex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void notFound(HttpExchange ex) throws IOException {
		send(ex, 404, "text/plain; charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null || raw.isEmpty()) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	private static JSONObject err(int code) throws JSONException {
		return new JSONObject().put("error", code);
	}

	private static JSONObject ok() throws JSONException {
		return err(0);
	}

	// ---- API dispatch ----

	private synchronized JSONObject api(String name, Map<String, String> q, String type, byte[] body)
			throws JSONException {
		switch (name) {
			case "login":
				return login(q);
			case "sendsms":
				return sendSms(q);
			case "register":
				return register(q);
			case "index": case "softwareinfo": case "profile": case "editusername": case "editusergender":
			case "editusercity": case "postformdata": case "wealth": case "sclist": case "weekviews":
			case "monthviews": case "yearviews": case "sessionlist": case "sessioninfo": case "messageback":
			case "delete":
				break;
			default:
				return null;
		}
		Integer uid = tokens.get(q.get("token"));
		String idParam = name.equals("delete") ? "userId" : name.equals("messageback") ? "fromuserid" : "userid";
		if (uid == null || (!name.equals("index") && q.containsKey(idParam) && !q.get(idParam).equals(uid.toString()))) {
			return err(1005);
		}
		JSONObject me = user(uid);
		if (me == null) {
			return err(1005);
		}
		switch (name) {
			case "index":
				return index();
			case "softwareinfo":
				return softwareInfo(q.get("keyname"));
			case "profile":
				return ok().put("data", new JSONObject().put("avatar", url(me.getString("avatar")))
						.put("name", me.getString("name")).put("gender", GENDERS[me.optInt("gender") % 3])
						.put("email", me.optString("email")).put("phone", me.optString("phone"))
						.put("city", me.optString("city")));
			case "editusername": {
				String n = q.get("username");
				if (n == null || n.trim().isEmpty()) {
					return err(1);
				}
				me.put("name", n);
				return ok();
			}
			case "editusergender": {
				String g = q.get("gender");
				if (!"0".equals(g) && !"1".equals(g) && !"2".equals(g)) {
					return err(1);
				}
				me.put("gender", Integer.parseInt(g));
				return ok();
			}
			case "editusercity":
				me.put("city", q.getOrDefault("city", ""));
				return ok();
			case "postformdata":
				return upload(me, type, body);
			case "wealth":
				return ok().put("data", new JSONObject().put("totalMoney", number(me, "totalMoney"))
						.put("moneyCanCash", number(me, "moneyCanCash")).put("weekIncome", number(me, "weekIncome"))
						.put("montyIncome", number(me, "montyIncome")));
			case "sclist": {
				JSONArray data = new JSONArray();
				for (Code c : codes) {
					if (c.owner() == uid) {
						int total = 0;
						for (int v : c.visits()) {
							total += v;
						}
						data.put(new JSONObject().put("name", c.name()).put("viewTotal", total).put("id", c.id()));
					}
				}
				return ok().put("data", data);
			}
			case "weekviews":
				return views(uid, q.get("id"), 7, 1);
			case "monthviews":
				return views(uid, q.get("id"), 30, 1);
			case "yearviews":
				return views(uid, q.get("id"), 12, 30);
			case "sessionlist":
				return sessionList(uid);
			case "sessioninfo":
				return sessionInfo(uid, toInt(q.get("otherid")));
			case "messageback":
				return messageBack(uid, toInt(q.get("touserid")), q.get("msgbody"));
			default: { // delete
				JSONObject c = conversation(uid, toInt(q.get("otherid")));
				if (c == null) {
					return err(1);
				}
				conversations.remove(c);
				return ok();
			}
		}
	}

	// ---- auth, SMS, register ----

	private JSONObject login(Map<String, String> q) throws JSONException {
		String name = q.get("username");
		for (JSONObject u : users) {
			if (u.getString("name").equals(name)) {
				if (!u.getString("password").equals(q.get("password"))) {
					return err(1002);
				}
				byte[] b = new byte[16];
				random.nextBytes(b);
				StringBuilder token = new StringBuilder();
				for (byte x : b) {
					token.append(String.format("%02x", x));
				}
				tokens.put(token.toString(), u.getInt("id"));
				return ok().put("token", token.toString()).put("userid", u.getInt("id"))
						.put("avatar", url(u.getString("avatar")));
			}
		}
		return err(1001);
	}

	private JSONObject sendSms(Map<String, String> q) throws JSONException {
		String phone = q.get("phone");
		if (phone == null || phone.trim().isEmpty()) {
			return err(1);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return ok();
	}

	private JSONObject register(Map<String, String> q) throws JSONException {
		String phone = q.get("phone");
		String code = q.get("code");
		if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
			return err(6001);
		}
		int max = 0;
		for (JSONObject u : users) {
			if (phone.equals(u.optString("phone")) || phone.equals(u.getString("name"))) {
				return err(6003);
			}
			max = Math.max(max, u.getInt("id"));
		}
		users.add(new JSONObject().put("id", max + 1).put("name", phone).put("password", q.getOrDefault("password", ""))
				.put("gender", 0).put("email", "").put("phone", phone).put("city", "").put("avatar", defaultAvatar)
				.put("passingRate", 100).put("lastLogin", now("yyyy-MM-dd HH:mm")).put("totalMoney", 0)
				.put("moneyCanCash", 0).put("weekIncome", 0).put("montyIncome", 0));
		return err(6002);
	}

	// ---- listings ----

	private JSONObject index() throws JSONException {
		JSONArray images = new JSONArray();
		for (int i = 0; i < banners.length(); i++) {
			images.put(url(banners.getString(i)));
		}
		List<JSONObject> byTime = new ArrayList<>(software);
		byTime.sort(Comparator.comparing((JSONObject s) -> s.optString("time")).reversed());
		List<JSONObject> byDownloads = new ArrayList<>(software);
		byDownloads.sort(Comparator.comparingInt((JSONObject s) -> s.optInt("downloads")).reversed());
		JSONArray recommend = new JSONArray();
		for (JSONObject s : software) {
			if (s.optBoolean("recommend")) {
				recommend.put(brief(s));
			}
		}
		return ok().put("imageList", images).put("dataNew", listEntries(byTime))
				.put("dataDownLoad", listEntries(byDownloads)).put("dataRecommend", recommend);
	}

	private JSONArray listEntries(List<JSONObject> items) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject s : items) {
			a.put(new JSONObject().put("CategoryName", s.getString("category")).put("SoftwareTitle", s.getString("title"))
					.put("Price", priceString(s)).put("Time", s.getString("time")).put("KeyName", s.getString("keyname")));
		}
		return a;
	}

	private JSONObject brief(JSONObject s) throws JSONException {
		return new JSONObject().put("Image", url(s.getJSONArray("images").getString(0))).put("Price", priceString(s))
				.put("Time", s.getString("time")).put("SoftwareTitle", s.getString("title"))
				.put("KeyName", s.getString("keyname"));
	}

	private static String priceString(JSONObject s) {
		double p = s.optDouble("price", 0);
		return p == Math.rint(p) ? String.valueOf((long) p) : String.valueOf(p);
	}

	private JSONObject softwareInfo(String keyname) throws JSONException {
		JSONObject s = null;
		for (JSONObject x : software) {
			if (x.getString("keyname").equals(keyname)) {
				s = x;
			}
		}
		if (s == null) {
			return err(404);
		}
		JSONArray images = new JSONArray();
		JSONArray paths = s.getJSONArray("images");
		for (int i = 0; i < paths.length(); i++) {
			images.put(new JSONObject().put("path", url(paths.getString(i))));
		}
		JSONArray services = new JSONArray();
		JSONArray names = s.optJSONArray("services");
		for (int i = 0; names != null && i < names.length(); i++) {
			services.put(new JSONObject().put("Name", names.getString(i)));
		}
		JSONObject seller = user(s.optInt("seller"));
		JSONObject sellerInfo = new JSONObject();
		if (seller != null) {
			sellerInfo.put("Avatar", url(seller.getString("avatar"))).put("Name", seller.getString("name"))
					.put("Location", seller.optString("city")).put("PassingRate", seller.opt("passingRate"))
					.put("NewLoginTime", seller.optString("lastLogin"));
		}
		JSONObject info = new JSONObject().put("Images", images).put("SoftwareTitle", s.getString("title"))
				.put("FavoriteCount", s.optInt("favorites")).put("DownLoadCount", s.optInt("downloads"))
				.put("Language", s.optString("language")).put("Platform", s.optString("platform"))
				.put("Price", s.get("price")).put("ProductName", s.optString("productName"))
				.put("ServiceList", services).put("User", sellerInfo);
		JSONArray related = new JSONArray();
		for (JSONObject x : software) {
			if (x != s && x.getString("category").equals(s.getString("category"))) {
				related.put(brief(x));
			}
		}
		if (related.length() == 0) {
			for (JSONObject x : software) {
				if (x != s && related.length() < 4) {
					related.put(brief(x));
				}
			}
		}
		return ok().put("Index", info).put("Description", new JSONObject().put("des", s.optString("des")))
				.put("Property", new JSONObject().put("FileSize", s.optString("fileSize"))
						.put("DateBase", s.optString("database")).put("RunSetting", s.optString("runSetting")))
				.put("Related", related);
	}

	// ---- users ----

	private JSONObject user(int id) {
		for (JSONObject u : users) {
			if (u.optInt("id") == id) {
				return u;
			}
		}
		return null;
	}

	private static Object number(JSONObject o, String key) {
		Object v = o.opt(key);
		return v instanceof Number ? v : (Object) o.optDouble(key, 0);
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return Integer.MIN_VALUE;
		}
	}

	private String url(String p) {
		if (p.startsWith("http://") || p.startsWith("https://")) {
			return p;
		}
		return host + (p.startsWith("/") ? p : "/images/" + p);
	}

	private JSONObject upload(JSONObject me, String type, byte[] body) throws JSONException {
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return err(1);
		}
		String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
		String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
		String delim = "--" + boundary;
		int pos = s.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (s.startsWith("--", start)) {
				break;
			}
			int headEnd = s.indexOf("\r\n\r\n", start);
			int next = s.indexOf("\r\n" + delim, Math.max(headEnd, start));
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = s.substring(start, headEnd).toLowerCase();
			if (head.contains("filename=") || head.contains("content-type:")) {
				byte[] data = new byte[next - headEnd - 4];
				System.arraycopy(body, headEnd + 4, data, 0, data.length);
				String path = "/images/avatar_" + me.getInt("id") + "_" + (++uploadCount) + ".png";
				uploads.put(path, data);
				me.put("avatar", path);
				return ok().put("avatar", url(path));
			}
			pos = next + 2;
		}
		return err(1);
	}

	// ---- code visits ----

	private JSONObject views(int uid, String id, int count, int block) throws JSONException {
		Code code = null;
		for (Code c : codes) {
			if (c.owner() == uid && c.id() == toInt(id)) {
				code = c;
			}
		}
		if (code == null) {
			return err(404);
		}
		int[] values = new int[count];
		int min = Integer.MAX_VALUE, max = 0;
		JSONArray data = new JSONArray();
		for (int i = 0; i < count; i++) {
			int first = (count - 1 - i) * block; // days ago at the newest end of this block
			for (int d = first; d < first + block; d++) {
				values[i] += code.visits()[d];
			}
			min = Math.min(min, values[i]);
			max = Math.max(max, values[i]);
			data.put(new JSONObject().put("Views", values[i]));
		}
		if (max == 0) {
			return err(2);
		}
		return ok().put("from", 1).put("to", count).put("minviewtotal", min).put("maxviewtotal", max).put("data", data);
	}

	// ---- conversations ----

	private JSONObject conversation(int u, int other) {
		for (JSONObject c : conversations) {
			int a = c.optInt("a"), b = c.optInt("b");
			if ((a == u && b == other) || (a == other && b == u)) {
				return c;
			}
		}
		return null;
	}

	private JSONObject sessionList(int uid) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : conversations) {
			int a = c.getInt("a"), b = c.getInt("b");
			if (a != uid && b != uid) {
				continue;
			}
			JSONObject other = user(a == uid ? b : a);
			JSONArray msgs = c.getJSONArray("messages");
			JSONObject last = msgs.length() > 0 ? msgs.getJSONObject(msgs.length() - 1) : new JSONObject();
			JSONObject unread = c.optJSONObject("unread");
			rows.add(new JSONObject().put("OtherName", other == null ? "" : other.getString("name"))
					.put("OtherId", a == uid ? b : a).put("LastMessage", last.optString("content"))
					.put("LastTime", last.optString("time"))
					.put("AvatarPath", url(other == null ? defaultAvatar : other.getString("avatar")))
					.put("UnreadCount", unread == null ? 0 : unread.optInt(String.valueOf(uid))));
		}
		rows.sort(Comparator.comparing((JSONObject r) -> r.optString("LastTime")).reversed());
		return ok().put("data", new JSONArray(rows));
	}

	private JSONObject sessionInfo(int uid, int otherId) throws JSONException {
		JSONArray data = new JSONArray();
		JSONObject c = conversation(uid, otherId);
		if (c != null) {
			JSONArray msgs = c.getJSONArray("messages");
			for (int i = 0; i < msgs.length(); i++) {
				JSONObject m = msgs.getJSONObject(i);
				JSONObject from = user(m.getInt("from")), to = user(m.getInt("to"));
				data.put(new JSONObject().put("ToId", m.getInt("to")).put("ToName", to == null ? "" : to.getString("name"))
						.put("ToUseravatarPath", url(from == null ? defaultAvatar : from.getString("avatar")))
						.put("FromId", m.getInt("from")).put("FromName", from == null ? "" : from.getString("name"))
						.put("SendTime", m.getString("time")).put("Content", m.getString("content")));
			}
			unread(c).put(String.valueOf(uid), 0);
		}
		return ok().put("data", data);
	}

	private JSONObject messageBack(int uid, int toId, String body) throws JSONException {
		if (body == null || body.isEmpty() || toId == uid || user(toId) == null) {
			return err(1);
		}
		JSONObject c = conversation(uid, toId);
		if (c == null) {
			c = new JSONObject().put("a", uid).put("b", toId).put("unread", new JSONObject()).put("messages", new JSONArray());
			conversations.add(c);
		}
		c.getJSONArray("messages").put(new JSONObject().put("from", uid).put("to", toId).put("content", body)
				.put("time", now("yyyy-MM-dd HH:mm")));
		JSONObject unread = unread(c);
		unread.put(String.valueOf(toId), unread.optInt(String.valueOf(toId)) + 1);
		return ok();
	}

	private static JSONObject unread(JSONObject c) throws JSONException {
		if (c.optJSONObject("unread") == null) {
			c.put("unread", new JSONObject());
		}
		return c.getJSONObject("unread");
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	// ---- pictures and pages ----

	private synchronized byte[] image(String path) throws IOException {
		byte[] data = uploads.get(path);
		if (data == null) {
			data = placeholders.get(path);
		}
		if (data == null) {
			BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(path.hashCode() & 0xFFFFFF));
			g.fillRect(0, 0, 48, 48);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			data = out.toByteArray();
			placeholders.put(path, data);
		}
		return data;
	}

	private static final String FORGET_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>找回密码</title></head>\n"
			+ "<body><h3>找回密码</h3>\n<form method=\"post\" action=\"/sso/forgetpassword\">\n"
			+ "<p>请输入注册邮箱：<input type=\"email\" name=\"email\" required></p>\n"
			+ "<p><button type=\"submit\">发送重置邮件</button></p>\n</form></body></html>\n";
}
