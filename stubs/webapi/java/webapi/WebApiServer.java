/*
 * Stands in for the app's backend, the "WebApi" at U.WEB_URL, which can't be had. This small replacement
 * is no defect of the app: it answers every WebApi/<Area>/<Call> path the app calls (and User/Login) from
 * the state in Store, seeded from stubs/webapi/data.json, and serves under files/ the pictures, video,
 * HTML pages and update package its replies point at. It binds 127.0.0.1 only. Tests start it in-process
 * (start), reset it before each test (reset), read the call log (requests) and the codes it would have
 * sent by SMS or mail (lastCode). Areas: UserApi, QuestionApi, VideoApi, BaseDataApi, MemberApi.
 */
package webapi;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public final class WebApiServer {
	/** One call's handler: builds the reply from the request and the state. */
	interface Call { Map<String, Object> run(Req r); }

	private static final Map<String, Call> routes = new HashMap<>();
	private static final List<String> log = new ArrayList<>();
	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private static HttpServer server;
	private static String root;   // http://127.0.0.1:<port>/

	public static synchronized String start() {
		if (server == null) {
			try {
				Store.load();
				UserApi.register();
				QuestionApi.register();
				VideoApi.register();
				BaseDataApi.register();
				MemberApi.register();
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", WebApiServer::handle);
				Thread t = new Thread(server::start);   // its dispatcher thread inherits daemon: the JVM may end while it runs
				t.setDaemon(true);
				t.start();
				t.join();
				root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			} catch (Exception e) {
				throw new IllegalStateException("WebApi replacement did not start", e);
			}
		}
		return root + "WebApi/";
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println("WebApi replacement at " + start());
		Thread.currentThread().join();
	}

	/** Restores the seeded state and empties the call log and the outbox. */
	public static synchronized void reset() {
		Store.load();
		log.clear();
	}

	/** The calls received so far, in order, as "Area/Call" (e.g. "User/Login"). */
	public static synchronized List<String> requests() { return new ArrayList<>(log); }

	/** The last code sent to this mobile number or email address, or null. */
	public static synchronized String lastCode(String recipient) { return Store.lastCode.get(recipient); }

	static void on(String path, Call call) { routes.put(path, call); }

	// ---- replies ----
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** All_resultData's fields, then the bean's own. */
	static Map<String, Object> reply(Req r, boolean status, String msg, Object... kv) {
		Map<String, Object> m = obj("ReturnStatus", status, "ReturnMsg", msg);
		if (r.user != null) m.put("UserTokenObject", obj("UserID", r.user.ID, "Account", r.user.Account, "Name", r.user.Name));
		m.put("IsAuthenticated", r.user != null);
		m.put("CurrentSystemDate", "/Date(" + System.currentTimeMillis() + ")/");
		m.putAll(obj(kv));
		return m;
	}

	static Map<String, Object> ok(Req r, String msg, Object... kv) { return reply(r, true, msg, kv); }

	static Map<String, Object> fail(Req r, String msg) { return reply(r, false, msg); }

	static Map<String, Object> login(Req r) { return fail(r, "请先登录"); }

	/** Absolute address of a file in stubs/webapi/files. */
	static String file(String name) { return root + "files/" + name; }

	/** Absolute address of the HTML page made from an item of data.json's news, banners, introductions or pages. */
	static String page(String section, String id) { return root + "files/html/" + section + "/" + id + ".html"; }

	static String video(String id) { return root + "files/video/" + id + ".mp4"; }

	/** The request: JSON body, form fields and query parameters in one object, and the user its AppUser names. */
	static final class Req {
		final JsonObject body;
		Store.User user;

		Req(JsonObject body) {
			this.body = body;
			JsonObject u = obj("AppUser");
			if (u != null) user = Store.user(str(u, "ID"), str(u, "Account"));
		}

		String str(String k) { return str(body, k); }

		static String str(JsonObject o, String k) {
			JsonElement e = o == null ? null : o.get(k);
			return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
		}

		String text(String k) {
			String s = str(k);
			return s == null ? "" : s.trim();
		}

		int num(String k) {
			try { return Integer.parseInt(text(k)); } catch (NumberFormatException e) { return 0; }
		}

		boolean bool(String k) { return "true".equalsIgnoreCase(text(k)); }

		JsonObject obj(String k) {
			JsonElement e = body.get(k);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
		}

		/** Page.PageIndex (the news call spells it "page"), 1-based. */
		int pageIndex() {
			JsonObject p = obj("Page") != null ? obj("Page") : obj("page");
			try { return Math.max(1, Integer.parseInt(str(p, "PageIndex"))); } catch (Exception e) { return 1; }
		}
	}

	// ---- HTTP ----
	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
			byte[] in = ex.getRequestBody().readAllBytes();
			System.out.println("WebApi: " + ex.getRequestMethod() + " /" + path);
			if (path.startsWith("files/")) {
				serveFile(ex, path.substring(6));
				return;
			}
			if (!path.startsWith("WebApi/")) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String call = path.substring(7);
			Object reply;
			synchronized (WebApiServer.class) {
				log.add(call);
				Store.Update u = Store.data.update;
				if (call.equals("update.json")) {
					reply = obj("version", u.version, "versionCode", u.versionCode, "description", u.description, "url", file(u.file));
				} else if (routes.containsKey(call)) {
					reply = routes.get(call).run(new Req(parse(ex, new String(in, StandardCharsets.UTF_8))));
				} else {
					send(ex, 404, "application/json; charset=utf-8", gson.toJson(obj("ReturnStatus", false, "ReturnMsg", "no such call: " + call)).getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
		} finally {
			ex.close();
		}
	}

	/** Query parameters and a form body as strings, or a JSON body as it is; all read as UTF-8. */
	private static JsonObject parse(HttpExchange ex, String body) throws Exception {
		JsonObject o = new JsonObject();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.contains("x-www-form-urlencoded")) fields(body, o);
		else if (body.trim().startsWith("{")) o = JsonParser.parseString(body).getAsJsonObject();
		if (ex.getRequestURI().getRawQuery() != null) fields(ex.getRequestURI().getRawQuery(), o);
		return o;
	}

	private static void fields(String s, JsonObject o) throws Exception {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			if (!o.has(k)) o.addProperty(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	/** files/<name> from stubs/webapi/files, files/video/<id>.mp4 (one clip for all) and files/html/<section>/<id>.html. */
	private static void serveFile(HttpExchange ex, String name) throws Exception {
		String[] parts = name.split("/");
		byte[] bytes = null;
		String type = "application/octet-stream";
		if (parts.length == 3 && parts[0].equals("html")) {
			Store.Item it;
			synchronized (WebApiServer.class) {
				Map<String, List<Store.Item>> sections = Map.of("news", Store.data.news, "banners", Store.data.banners,
						"introductions", Store.data.introductions, "pages", Store.data.pages);
				List<Store.Item> list = sections.get(parts[1]);
				it = list == null ? null : Store.item(list, parts[2].replace(".html", ""));
			}
			if (it != null) {
				String title = esc(it.Title != null ? it.Title : it.Name);
				StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
						+ "</title></head><body><h1>" + title + "</h1>");
				if (it.Time != null) html.append("<p>").append(esc(it.Time)).append("</p>");
				for (String p : it.Body.split("\n")) html.append("<p>").append(esc(p)).append("</p>");
				bytes = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			}
		} else {
			if (parts.length == 2 && parts[0].equals("video")) name = Store.data.videos.file;
			File f = new File(Store.DIR, "files/" + name);
			if (name.matches("[\\w.-]+") && f.isFile()) {
				bytes = Files.readAllBytes(f.toPath());
				type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
						: name.endsWith(".apk") ? "application/vnd.android.package-archive" : type;
			}
		}
		if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else send(ex, 200, type, bytes);
	}

	private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
		ex.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}
}
