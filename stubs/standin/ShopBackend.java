package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the shop backend: the REST server that the app's ShopApi calls, and (PushServer) the
 * push socket. It listens on this machine's loopback, on the ports that the app's own host setting
 * (src/main/assets/hosts.properties) names, keeps its state in memory and answers from what the
 * app sent before. What other parties create (customers' inquiries and orders, banks, categories,
 * catalogue products...) starts from the seed files in stubs/standin/seed/ and can be added while
 * it runs through the modules' own calls. One module per part of the app registers its paths.
 */
public final class ShopBackend {

	/** Answers one path: returns a Map, List or String that goes back as JSON text (a byte[] as a PNG image). */
	public interface Route {
		Object answer(Request request) throws Exception;
	}

	/** A request as the app sent it: query and form fields, and uploaded files by field name. */
	public static final class Request {
		public final String path;
		/** The URL's query as sent (null without one); the form fields of a POST are not in it. */
		public final String query;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		Request(String path, String query) {
			this.path = path;
			this.query = query;
		}

		public String get(String name) {
			return params.get(name);
		}

		/** The Base64 "key" parameter decoded, as login, regist, sendSmsReg and recordDevice send it. */
		public String key() {
			return decode64(params.get("key"));
		}
	}

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static ShopBackend instance;

	private final HttpServer server;
	public final PushServer push;
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private final AtomicLong ids = new AtomicLong(1000);

	/** How many of the requests have been answered (so a test can wait until none is in flight). */
	public final AtomicInteger answered = new AtomicInteger();
	/** Every request the app made, in order (path and parameters). */
	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	/** Accounts by phone: memberId, phone, pwd (as sent, Base64), shopId. */
	public final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<String, Map<String, Object>>();
	/** Shops by shopId, with the keys of queryShopInfo's data. */
	public final Map<String, Map<String, Object>> shops = new ConcurrentHashMap<String, Map<String, Object>>();
	/** The last SMS code sent to each phone, as the user reads it on the phone. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

	private ShopBackend() throws IOException {
		Properties hosts = hostSettings();
		URI api = URI.create(hosts.getProperty("host.api"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), api.getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
		push = new PushServer(Integer.parseInt(hosts.getProperty("msg.port")));
	}

	/** Starts the stand-in once per JVM and returns it, with its state reset to the seed. */
	public static synchronized ShopBackend start() {
		try {
			if (instance == null) {
				instance = new ShopBackend();
			}
			instance.reset();
			return instance;
		} catch (IOException e) {
			throw new IllegalStateException("the stand-in backend could not start", e);
		}
	}

	/** Forgets everything the app sent and reloads the seed data. */
	public synchronized void reset() {
		routes.clear();
		requests.clear();
		answered.set(0);
		accounts.clear();
		shops.clear();
		smsCodes.clear();
		push.reset();
		new AccountPaths(this);
		new MorePaths(this);
		new WalletPaths(this);
		new ShopPaths(this);
		new ShelfPaths(this);
		new TradePaths(this);
		new RobPaths(this);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	/**
	 * An owner who registered and created a shop earlier (password as the app sends it: Base64);
	 * returns the account (memberId, phone, shopId).
	 */
	public Map<String, Object> addOwner(String phone, String password, String shopName) {
		String memberId = newId();
		String shopId = newId();
		Map<String, Object> account = map("memberId", memberId, "phone", phone,
				"pwd", encode64(password), "shopId", shopId);
		accounts.put(phone, account);
		shops.put(shopId, AccountPaths.newShop(shopId, memberId, shopName, phone, "", "北京市东城区", "东长安街1号",
				"116.403963", "39.915119"));
		return account;
	}

	/** The account that holds this member id, or null. */
	public Map<String, Object> accountByMember(String memberId) {
		for (Map<String, Object> account : accounts.values()) {
			if (account.get("memberId").equals(memberId)) {
				return account;
			}
		}
		return null;
	}

	/** Sends an SMS code to the phone (kept in smsCodes, where a test reads it as the user would). */
	public String sendSms(String phone) {
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		smsCodes.put(phone, code);
		return code;
	}

	/** {"success":true,"data":data}: the shape of the shopInfo, login and register answers. */
	public static Map<String, Object> success(Object data) {
		return map("success", true, "data", data);
	}

	public static Map<String, Object> failure(String message) {
		return map("success", false, "message", message);
	}

	/** A map from key, value pairs, in order. */
	public static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** Base64 of the text, the form in which the app sends passwords. */
	public static String encode64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode64(String text) {
		return text == null ? null : new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
	}

	/** "a:1|b:2" (or with '=') as a map, the form of the decoded "key" parameters. */
	public static Map<String, String> fields(String text, String separator) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String part : text.split("\\|")) {
			int at = part.indexOf(separator);
			if (at > 0) {
				fields.put(part.substring(0, at), part.substring(at + 1));
			}
		}
		return fields;
	}

	public static String json(Object value) {
		return GSON.toJson(value);
	}

	/** Reads a seed file of stubs/standin/seed/ as JSON (objects become maps, arrays lists). */
	public static <T> T seed(String name, TypeToken<T> type) {
		try (Reader reader = new InputStreamReader(new FileInputStream(new File("stubs/standin/seed", name)),
				StandardCharsets.UTF_8)) {
			return GSON.fromJson(reader, type.getType());
		} catch (IOException e) {
			throw new IllegalStateException("seed file missing: " + name, e);
		}
	}

	static Properties hostSettings() throws IOException {
		Properties hosts = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/hosts.properties")) {
			hosts.load(in);
		}
		return hosts;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
		Request request = new Request(path, exchange.getRequestURI().getRawQuery());
		readForm(request.query, request);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			readMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
		} else if (body.length > 0) {
			readForm(new String(body, StandardCharsets.UTF_8), request);
		}
		requests.add(request);
		Route route = routes.get(path);
		int status = 200;
		String text;
		Object answer = null;
		if (route == null) {
			status = 404;
			text = json(failure("no such path: " + path));
		} else {
			try {
				answer = route.answer(request);
				text = answer instanceof String ? (String) answer : answer instanceof byte[] ? "" : json(answer);
			} catch (Exception e) {
				status = 500;
				text = json(failure(String.valueOf(e)));
			}
		}
		// A byte[] answer is an image (one the app uploaded, an avatar), served as it is.
		byte[] bytes = answer instanceof byte[] ? (byte[]) answer : text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		} finally {
			answered.incrementAndGet();
		}
	}

	private static void readForm(String form, Request request) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int at = pair.indexOf('=');
			String name = URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), "UTF-8");
			String value = at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), "UTF-8");
			request.params.put(name, value);
		}
	}

	/** Splits a multipart/form-data body into text fields and files. */
	private static void readMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			int nameAt = headers.indexOf("name=\"");
			if (nameAt < 0) {
				continue;
			}
			String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				request.files.put(name, bytes);
			} else {
				request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
