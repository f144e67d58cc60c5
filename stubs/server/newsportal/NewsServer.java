// Stand-in for the news portal's server (http://m.newsportal.example/app/*.aspx), which can't be
// had here: a small HTTP server on this machine that serves the stories of stubs/server/stories.json
// and the icons beside it, and keeps posted comments and votes in memory while it runs. start()
// points the JVM's proxy setting (http.proxyHost, http.proxyPort) at it, so the app's requests for
// the portal arrive here as proxy requests with absolute URIs.
package newsportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer implements HttpHandler {
	private static final Path DIR = Paths.get("stubs", "server");
	private static final int PAGE = 20;

	private final HttpServer http;
	/** Newest first, as the data file lists them oldest first. */
	private final List<JSONObject> stories = new ArrayList<JSONObject>();
	private final Map<Integer, List<JSONObject>> comments = new HashMap<Integer, List<JSONObject>>();
	private int lastCommentId;

	private NewsServer() throws IOException, JSONException {
		JSONArray data = new JSONArray(new String(Files.readAllBytes(DIR.resolve("stories.json")), StandardCharsets.UTF_8));
		for (int i = data.length() - 1; i >= 0; i--) {
			stories.add(data.getJSONObject(i));
			comments.put(data.getJSONObject(i).getInt("id"), new ArrayList<JSONObject>());
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this);
	}

	/** Starts on a free loopback port and points the JVM's HTTP proxy setting at it. */
	public static NewsServer start() throws IOException, JSONException {
		NewsServer server = new NewsServer();
		server.http.start();
		System.setProperty("http.proxyHost", server.http.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
		return server;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		http.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		byte[] body = null;
		String type = "text/plain; charset=utf-8";
		try {
			String text = answer(path, params);
			if (text != null) {
				body = text.getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/app/icons/") && Files.isRegularFile(DIR.resolve(path.substring(5)))) {
				body = Files.readAllBytes(DIR.resolve(path.substring(5)));
				type = "image/png";
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null)
				out.write(body);
		}
	}

	private String answer(String path, Map<String, String> params) throws JSONException {
		int tid = number(params, "tid");
		switch (path) {
		case "/app/newslist.aspx":
			return newsList(tid, number(params, "minId"), number(params, "maxId"));
		case "/app/NewsListDownload.aspx":
			return json(page(tid, 0), true);
		case "/app/newstoppic.aspx":
			List<JSONObject> top = new ArrayList<JSONObject>();
			for (JSONObject story : stories)
				if (story.optBoolean("top"))
					top.add(story);
			return json(top, false);
		case "/app/newsdetail.aspx":
			JSONObject story = story(number(params, "id"));
			return story == null ? "0" : json(List.of(story), true);
		case "/app/NewsComments.aspx":
			return comments(tid, Math.max(1, number(params, "page")));
		case "/app/PostComments.aspx":
			return postComment(tid, number(params, "rid"), params.get("content"));
		case "/app/PostVote.aspx":
			return vote(tid, number(params, "rid"), params.get("act"));
		default:
			return null;
		}
	}

	/** The category's newest page; with minId, the page of stories older than minId. */
	private List<JSONObject> page(int tid, int minId) throws JSONException {
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject story : stories) {
			if (page.size() < PAGE && (tid == 0 || story.getInt("tid") == tid)
					&& (minId <= 0 || story.getInt("id") < minId))
				page.add(story);
		}
		return page;
	}

	/** "0" when there is nothing to send: no older stories, or none newer than maxId. */
	private String newsList(int tid, int minId, int maxId) throws JSONException {
		List<JSONObject> page = page(tid, minId);
		if (page.isEmpty() || (minId <= 0 && page.get(0).getInt("id") <= maxId))
			return "0";
		return json(page, false);
	}

	private JSONObject story(int id) throws JSONException {
		for (JSONObject story : stories)
			if (story.getInt("id") == id)
				return story;
		return null;
	}

	private String json(List<JSONObject> list, boolean withContent) throws JSONException {
		if (list.isEmpty())
			return "0";
		JSONArray array = new JSONArray();
		for (JSONObject story : list) {
			JSONObject item = new JSONObject();
			for (String key : new String[] { "id", "title", "desc", "postdate", "editor", "icon" })
				item.put(key, story.get(key));
			item.put("reviewcount", comments.get(story.getInt("id")).size());
			if (withContent)
				item.put("content", story.getString("content"));
			array.put(item);
		}
		return array.toString();
	}

	/** Newest first, 20 a page, with the story's whole count. */
	private String comments(int id, int page) throws JSONException {
		List<JSONObject> list = comments.get(id);
		if (list == null)
			return "0";
		JSONArray array = new JSONArray();
		for (int i = list.size() - 1 - (page - 1) * PAGE; i >= 0 && array.length() < PAGE; i--)
			array.put(list.get(i));
		return new JSONObject().put("count", list.size()).put("comments", array).toString();
	}

	/** The app URL-encodes the content once more than the form does. */
	private String postComment(int id, int rid, String content) throws JSONException {
		List<JSONObject> list = comments.get(id);
		if (list == null || content == null || content.trim().isEmpty())
			return "发表失败";
		content = URLDecoder.decode(content, StandardCharsets.UTF_8);
		list.add(new JSONObject().put("id", ++lastCommentId).put("rid", rid).put("name", "网友")
				.put("content", content).put("postdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("support", 0).put("against", 0));
		return "发表成功";
	}

	private String vote(int id, int rid, String act) throws JSONException {
		List<JSONObject> list = comments.get(id);
		if (list != null && ("support".equals(act) || "against".equals(act))) {
			for (JSONObject comment : list) {
				if (comment.getInt("id") == rid) {
					comment.put(act, comment.getInt(act) + 1);
					return "投票成功";
				}
			}
		}
		return "投票失败";
	}

	private static Map<String, String> params(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static int number(Map<String, String> params, String key) {
		try {
			return Integer.parseInt(params.get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
