package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the news server the app talks to (http://api.newsapp.example/...) and for the
 * statistics server. It runs in-process on 127.0.0.1 and the app reaches it through the
 * http.proxyHost / http.proxyPort setting. Answers are computed from the request and the data
 * files in stubs/server/data; state (what clients stored) lives in this instance.
 */
public class NewsServer {
	public static final File DATA = new File("stubs/server/data");

	/** One request: its path (without the leading "/"), and query and form values together. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String get(String key) {
			String value = params.get(key);
			return value == null ? "" : value;
		}

		public int getInt(String key, int def) {
			try {
				return Integer.parseInt(get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public interface Endpoint {
		/** The data of the answer; wrapped as {"result":{"errorCode":0},"data":...}. */
		Object handle(Request request) throws Exception;
	}

	/** An answer with another error code (and the data that goes with it, may be null). */
	public static class ApiError extends Exception {
		final int code;
		final Object data;

		public ApiError(int code, String msg, Object data) {
			super(msg);
			this.code = code;
			this.data = data;
		}
	}

	/** Data with more fields for the answer's "result" (e.g. live_status). */
	public static class Answer {
		final Map<String, Object> result = new HashMap<String, Object>();
		final Object data;

		public Answer(Object data) {
			this.data = data;
		}

		public Answer with(String key, Object value) {
			result.put(key, value);
			return this;
		}
	}

	/** An answer sent as it is, not wrapped. */
	public static class Raw {
		final String body;

		public Raw(String body) {
			this.body = body;
		}
	}

	public final Gson gson = new Gson();
	/** Every request, in order: the path and its values. */
	public final List<Request> requests = new ArrayList<Request>();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final HttpServer http;

	private NewsServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public static NewsServer start() {
		try {
			NewsServer server = new NewsServer();
			StatsEndpoints.register(server);
			SearchEndpoints.register(server);
			LiveEndpoints.register(server);
			HomeEndpoints.register(server);
			DetailEndpoints.register(server);
			GovEndpoints.register(server);
			StartEndpoints.register(server);
			MyEndpoints.register(server);
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Points the app's HTTP at this server. */
	public NewsServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		http.stop(0);
	}

	public void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	public JsonElement load(String name) {
		try (Reader reader = Files.newBufferedReader(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public <T> T load(String name, Type type) {
		return gson.fromJson(load(name), type);
	}

	public synchronized List<Request> requests(String path) {
		List<Request> list = new ArrayList<Request>();
		for (Request r : requests) {
			if (r.path.equals(path)) {
				list.add(r);
			}
		}
		return list;
	}

	private static void parse(String text, Map<String, String> into) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
			Map<String, String> params = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), params);
			try (InputStream in = ex.getRequestBody()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					body.write(buf, 0, n);
				}
				parse(body.toString("UTF-8"), params);
			}
			Request request = new Request(path, params);
			synchronized (this) {
				requests.add(request);
			}
			if (path.startsWith("img/")) {
				File file = new File(DATA, path);
				send(ex, file.isFile() ? 200 : 404, "image/png", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
				return;
			}
			Endpoint endpoint = endpoints.get(path);
			if (endpoint == null) {
				send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject answer = new JsonObject();
			JsonObject result = new JsonObject();
			Object data;
			synchronized (this) {
				try {
					data = endpoint.handle(request);
					result.addProperty("errorCode", 0);
				} catch (ApiError e) {
					data = e.data;
					result.addProperty("errorCode", e.code);
					result.addProperty("msg", e.getMessage());
				}
			}
			if (data instanceof Raw) {
				send(ex, 200, "application/json", ((Raw) data).body.getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (data instanceof Answer) {
				for (Map.Entry<String, Object> e : ((Answer) data).result.entrySet()) {
					result.add(e.getKey(), gson.toJsonTree(e.getValue()));
				}
				data = ((Answer) data).data;
			}
			answer.add("result", result);
			answer.add("data", gson.toJsonTree(data));
			send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
