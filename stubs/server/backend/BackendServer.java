/*
 * Backend replacement: the app's HTTP backend (vendor.example, api.example, service.example,
 * server.example, forum.example), which can't be had here, as a small in-memory server on this
 * machine. stubs/hosts points those names at 127.0.0.1. It serves every endpoint the app calls:
 * accounts with SMS codes and tokens, smoke history and store sync,
 * brand ranking with likes and comments, articles, moments with uploaded images, products and
 * shops, feedback and the version check. Catalogue data (brands, articles, products, shops, web
 * pages, latest version) comes from seed.json beside this file, the brands' pictures from
 * cigaimg/; everything else is what the app sent. Plain http on port 80, https on 443 (login, registration, sync)
 * with the keystore the build makes.
 * Not part of the app: it is compiled as a test source.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One instance is shared by the http and https servers. Every route handler runs while holding
 * this object's lock, so the user, token, like and comment collections below are only ever touched
 * by one request at a time.
 */
public class BackendServer {

	/** One request: the merged query, form and multipart values, the uploaded files, the token user. */
	static final class Request {
		/**
		 * The query string is parsed first and the body second, so a body value replaces a query
		 * value of the same name.
		 */
		final Map<String, String> params = new HashMap<>();
		/**
		 * Keyed by the multipart field name; only parts whose headers carry a filename land here.
		 */
		final Map<String, byte[]> files = new HashMap<>();
		/**
		 * Set by handle from the token parameter. It is null when no token was sent or the token
		 * is unknown, which routes without login must allow for.
		 */
		User user;

		String get(String key) {
			return params.get(key);
		}

		/**
		 * A missing key makes parseInt see null and throw NumberFormatException, so absent and
		 * non-numeric values both give the default (e.g. "12x" gives defaultValue).
		 */
		int getInt(String key, int defaultValue) {
			try {
				return Integer.parseInt(params.get(key));
			} catch (RuntimeException e) {
				return defaultValue;
			}
		}

		long getLong(String key, long defaultValue) {
			try {
				return Long.parseLong(params.get(key));
			} catch (RuntimeException e) {
				return defaultValue;
			}
		}

		/**
		 * Both a missing value (a NullPointerException from parseDouble) and unparsable text end
		 * in 0.
		 */
		double getDouble(String key) {
			try {
				return Double.parseDouble(params.get(key));
			} catch (RuntimeException e) {
				return 0;
			}
		}
	}

	/**
	 * A registered person. Exactly one of tel, account or loginKey identifies them, depending on
	 * which registration or third-party login created the user. The uuid goes back in the login
	 * reply, and userUid is shown on comments and moments.
	 */
	static final class User {
		final String uuid = UUID.randomUUID().toString();
		/**
		 * A "U" followed by the first 12 hex digits of a random UUID.
		 */
		final String userUid = "U" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		String tel, account, pwd, realName, loginKey;
		final JsonObject profile = new JsonObject();
		final JsonObject chdevice = new JsonObject();
		final JsonObject cigaretteData = new JsonObject();
		/**
		 * Keyed "timeYear-timeMonth-timeDay" exactly as the app sent those numbers; loginPayload
		 * looks up today with unpadded numbers, so it only matches uploads sent without leading
		 * zeros.
		 */
		final Map<String, JsonObject> smokeDays = new LinkedHashMap<>();
		/**
		 * One row per barcode, replaced by newer uploads (see upload_data).
		 */
		final Map<String, JsonObject> store = new LinkedHashMap<>();

		User() {
			for (String key : new String[] {"age", "closeAlert", "closePush", "dayAmount", "sex", "smoked", "birthday"}) {
				profile.addProperty(key, -1);
			}
			// These overwrite the -1 the loop just set, so the two switches start at 0 while the
			// other numeric fields start at -1.
			profile.addProperty("closeAlert", 0);
			profile.addProperty("closePush", 0);
			profile.addProperty("cbBarcode", "-1");
			profile.addProperty("nickName", "");
			profile.addProperty("headImg", "");
			profile.addProperty("words", "");
			profile.addProperty("userUid", userUid);
			chdevice.addProperty("mac", "-1");
			chdevice.addProperty("filter", 10000);
			chdevice.addProperty("battery", -1);
			chdevice.addProperty("firstTime", -1);
			chdevice.addProperty("syncTime", -1);
			for (String key : new String[] {"co", "tar", "nicotine", "price"}) {
				cigaretteData.addProperty(key, -1);
			}
		}
	}

	/** A comment on a brand, an article or a moment, with the users who like it. */
	static final class Comment {
		final String uid = "C" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		/**
		 * Depending on the list the comment sits in, this is a brand barcode, an article uid or a
		 * moment uid.
		 */
		final String parent;
		final User user;
		final String content;
		/**
		 * Seconds since the epoch at construction, used as both createTime and updateTime in rows.
		 */
		final int time = now();
		/**
		 * User does not override equals, so a like is tied to the User object and each user counts
		 * at most once.
		 */
		final Set<User> likes = new HashSet<>();

		Comment(String parent, User user, String content) {
			this.parent = parent;
			this.user = user;
			this.content = content;
		}
	}

