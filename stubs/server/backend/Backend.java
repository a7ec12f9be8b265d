/*
 * Stand-in for the app's backend (get_application.php: the configuration stored per app id in
 * config.json) and for the YouTube Data API search (/youtube/v3/search over the videos in
 * videos.json, with the thumbnails it names: thumb.png). A small HTTP server on 127.0.0.1, on
 * a free port, started in-process by the start and by the tests.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {

	private static final String DIR = "stubs/server/backend/";
	private static String base;

	private Backend() {
	}

	/** Starts the server once and returns its address, such as http://127.0.0.1:41234. */
	public static synchronized String start() throws IOException {
		if (base == null) {
			HttpServer server = HttpServer.create(
					new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/api/get_application.php", Backend::configuration);
			server.createContext("/youtube/v3/search", Backend::search);
			server.createContext("/thumbnails/", exchange -> answer(exchange, 200, "image/png",
					Files.readAllBytes(Paths.get(DIR + "thumb.png"))));
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return base;
	}

	/** The configuration for the id in the query or the form body, or 404 for an unknown id. */
	private static void configuration(final HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = parameters(exchange.getRequestURI().getRawQuery());
		params.putAll(parameters(body));
		String config = read("config.json").replace("{base}", base);
		try {
			JSONObject app = new JSONObject(config).optJSONObject(String.valueOf(params.get("id")));
			if (app == null) {
				answer(exchange, 404, "text/plain", "unknown app".getBytes(StandardCharsets.UTF_8));
			} else {
				answer(exchange, 200, "application/json", app.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Videos whose title holds every word of q (case not counted), sorted by order (date, rating
	 * or viewCount, highest first; the last given counts) and cut at maxResults (5 if not given).
	 */
	private static void search(final HttpExchange exchange) throws IOException {
		Map<String, String> params = parameters(exchange.getRequestURI().getRawQuery());
		String[] words = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
		try {
			JSONArray videos = new JSONArray(read("videos.json"));
			List<JSONObject> found = new ArrayList<>();
			for (int i = 0; i < videos.length(); i++) {
				JSONObject video = videos.getJSONObject(i);
				String title = video.getString("title").toLowerCase(Locale.ROOT);
				boolean all = true;
				// This stub matches titles only, unlike the real search, which also looks at other
				// video data.
				for (String word : words) {
					all &= title.contains(word);
				}
				if (all) {
					found.add(video);
				}
			}
			String order = params.get("order");
			// Without an order parameter this stub keeps the file's order, whereas the real API
			// sorts by relevance.
			if (order != null) {
				Comparator<JSONObject> byOrder = "date".equals(order)
						? Comparator.comparing((JSONObject video) -> video.optString("publishedAt"))
						: Comparator.comparingDouble((JSONObject video) -> video.optDouble(order));
				found.sort(byOrder.reversed());
			}
			// This stub has no cap on maxResults, whereas the real API accepts at most 50.
			int max = Integer.parseInt(params.getOrDefault("maxResults", "5"));
			JSONArray items = new JSONArray();
			for (JSONObject video : found.subList(0, Math.min(max, found.size()))) {
				String id = video.getString("id");
				items.put(new JSONObject()
						.put("id", new JSONObject().put("kind", "youtube#video").put("videoId", id))
						.put("snippet", new JSONObject()
								.put("title", video.getString("title"))
								.put("publishedAt", video.getString("publishedAt"))
								.put("thumbnails", new JSONObject().put("default", new JSONObject()
										.put("url", base + "/thumbnails/" + id + ".png")))));
			}
			byte[] json = new JSONObject().put("items", items).toString().getBytes(StandardCharsets.UTF_8);
			answer(exchange, 200, "application/json", json);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** Decodes a query or form body; a name given twice keeps its last value. */
	private static Map<String, String> parameters(final String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] nameValue = pair.split("=", 2);
				params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static String read(final String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get(DIR + name)), StandardCharsets.UTF_8);
	}

	private static void answer(final HttpExchange exchange, final int status, final String type,
			final byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
