/*
 * Stand-in for the content site's server, which can't be had here. Not the real server: a small
 * HTTP server on this machine's loopback address that answers every action the app's HttpFactory
 * sends, computing each answer from data.json beside it (categories, articles, announcements,
 * companies, comments). Posted comments are kept in memory while it runs. It also serves each
 * article's page, which the app shows in its WebView.
 */
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ContentServer implements HttpHandler {

	private final JSONObject data;
	private final HttpServer server;

	/** Starts the server on a free port of the loopback address. */
	public ContentServer() throws IOException {
		data = JSON.parseObject(read(ContentServer.class.getResourceAsStream("data.json")));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The address to point the app's Constant.SERVER_URL at. */
	public String url() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(read(exchange.getRequestBody()), params);
		String answer;
		String type = "application/json; charset=utf-8";
		if (exchange.getRequestURI().getPath().equals("/page")) {
			JSONObject article = article(params.get("id"));
			answer = article == null ? null : "<html><body><h1>" + article.getString("title")
					+ "</h1><p>" + article.getString("content") + "</p></body></html>";
			type = "text/html; charset=utf-8";
		} else {
			answer = answer(params, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
		}
		byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The answer to one action, or null for an unknown action or article. */
	private String answer(Map<String, String> p, String base) {
		String action = String.valueOf(p.get("action"));
		if (action.equals("top_menu")) {
			JSONArray children = new JSONArray();
			for (JSONObject category : list("categories")) {
				if (category.getString("parentid").equals(p.get("catid"))) {
					children.add(pick(category, "catid", "catname", "modelid"));
				}
			}
			return children.isEmpty() ? "null" : children.toJSONString();
		}
		if (action.equals("model_list") || action.equals("search")) {
			Set<String> catids = action.equals("model_list") ? subtree(p.get("catid")) : null;
			String modelid = p.get("modelid");
			String keyword = p.get("keyword");
			JSONArray rows = new JSONArray();
			for (JSONObject article : list("articles")) {
				if ((catids == null || catids.contains(article.getString("catid")))
						&& (modelid == null || modelid.isEmpty()
								|| modelid.equals(article.getString("modelid")))
						&& (keyword == null || article.getString("title").contains(keyword)
								|| article.getString("description").contains(keyword))) {
					rows.add(pick(article, "id", "thumb", "title", "description", "modelid", "jg"));
				}
			}
			return page(rows, p);
		}
		if (action.equals("article_show")) {
			JSONObject article = article(p.get("id"));
			if (article == null) {
				return null;
			}
			JSONObject details = pick(article, "title", "thumb", "catid", "content");
			details.put("commentid", "content_" + article.getString("catid") + "-" + article.getString("id"));
			details.put("url", base + "page?id=" + article.getString("id"));
			details.put("urls", details.getString("url"));
			return details.toJSONString();
		}
		if (action.equals("notice_list")) {
			return page(data.getJSONArray("announcements"), p);
		}
		if (action.equals("area_join_userlist")) {
			String area = p.get("area");
			JSONArray rows = new JSONArray();
			for (JSONObject company : list("companies")) {
				if (area == null || area.isEmpty() || area.equals(company.getString("area"))) {
					rows.add(pick(company, "name", "address", "tel"));
				}
			}
			return rows.toJSONString();
		}
		if (action.equals("comment_list")) {
			JSONArray rows = new JSONArray();
			for (JSONObject comment : list("comments")) {
				if (comment.getString("commentid").equals(p.get("commentid"))) {
					rows.add(pick(comment, "content"));
				}
			}
			return rows.toJSONString();
		}
		if (action.equals("comment_add")) {
			JSONObject comment = new JSONObject();
			comment.put("commentid", p.get("commentid"));
			comment.put("content", p.get("content"));
			data.getJSONArray("comments").add(comment);
			return comment.toJSONString();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Iterable<JSONObject> list(String name) {
		return (Iterable<JSONObject>) (Iterable<?>) data.getJSONArray(name);
	}

	private JSONObject article(String id) {
		for (JSONObject article : list("articles")) {
			if (article.getString("id").equals(id)) {
				return article;
			}
		}
		return null;
	}

	/** The category and all the categories below it; "0" is the root above all. */
	private Set<String> subtree(String catid) {
		Set<String> catids = new HashSet<String>();
		catids.add(catid);
		boolean grown = true;
		while (grown) {
			grown = false;
			for (JSONObject category : list("categories")) {
				if (catids.contains(category.getString("parentid"))) {
					grown |= catids.add(category.getString("catid"));
				}
			}
		}
		return catids;
	}

	/** The rows of the page asked for by page (from 1) and pagesize; all rows without them. */
	private static String page(JSONArray rows, Map<String, String> p) {
		if (p.get("page") == null || p.get("pagesize") == null) {
			return rows.toJSONString();
		}
		int size = Integer.parseInt(p.get("pagesize"));
		int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, rows.size());
		return new JSONArray(rows.subList(from, Math.min(from + size, rows.size()))).toJSONString();
	}

	private static JSONObject pick(JSONObject source, String... keys) {
		JSONObject picked = new JSONObject(true);
		for (String key : keys) {
			picked.put(key, source.getString(key));
		}
		return picked;
	}

	private static void parse(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