	static final class Moment {
		final String uid = "M" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		final User user;
		final String content;
		final List<String> images;
		final int createTime = now();
		final Set<User> likes = new HashSet<>();

		Moment(User user, String content, List<String> images) {
			this.user = user;
			this.content = content;
			this.images = images;
		}
	}

	private static final Gson GSON = new Gson();
	private static final Random RANDOM = new Random();
	private static BackendServer running;

	private final JsonObject seed;
	/** The brands' pictures, served as /ch/cigaimg/<barcode>.png. */
	private final java.io.File imageFolder;
	/**
	 * Exact path to handler; a path with a trailing slash or extra segment is not found.
	 */
	private final Map<String, Function<Request, JsonObject>> routes = new HashMap<>();
	private final Set<String> authRequired = new HashSet<>();
	private final List<User> users = new ArrayList<>();
	/**
	 * Every login adds a token here and earlier tokens stay valid, so one user can hold many. Only
	 * a password reset removes a user's tokens.
	 */
	private final Map<String, User> tokens = new HashMap<>();
	/**
	 * Keyed "purpose:tel", so a registration code and a reset code for the same number live side
	 * by side.
	 */
	private final Map<String, String> verifyCodes = new HashMap<>();
	/**
	 * Filled lazily by likesOf; a barcode with no entry has no likes.
	 */
	private final Map<String, Set<User>> brandLikes = new HashMap<>();
	private final List<Comment> brandComments = new ArrayList<>();
	private final List<Comment> articleComments = new ArrayList<>();
	private final List<Comment> momentComments = new ArrayList<>();
	private final List<Moment> moments = new ArrayList<>();
	/**
	 * Uploaded image bytes keyed by the path handed back to the app; they live only in memory.
	 */
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final List<JsonObject> rawRecords = new ArrayList<>();
	private final List<JsonObject> feedback = new ArrayList<>();

	BackendServer(JsonObject seed, java.io.File imageFolder) {
		this.seed = seed;
		this.imageFolder = imageFolder;
		// All routes are registered here, before start hands this object to the servers. After
		// that, routes and authRequired are only read, which is why handle reads them outside its
		// lock.
		accountRoutes();
		smokeRoutes();
		brandRoutes();
		momentRoutes();
		articleRoutes();
		productRoutes();
	}

