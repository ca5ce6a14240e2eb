package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.arnx.jsonic.JSON;

/**
 * Replacement (stubs/) for the app's own back end: an HTTP server on 127.0.0.1 that answers the
 * addresses in Constants from stubs/data/backend.json (the setting xianshow.data names another
 * file). Its port is the setting xianshow.port, 0 for any free port. Image names in the data are
 * answered with their address on this server, and /images/NAME.png serves a small plain image.
 */
public class BackendServer {
	private final HttpServer server;
	private final Map<String, Object> data;

	@SuppressWarnings("unchecked")
	public BackendServer() throws IOException {
		System.setProperty("java.awt.headless", "true");
		InputStreamReader reader = new InputStreamReader(new FileInputStream(
				System.getProperty("xianshow.data", "stubs/data/backend.json")), "UTF-8");
		try {
			data = (Map<String, Object>) JSON.decode(reader);
		} finally {
			reader.close();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1",
				Integer.getInteger("xianshow.port", 0)), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	/** The base address that Constants' setting xianshow.server takes. */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		if (path.startsWith("/images/") && path.endsWith(".png")) {
			body = image(path.substring(8));
			type = "image/png";
		} else {
			Map<String, String> p = parameters(exchange);
			Object result;
			if (path.equals("/ad")) {
				result = ok(Collections.singletonList(data.get("ad")));
			} else if (path.equals("/categories")) {
				result = categories();
			} else if (path.equals("/category")) {
				result = category(p.get("relevance_categories_id"), p.get("order_by_date"));
			} else if (path.equals("/item")) {
				result = item(p.get("relevance_category_id"));
			} else if (path.equals("/moreapps")) {
				Object apps = map(data.get("apps")).get(p.get("category_id"));
				result = apps == null ? notFound() : ok(apps);
			} else {
				result = null;
				status = 404;
			}
			body = result == null ? new byte[0] : withAddresses(JSON.encode(result))
					.getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Each category with category_num, the count of its shows. */
	private Object categories() {
		List<Object> list = new ArrayList<Object>();
		for (Object c : list(data.get("categories"))) {
			Map<String, Object> category = new LinkedHashMap<String, Object>(map(c));
			category.put("category_num", String.valueOf(shows(category.get("categories_id")).size()));
			list.add(category);
		}
		return ok(list);
	}

	/**
	 * The category's shows by date (order "1") or hottest first (order "0"), and its five hottest
	 * shows as top5.
	 */
	private Object category(String id, String order) {
		if (id == null || !hasCategory(id)) {
			return notFound();
		}
		List<Map<String, Object>> shows = shows(id);
		List<Map<String, Object>> byHot = new ArrayList<Map<String, Object>>(shows);
		Collections.sort(byHot, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Integer.parseInt((String) b.get("category_hot_num"))
						- Integer.parseInt((String) a.get("category_hot_num"));
			}
		});
		if ("0".equals(order)) {
			shows = byHot;
		} else {
			Collections.sort(shows, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return ((String) a.get("category_time")).compareTo((String) b
							.get("category_time"));
				}
			});
		}
		List<Object> category = new ArrayList<Object>();
		for (Map<String, Object> show : shows) {
			category.add(pick(show, "category_id", "category_name", "category_address",
					"category_time", "category_hot_num", "category_thumbnail",
					"relevance_categories_id"));
		}
		List<Object> top5 = new ArrayList<Object>();
		for (Map<String, Object> show : byHot.subList(0, Math.min(5, byHot.size()))) {
			top5.add(pick(show, "category_id", "category_name", "category_thumbnail",
					"category_address"));
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("category", category);
		result.put("top5", top5);
		return ok(result);
	}

	/** The show's full record: item and its posters in three sizes. */
	private Object item(String id) {
		for (Object s : list(data.get("shows"))) {
			Map<String, Object> show = map(s);
			if (show.get("category_id").equals(id)) {
				Map<String, Object> item = pick(show, "item_describe", "item_latitude",
						"item_longitude", "item_tel", "item_ticket");
				item.put("item_id", id);
				item.put("item_name", show.get("category_name"));
				item.put("relevance_category_id", id);
				List<Object> bigImages = new ArrayList<Object>();
				for (Object name : list(show.get("posters"))) {
					Map<String, Object> image = new LinkedHashMap<String, Object>();
					image.put("image_id", name);
					image.put("image_name", name);
					image.put("relevance_item_id", id);
					for (String size : new String[] { "854", "800", "320" }) {
						image.put("image_url_android_" + size, name + "_" + size + ".png");
					}
					bigImages.add(image);
				}
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("item", item);
				result.put("bigImages", bigImages);
				return ok(result);
			}
		}
		return notFound();
	}

	private boolean hasCategory(String id) {
		for (Object c : list(data.get("categories"))) {
			if (id.equals(map(c).get("categories_id"))) {
				return true;
			}
		}
		return false;
	}

	private List<Map<String, Object>> shows(Object categoryId) {
		List<Map<String, Object>> shows = new ArrayList<Map<String, Object>>();
		for (Object s : list(data.get("shows"))) {
			if (map(s).get("relevance_categories_id").equals(categoryId)) {
				shows.add(map(s));
			}
		}
		return shows;
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> to = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			if (from.get(key) != null) {
				to.put(key, from.get(key));
			}
		}
		return to;
	}

	private static Map<String, Object> ok(Object data) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("code", "200");
		result.put("data", data);
		return result;
	}

	private static Map<String, Object> notFound() {
		return Collections.<String, Object> singletonMap("code", "404");
	}

	/** Every image name in an answer becomes its address on this server. */
	private String withAddresses(String json) {
		return json.replaceAll("\"([\\w.-]+\\.png)\"", "\"" + getAddress() + "images/$1\"");
	}

	/** Parameters of the query and of a form-posted body. */
	private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		String all = (query == null ? "" : query) + "&" + body.toString("UTF-8");
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	/** A small plain image whose colour comes from its name. */
	private static byte[] image(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return o == null ? new ArrayList<Object>() : (List<Object>) o;
	}
}
