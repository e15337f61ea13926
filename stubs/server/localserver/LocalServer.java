package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for every server the app calls: one HTTP server on this machine that answers the app's
 * URLs by their paths, in the formats the app parses. start() sets the app's server setting
 * (the system property dzxapp.server) to it. The route classes beside this one do the work.
 */
public class LocalServer {

	public static final String PROPERTY = "dzxapp.server";

	private static HttpServer server;
	private static final Map<String, Route> routes = new LinkedHashMap<>();

	public interface Route {
		Reply handle(Request request) throws Exception;
	}

	/** Routes are found by the longest key that the request's path (plus "?s=" and its s parameter, where it has one) starts with. */
	public static void route(String key, Route route) {
		routes.put(key, route);
	}

	/** Starts the server once, on a free port, and points the app at it; returns its address. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			AppRoutes.register();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", LocalServer::serve);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty(PROPERTY, address);
		return address;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = new Request(exchange);
			String key = request.path + (request.params.containsKey("s") ? "?s=" + request.params.get("s") : "");
			Route best = null;
			int bestLength = -1;
			for (Map.Entry<String, Route> e : routes.entrySet()) {
				if (key.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
					best = e.getValue();
					bestLength = e.getKey().length();
				}
			}
			reply = best == null ? new Reply(404, "text/plain", "no route: " + key) : best.handle(request);
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e));
		}
		byte[] body = reply.body;
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A request: its method, path, and the query and form parameters together. */
	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<>();

		Request(HttpExchange exchange) throws IOException {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getRawPath();
			parse(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(method)) {
				parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			}
		}

		private void parse(String text) throws IOException {
			if (text == null || text.isEmpty()) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	/** A reply: status, content type and body. */
	public static class Reply {
		final int status;
		final String type;
		final byte[] body;

		public Reply(int status, String type, String body) {
			this(status, type, body.getBytes(StandardCharsets.UTF_8));
		}

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply json(String json) {
			return new Reply(200, "application/json; charset=utf-8", json);
		}

		public static Reply text(String text) {
			return new Reply(200, "text/plain; charset=utf-8", text);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