	/**
	 * Starts the server once per JVM (http on 80, https on 443 with the given PKCS12 keystore). A
	 * test sandbox loads this class again: the system property tells it the server is up already.
	 */
	public static synchronized BackendServer start(String seedFile, String keyStore, String password) throws Exception {
		// In a class copy reloaded by a sandbox, running is null while the property is set, so
		// that copy returns null rather than binding the ports again.
		if (running != null || System.getProperty("backend.running") != null) {
			return running;
		}
		JsonObject seed;
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(reader).getAsJsonObject();
		}
		// The brand pictures are read from cigaimg in the same folder as the seed file.
		BackendServer backend = new BackendServer(seed, new java.io.File(new java.io.File(seedFile).getParentFile(), "cigaimg"));
		// Bound to the loopback address only, with a connection backlog of 50.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", backend::handle);
		// Four threads accept requests, but route handlers still run one at a time under the lock
		// in handle.
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			// The same password opens the PKCS12 store and its private key.
			store.load(in, password.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		// Null trust managers and random source select the JSSE defaults; only the server key is
		// configured.
		ssl.init(keys.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", backend::handle);
		https.setExecutor(Executors.newFixedThreadPool(2));
		https.start();
		// The server is recorded and the property set only after both servers have started.
		running = backend;
		System.setProperty("backend.running", "true");
		return backend;
	}

	/** Starts the server from the files under stubs/ and target/ of the project in the working directory. */
	public static BackendServer startDefault() throws Exception {
		// The paths are relative, so this works only when the working directory is the project
		// root.
		return start("stubs/server/backend/seed.json", "target/backend/server.p12", "backend");
	}

	public static void main(String[] args) throws Exception {
		startDefault();
		System.out.println("backend replacement listening on 127.0.0.1:80 and :443");
	}

	// ---------------------------------------------------------------- wire

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Request request = new Request();
			parseForm(exchange.getRequestURI().getRawQuery(), request.params);
			// The body is read before routing, so image and page requests also have any body they
			// carry consumed.
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				// The boundary is everything after "boundary=" to the end of the header, e.g.
				// "multipart/form-data; boundary=XyZ" gives "XyZ".
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), request.params);
			}
			// Only paths earlier returned by img_single are served here; any other /ch/upload path
			// goes on to the page and route checks.
			if (path.startsWith("/ch/upload/") && uploads.containsKey(path)) {
				reply(exchange, 200, "image/jpeg", uploads.get(path));
				return;
			}
			// The file name is the last path segment, e.g. /ch/cigaimg/123.png reads
			// cigaimg/123.png. It is only used when the path is under /ch/cigaimg/ and the file
			// exists.
			java.io.File brandImage = new java.io.File(imageFolder, path.substring(path.lastIndexOf('/') + 1));
			if (path.startsWith("/ch/cigaimg/") && brandImage.isFile()) {
				reply(exchange, 200, "image/png", java.nio.file.Files.readAllBytes(brandImage.toPath()));
				return;
			}
			// The seed must contain a pages object. An exact key wins, and any other path starting
			// with /campaign gets the page stored under "/campaign".
			if (seed.getAsJsonObject("pages").has(path) || path.startsWith("/campaign")) {
				String page = seed.getAsJsonObject("pages").has(path) ? seed.getAsJsonObject("pages").get(path).getAsString()
						: seed.getAsJsonObject("pages").get("/campaign").getAsString();
				reply(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Function<Request, JsonObject> route = routes.get(path);
			if (route == null) {
				reply(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject answer;
			// Both servers' threads share one lock. Token lookup and the handler run inside it
			// because tokens and all other state change in handlers.
			synchronized (this) {
				request.user = tokens.get(request.get("token"));
				// A login-only path with no valid token gets error 1003 without running the
				// handler. All JSON answers, errors included, go out with HTTP 200 and carry the
				// outcome in ret.
				answer = authRequired.contains(path) && request.user == null ? error(1003, "请先登录") : route.apply(request);
			}
			reply(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// HttpExchange treats length 0 as "length unknown" and sends chunked, so an empty page
		// still ends correctly once the stream is closed.
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		// A pair without '=' gets an empty value, and a later duplicate replaces an earlier one,
		// e.g. "a=1&b&a=2" gives a="2", b="". URLDecoder turns '+' into a space and throws on a
		// broken %-escape, which handle answers with 500.
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		// ISO-8859-1 maps each boundary character to one byte, so the byte search matches the raw
		// body.
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			// The part starts after the delimiter and its CRLF. The closing "--boundary--" has no
			// later delimiter, so the loop stops there.
			int partStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
			// The content ends two bytes before the next delimiter, dropping the CRLF that
			// precedes it.
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = between(headers, "name=\"", "\"");
			// A part with a filename is kept as a file even when its bytes are text; named parts
			// without one become params. Unnamed non-file parts are dropped.
			if (headers.contains("filename=\"")) {
				request.files.put(name, content);
			} else if (name != null) {
				request.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String between(String text, String from, String to) {
		int at = text.indexOf(from);
		return at < 0 ? null : text.substring(at + from.length(), text.indexOf(to, at + from.length()));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		// A plain byte-by-byte scan from the given start. It gives -1 when the pattern is not
		// found or is longer than the remaining data.
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private void route(String path, boolean auth, Function<Request, JsonObject> handler) {
		routes.put(path, handler);
		if (auth) {
			authRequired.add(path);
		}
	}

	static int now() {
		// Whole seconds since the epoch, the unit of every time field in replies.
		return (int) (System.currentTimeMillis() / 1000);
	}

	static JsonObject ok(String message) {
		JsonObject answer = new JsonObject();
		// ret 0 marks success; error() puts its nonzero code in the same field.
		answer.addProperty("ret", 0);
		answer.addProperty("errMsg", message);
		return answer;
	}

	static JsonObject ok(String message, JsonElement info) {
		JsonObject answer = ok(message);
		answer.add("info", info);
		return answer;
	}

	static JsonObject error(int ret, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", ret);
		answer.addProperty("errMsg", message);
		return answer;
	}

	/** The rows of one page: start is the page index. */
	static <T> List<T> page(List<T> rows, Request request, int defaultSize) {
		int size = request.getInt("pageSize", defaultSize);
		// start counts pages, not rows: pageSize 20 with start 2 gives rows 40 to 59. A negative
		// start counts as 0, and a start past the end gives an empty list. Otherwise the result is
		// a view of rows, so callers pass lists they do not change afterwards.
		int from = Math.max(0, request.getInt("start", 0)) * size;
		return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** 2 when the user likes it, else 1 (also for anonymous callers). */
	static int likeState(Set<User> likes, User user) {
		return user != null && likes.contains(user) ? 2 : 1;
	}

	/** isLike 2 = like, 1 = unlike; applied idempotently. */
	static void applyLike(Set<User> likes, User user, Request request) {
		// A missing or non-numeric isLike counts as 1, so it removes the like. Repeating a request
		// leaves the same state.
		if (request.getInt("isLike", 1) == 2) {
			likes.add(user);
		} else {
			likes.remove(user);
		}
	}

	// ---------------------------------------------------------------- accounts

	private String issueToken(User user) {
		// 32 hex digits from a random UUID, valid until a password reset of its owner.
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		return token;
	}

	private User findUser(String key, String value) {
		for (User user : users) {
			// Any key other than "tel" or "account" searches loginKey. A null value never matches,
			// so users lacking that field are never found by it.
			String field = key.equals("tel") ? user.tel : key.equals("account") ? user.account : user.loginKey;
			if (value != null && value.equals(field)) {
				return user;
			}
		}
		return null;
	}

	/** The reply of every login: token, user, profile, device, cigarette settings and today's row. */
	private JsonObject loginPayload(User user, String message) {
		JsonObject answer = ok(message);
		// A new token on every login; the reply uses the same id object for both user and info.
		answer.addProperty("token", issueToken(user));
		JsonObject id = new JsonObject();
		id.addProperty("uuid", user.uuid);
		answer.add("user", id);
		answer.add("info", id);
		answer.add("profile", user.profile);
		answer.add("chdevice", user.chdevice);
		answer.add("cigaretteData", user.cigaretteData);
		java.time.LocalDate today = java.time.LocalDate.now();
		// Today's row is found only under the unpadded key, e.g. month 3 and day 5 give "...-3-5".
		JsonObject day = user.smokeDays.get(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth());
		if (day != null) {
			answer.add("todayData", day);
		}
		return answer;
	}

	private JsonObject sendCode(Request request, String purpose) {
		String tel = request.get("tel");
		// findUser returns null for a null tel, so computing this before the empty check is
		// harmless.
		boolean known = findUser("tel", tel) != null;
		if (tel == null || tel.isEmpty()) {
			return error(1001, "请输入手机号");
		}
		if (purpose.equals("register") && known) {
			return error(1001, "该手机号已注册");
		}
		if (purpose.equals("forget") && !known) {
			return error(1001, "该手机号未注册");
		}
		// A six-digit code from 100000 to 999999. No SMS is sent; the code is returned in info,
		// and a new request replaces the stored one.
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		verifyCodes.put(purpose + ":" + tel, code);
		return ok("验证码已发送", GSON.toJsonTree(code));
	}

	private boolean checkCode(Request request, String purpose) {
		String expected = verifyCodes.get(purpose + ":" + request.get("tel"));
		return expected != null && expected.equals(request.get("verifyCode"));
	}

	private User thirdPartyUser(String key, String nickName, String headImg) {
		User user = findUser("key", key);
		if (user == null) {
			user = new User();
			user.loginKey = key;
			users.add(user);
		}
		if (nickName != null) {
			user.profile.addProperty("nickName", nickName);
		}
		if (headImg != null) {
			user.profile.addProperty("headImg", headImg);
		}
		return user;
	}

	private void accountRoutes() {
		route("/ch/verifycode/register_sms_verify.action", false, r -> sendCode(r, "register"));
		route("/ch/verifycode/forget_sms_verify.action", false, r -> sendCode(r, "forget"));
		route("/ch/user/tel_register.action", false, r -> {
			// The code is checked before the duplicate number, and it is removed only on success,
			// so a failed attempt can be retried with the same code.
			if (!checkCode(r, "register")) {
				return error(1004, "验证码错误");
			}
			if (findUser("tel", r.get("tel")) != null) {
				return error(1001, "该手机号已注册");
			}
			User user = new User();
			user.tel = r.get("tel");
			user.pwd = r.get("pwd");
			user.realName = r.get("realName");
			users.add(user);
			verifyCodes.remove("register:" + user.tel);
			return loginPayload(user, "注册成功");
		});
		route("/ch/user/account_register.action", false, r -> {
			// Account registration needs no code; only account and pwd are required.
			if (r.get("account") == null || r.get("pwd") == null) {
				return error(1005, "请输入账号和密码");
			}
			if (findUser("account", r.get("account")) != null) {
				return error(1005, "该账号已注册");
			}
			User user = new User();
			user.account = r.get("account");
			user.pwd = r.get("pwd");
			users.add(user);
			return loginPayload(user, "注册成功");
		});
		route("/ch/user/login.action", false, r -> {
			// The account field is tried as a phone number first, then as an account name.
			// Third-party users have no pwd, so they can never log in here.
			User user = findUser("tel", r.get("account"));
			if (user == null) {
				user = findUser("account", r.get("account"));
			}
			if (user == null || user.pwd == null || !user.pwd.equals(r.get("pwd"))) {
				return error(1006, "账号或密码错误");
			}
			return loginPayload(user, "登录成功");
		});
		route("/ch/user/forget_reset_pwd.action", false, r -> {
			User user = findUser("tel", r.get("tel"));
			if (user == null || !checkCode(r, "forget")) {
				return error(1004, "验证码错误");
			}
			user.pwd = r.get("pwd");
			verifyCodes.remove("forget:" + user.tel);
			// Removing the values through the map's view drops every token of this user, ending
			// all of their sessions.
			tokens.values().removeIf(owner -> owner == user);
			return ok("密码已重置");
		});
		route("/ch/thirdparty/qq_login.action", false, r -> r.get("openid") == null ? error(1006, "登录失败")
				: loginPayload(thirdPartyUser("qq:" + r.get("openid"), r.get("nickName"), r.get("headImg")), "登录成功"));
		route("/ch/thirdparty/wechat_login.action", false, r -> r.get("wechatCode") == null ? error(1006, "登录失败")
				: loginPayload(thirdPartyUser("wechat:" + r.get("wechatCode"), null, null), "登录成功"));
		route("/ch/thirdparty/weibo_login.action", false, r -> r.get("weiboOpenid") == null ? error(1006, "登录失败")
				: loginPayload(thirdPartyUser("weibo:" + r.get("weiboOpenid"), r.get("weiboNickName"), r.get("weiboHeadImg")), "登录成功"));
		route("/ch/usersetting/update_info.action", true, r -> {
			User user = r.user;
			// Names come in pairs of sent name and stored name, e.g. daily_amount is stored as
			// dayAmount and push as closePush.
			copy(r, user.profile, "nickName", "nickName", "sex", "sex", "age", "age", "smoked", "smoked",
					"daily_amount", "dayAmount", "push", "closePush", "alert", "closeAlert", "cb_barcode", "cbBarcode");
			copy(r, user.chdevice, "chMac", "mac", "chBattery", "battery", "chFilter", "filter", "chSyncTime", "syncTime");
			copy(r, user.cigaretteData, "cigaretteCo", "co", "cigaretteNicotine", "nicotine", "cigaretteTar", "tar",
					"cigarettePrice", "price");
			String mac = r.get("chMac");
			// firstTime is set once, on the first update that sends a real mac; later updates
			// never change it.
			if (mac != null && !mac.equals("-1") && user.chdevice.get("firstTime").getAsInt() == -1) {
				user.chdevice.addProperty("firstTime", now());
			}
			return ok("保存成功");
		});
		route("/ch/appfeedback/advice.action", false, r -> {
			String content = r.get("content");
			// The limit counts UTF-16 chars; empty and missing content are both refused.
			if (content == null || content.isEmpty() || content.length() > 250) {
				return error(1008, "请输入1到250个字的意见");
			}
			JsonObject row = new JsonObject();
			row.addProperty("content", content);
			row.addProperty("device", r.get("device"));
			row.addProperty("time", now());
			feedback.add(row);
			return ok("感谢您的反馈");
		});
		route("/ch/appinfo/version.action", false, r -> {
			JsonObject latest = seed.getAsJsonObject("version");
			JsonObject answer = ok("");
			// The key is spelled needUpate in the reply. A missing versionCode counts as 0, so it
			// reports an update whenever the seed's latest code is above 0.
			answer.addProperty("needUpate", r.getInt("versionCode", 0) < latest.get("latestVersionCode").getAsInt());
			answer.addProperty("android_msg", latest.get("android_msg").getAsString());
			answer.addProperty("android_url", latest.get("android_url").getAsString());
			return answer;
		});
	}

	/** Copies the sent values (pairs of sent and stored name) into a stored object, as numbers when they are. */
	private static void copy(Request request, JsonObject into, String... names) {
		// Odd positions are sent names and even ones stored names. Integers are stored as numbers,
		// anything else as text, e.g. "12" gives 12 but "1.5" stays "1.5".
		for (int i = 0; i < names.length; i += 2) {
			String value = request.get(names[i]);
			if (value == null) {
				continue;
			}
			try {
				into.addProperty(names[i + 1], Integer.parseInt(value));
			} catch (NumberFormatException e) {
				into.addProperty(names[i + 1], value);
			}
		}
	}

	// ---------------------------------------------------------------- smoke data and store

	private static final String[] DAY_FIELDS = {"timeYear", "timeMonth", "timeDay", "smokeTimes", "smokeAmount", "settingAmount",
			"smokeCo", "filterCo", "smokeNicotine", "filterNicotine", "smokeTar", "filterTar", "filterRate", "cost",
			"breathingCapacity", "score", "type"};

	private void smokeRoutes() {
		route("/ch/smokedata/all_data.action", true, r -> {
			List<JsonObject> days = new ArrayList<>(r.user.smokeDays.values());
			// Rows are sorted by year*10000 + month*100 + day; month 3, day 5 adds 305, so days
			// sort in calendar order whatever order they were uploaded in.
			days.sort(Comparator.comparingInt((JsonObject d) -> d.get("timeYear").getAsInt() * 10000
					+ d.get("timeMonth").getAsInt() * 100 + d.get("timeDay").getAsInt()));
			return ok("", GSON.toJsonTree(page(days, r, 20)));
		});
		route("/ch/smokedata/upload_history.action", true, r -> {
			JsonObject day = new JsonObject();
			for (String field : DAY_FIELDS) {
				// Every field is stored as an int; missing or non-integer values become 0.
				day.addProperty(field, r.getInt(field, 0));
			}
			// A second upload for the same day replaces the first.
			r.user.smokeDays.put(r.get("timeYear") + "-" + r.get("timeMonth") + "-" + r.get("timeDay"), day);
			return ok("上传成功");
		});
		// Login is optional; the uploading user's uuid is recorded only when a valid token came
		// with the request.
		route("/ch/onesmokedata/uploadinfo.action", false, r -> {
			JsonObject record = new JsonObject();
			for (String field : new String[] {"device", "rawData"}) {
				record.addProperty(field, r.get(field));
			}
			record.addProperty("smokeDate", r.getLong("smokeDate", 0));
			for (String field : new String[] {"smokeTimes", "smokeTime", "localPressure", "smokePressure", "smokeTemperature",
					"smokeAmount", "settingAmount", "filterRate", "cost"}) {
				record.addProperty(field, r.getInt(field, 0));
			}
			record.addProperty("lat", r.getDouble("lat"));
			record.addProperty("lng", r.getDouble("lng"));
			record.addProperty("user", r.user == null ? null : r.user.uuid);
			record.addProperty("receivedAt", now());
			rawRecords.add(record);
			return ok("上传成功");
		});
		route("/ch/cigastore/all_data.action", true, r -> ok("", GSON.toJsonTree(page(new ArrayList<>(r.user.store.values()), r, 1000))));
		route("/ch/cigastore/upload_data.action", true, r -> {
			String barcode = r.get("barcode");
			JsonObject old = r.user.store.get(barcode);
			// The sent row wins only if its updateTime is at least the stored one, so ties go to
			// the later request. A missing updateTime compares as 0, e.g. against a stored 100 it
			// is ignored, but a new barcode is stored with now().
			if (old == null || old.get("updateTime").getAsInt() <= r.getInt("updateTime", 0)) {
				JsonObject item = new JsonObject();
				item.addProperty("barcode", barcode);
				item.addProperty("status", r.getInt("status", 1));
				item.addProperty("updateTime", r.getInt("updateTime", now()));
				r.user.store.put(barcode, item);
			}
			return ok("上传成功");
		});
	}

	// ---------------------------------------------------------------- brands

	private JsonObject findBrand(String barcode) {
		// A linear scan of the seed; a null barcode matches nothing.
		for (JsonElement brand : seed.getAsJsonArray("brands")) {
			if (brand.getAsJsonObject().get("barcode").getAsString().equals(barcode)) {
				return brand.getAsJsonObject();
			}
		}
		return null;
	}

	private Set<User> likesOf(String barcode) {
		// The set is created on first use and kept, so likes added through it persist.
		return brandLikes.computeIfAbsent(barcode, k -> new HashSet<>());
	}

	/** Brands by like count, most first, then by barcode. */
	private List<JsonObject> ranking() {
		List<JsonObject> brands = new ArrayList<>();
		for (JsonElement brand : seed.getAsJsonArray("brands")) {
			brands.add(brand.getAsJsonObject());
		}
		// Negating the count sorts most likes first, and ties fall back to barcode text: A with 3,
		// B with 3 and C with 5 give C, A, B.
		brands.sort(Comparator.comparingInt((JsonObject b) -> -likesOf(b.get("barcode").getAsString()).size())
				.thenComparing(b -> b.get("barcode").getAsString()));
		return brands;
	}

	private JsonObject commentRow(Comment comment, User viewer) {
		JsonObject row = new JsonObject();
		row.addProperty("uid", comment.uid);
		row.addProperty("userUid", comment.user.userUid);
		// Name and picture are read when listing, so a profile change shows on old comments too.
		row.addProperty("nickName", comment.user.profile.get("nickName").getAsString());
		row.addProperty("headImg", comment.user.profile.get("headImg").getAsString());
		row.addProperty("content", comment.content);
		row.addProperty("isLike", likeState(comment.likes, viewer));
		row.addProperty("likeCount", comment.likes.size());
		row.addProperty("status", 1);
		row.addProperty("locAddr", "");
		row.addProperty("createTime", comment.time);
		row.addProperty("updateTime", comment.time);
		return row;
	}

	/** The comments on one parent, newest first, as rows for the viewer. */
	private JsonArray commentPage(List<Comment> comments, String parent, Request request, int defaultSize) {
		List<Comment> matching = new ArrayList<>();
		// Comments are appended in time order, so walking backwards yields newest first.
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (comments.get(i).parent.equals(parent)) {
				matching.add(comments.get(i));
			}
		}
		JsonArray rows = new JsonArray();
		for (Comment comment : page(matching, request, defaultSize)) {
			rows.add(commentRow(comment, request.user));
		}
		return rows;
	}

	private Comment findComment(List<Comment> comments, String uid) {
		for (Comment comment : comments) {
			if (comment.uid.equals(uid)) {
				return comment;
			}
		}
		return null;
	}

	private JsonObject postComment(List<Comment> comments, String parent, Request request) {
		String content = request.get("comment");
		// Checked after the caller has confirmed the parent exists; only the text is validated
		// here.
		if (parent == null || content == null || content.isEmpty()) {
			return error(1009, "评论不能为空");
		}
		Comment comment = new Comment(parent, request.user, content);
		comments.add(comment);
		JsonObject answer = ok("评论成功");
		answer.addProperty("commentUid", comment.uid);
		return answer;
	}

	private JsonObject likeComment(List<Comment> comments, String uid, Request request) {
		Comment comment = findComment(comments, uid);
		if (comment == null) {
			return error(1002, "评论不存在");
		}
		// Any logged-in user may like any comment in the given list; an unknown uid gives 1002.
		applyLike(comment.likes, request.user, request);
		return ok("操作成功");
	}

	private void brandRoutes() {
		route("/ch/cigaranking/all_data.action", false, r -> {
			List<JsonObject> brands = ranking();
			JsonArray rows = new JsonArray();
			for (JsonObject brand : page(brands, r, 20)) {
				String barcode = brand.get("barcode").getAsString();
				JsonObject row = new JsonObject();
				row.addProperty("name", brand.get("name").getAsString());
				row.addProperty("barcode", barcode);
				row.addProperty("number", likesOf(barcode).size());
				row.addProperty("promotion", brand.get("promotion").getAsInt());
				// The position is in the full ranking, 1-based, so with pageSize 20 and start 1
				// the first row has rankin 21.
				row.addProperty("rankin", brands.indexOf(brand) + 1);
				row.addProperty("status", 1);
				// Without a token, r.user is null and every row shows 1.
				row.addProperty("isLike", likeState(likesOf(barcode), r.user));
				rows.add(row);
			}
			return ok("", rows);
		});
		route("/ch/cigaranking/like_ciga.action", true, r -> {
			if (findBrand(r.get("barcode")) == null) {
				return error(1002, "未找到该香烟");
			}
			applyLike(likesOf(r.get("barcode")), r.user, r);
			return ok("操作成功");
		});
		route("/ch/cigaretteinfo/query_ciga_brand.action", false, r -> {
			JsonObject brand = findBrand(r.get("barcode"));
			if (brand == null) {
				return error(1002, "未找到该香烟");
			}
			// A copy, so the added ranking fields never alter the seed.
			JsonObject info = brand.deepCopy();
			// brand is the very object held in the seed, so it is found in the freshly built
			// ranking list.
			info.addProperty("ranking", ranking().indexOf(brand) + 1);
			info.addProperty("likeNumber", likesOf(r.get("barcode")).size());
			info.addProperty("isLike", likeState(likesOf(r.get("barcode")), r.user));
			return ok("", info);
		});
		route("/ch/cigaranking/comment_list.action", false, r -> ok("", commentPage(brandComments, r.get("barcode"), r, 20)));
		route("/ch/cigaranking/comment.action", true, r -> findBrand(r.get("barcode")) == null ? error(1002, "未找到该香烟")
				: postComment(brandComments, r.get("barcode"), r));
		route("/ch/cigaranking/like_comment.action", true, r -> likeComment(brandComments, r.get("commentUid"), r));
	}

	// ---------------------------------------------------------------- moments

	private Moment findMoment(String uid) {
		for (Moment moment : moments) {
			if (moment.uid.equals(uid)) {
				return moment;
			}
		}
		return null;
	}

	private void momentRoutes() {
		route("/ch/appupload/img_single.action", true, r -> {
			byte[] file = r.files.get("fileField");
			if (file == null) {
				return error(1010, "没有图片");
			}
			// Without picSuffix the stored path ends in .jpg; the suffix is used as sent.
			String suffix = r.get("picSuffix") == null ? "jpg" : r.get("picSuffix");
			String path = "/ch/upload/" + UUID.randomUUID().toString().replace("-", "") + "." + suffix;
			uploads.put(path, file);
			// The absolute URL's path is the uploads key, so a later GET of it is answered by
			// handle with these bytes.
			return ok("上传成功", GSON.toJsonTree("http://service.example" + path));
		});
		route("/ch/moments/moments_share.action", true, r -> {
			List<String> images = new ArrayList<>();
			String imgs = r.get("imgs");
			if (imgs != null && !imgs.isEmpty()) {
				// The already form-decoded value is URL-decoded a second time, then parsed as a
				// JSON array of objects carrying url or imgUrl. Bad JSON or an entry without
				// either key ends in a 500.
				for (JsonElement image : JsonParser.parseString(URLDecoder.decode(imgs, StandardCharsets.UTF_8)).getAsJsonArray()) {
					JsonObject item = image.getAsJsonObject();
					images.add(item.has("url") ? item.get("url").getAsString() : item.get("imgUrl").getAsString());
				}
			}
			String content = r.get("content") == null ? "" : r.get("content");
			// A moment needs text or at least one image.
			if (content.isEmpty() && images.isEmpty()) {
				return error(1009, "内容不能为空");
			}
			moments.add(new Moment(r.user, content, images));
			return ok("发布成功");
		});
		route("/ch/moments/moments_list.action", false, r -> {
			List<Moment> newest = new ArrayList<>(moments);
			// Moments are stored oldest first, so reversing a copy pages newest first without
			// touching the list.
			java.util.Collections.reverse(newest);
			JsonArray rows = new JsonArray();
			for (Moment moment : page(newest, r, 20)) {
				JsonObject row = new JsonObject();
				row.addProperty("uid", moment.uid);
				row.addProperty("userUid", moment.user.userUid);
				row.addProperty("nickName", moment.user.profile.get("nickName").getAsString());
				row.addProperty("headImg", moment.user.profile.get("headImg").getAsString());
				row.addProperty("content", moment.content);
				row.addProperty("createTime", moment.createTime);
				row.addProperty("likeCount", moment.likes.size());
				int comments = 0;
				// Every moment comment is scanned for each listed moment.
				for (Comment comment : momentComments) {
					comments += comment.parent.equals(moment.uid) ? 1 : 0;
				}
				row.addProperty("commentCount", comments);
				row.addProperty("isLike", likeState(moment.likes, r.user));
				JsonArray images = new JsonArray();
				for (String url : moment.images) {
					JsonObject image = new JsonObject();
					image.addProperty("imgUrl", url);
					image.addProperty("tag", "");
					images.add(image);
				}
				// imgs is sent as a JSON string holding the array, not as a nested array.
				row.addProperty("imgs", images.toString());
				rows.add(row);
			}
			return ok("", rows);
		});
		// Moment comments default to pages of 10, the others to 20.
		route("/ch/moments/comment_list.action", false, r -> ok("", commentPage(momentComments, r.get("momentsUid"), r, 10)));
		route("/ch/moments/moments_comment.action", true, r -> findMoment(r.get("momentsUid")) == null ? error(1002, "动态不存在")
				: postComment(momentComments, r.get("momentsUid"), r));
		route("/ch/moments/moments_like.action", true, r -> {
			Moment moment = findMoment(r.get("momentsUid"));
			if (moment == null) {
				return error(1002, "动态不存在");
			}
			applyLike(moment.likes, r.user, r);
			return ok("操作成功");
		});
		route("/ch/moments/comment_like.action", true, r -> likeComment(momentComments, r.get("momentsCommentUid"), r));
		route("/ch/moments/moments_delete.action", true, r -> {
			Moment moment = findMoment(r.get("momentsUid"));
			if (moment == null) {
				return error(1002, "动态不存在");
			}
			// Only the author may delete, compared by User object. Comments on the moment stay in
			// momentComments.
			if (moment.user != r.user) {
				return error(1011, "无权删除");
			}
			moments.remove(moment);
			return ok("删除成功");
		});
	}

	// ---------------------------------------------------------------- articles and products

	private JsonObject findSeeded(String list, String uid) {
		// The seed array must exist and each row must carry a string uid.
		for (JsonElement row : seed.getAsJsonArray(list)) {
			if (row.getAsJsonObject().get("uid").getAsString().equals(uid)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject articleRow(JsonObject article, boolean withContent) {
		JsonObject row = article.deepCopy();
		if (!withContent) {
			// Lists leave out the article body, which the detail route keeps.
			row.remove("articleContent");
		}
		int comments = 0;
		for (Comment comment : articleComments) {
			comments += comment.parent.equals(article.get("uid").getAsString()) ? 1 : 0;
		}
		// The count is sent as a string and recounted from articleComments on every call.
		row.addProperty("commentNum", String.valueOf(comments));
		return row;
	}

	private void articleRoutes() {
		route("/ch/officialarticle/article_list.action", false, r -> {
			List<JsonObject> articles = new ArrayList<>();
			for (JsonElement article : seed.getAsJsonArray("articles")) {
				articles.add(article.getAsJsonObject());
			}
			JsonArray rows = new JsonArray();
			for (JsonObject article : page(articles, r, 20)) {
				rows.add(articleRow(article, false));
			}
			return ok("", rows);
		});
		route("/ch/officialarticle/article_detail.action", false, r -> {
			JsonObject article = findSeeded("articles", r.get("articleUid"));
			return article == null ? error(1002, "文章不存在") : ok("", articleRow(article, true));
		});
		route("/ch/officialarticle/comment_list.action", false, r -> ok("", commentPage(articleComments, r.get("articleUid"), r, 20)));
		route("/ch/officialarticle/comment.action", true, r -> findSeeded("articles", r.get("articleUid")) == null
				? error(1002, "文章不存在") : postComment(articleComments, r.get("articleUid"), r));
		route("/ch/officialarticle/like_comment.action", true, r -> likeComment(articleComments, r.get("commentUid"), r));
	}

	private void productRoutes() {
		route("/ch/cigaproduct/list_cigaproduct.action", false, r -> {
			List<JsonObject> products = new ArrayList<>();
			for (JsonElement product : seed.getAsJsonArray("products")) {
				JsonObject row = product.getAsJsonObject().deepCopy();
				// The list rows omit the picture and shop references that the per-product route
				// expands.
				row.remove("introImgs");
				row.remove("shopUids");
				products.add(row);
			}
			return ok("", GSON.toJsonTree(page(products, r, 20)));
		});
		route("/ch/cigaproduct/list_cigashop_by_cigaproduct.action", false, r -> {
			JsonObject product = findSeeded("products", r.get("cigaProductUid"));
			if (product == null) {
				return error(1002, "产品不存在");
			}
			JsonObject cigaProduct = product.deepCopy();
			cigaProduct.remove("shopUids");
			JsonArray images = new JsonArray();
			for (JsonElement url : product.getAsJsonArray("introImgs")) {
				JsonObject image = new JsonObject();
				// Each introImgs URL from the seed is wrapped in an object under imgUrl.
				image.add("imgUrl", url);
				images.add(image);
			}
			cigaProduct.add("introImgs", images);
			JsonArray shops = new JsonArray();
			for (JsonElement uid : product.getAsJsonArray("shopUids")) {
				// A shop uid missing from the seed makes findSeeded return null, which JsonArray
				// stores as a JSON null entry.
				shops.add(findSeeded("shops", uid.getAsString()));
			}
			JsonObject info = new JsonObject();
			info.add("cigaProduct", cigaProduct);
			info.add("cigaShop", shops);
			return ok("", info);
		});
	}
}
