package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Detail area: an article's detail, its comments (stored per article, newest first) and writing one. */
class DetailEndpoints {
	/** Detail field <- news.json field. */
	private static final String[][] FIELDS = { { "id", "id" }, { "title", "short_title" }, { "source", "copyfrom" },
			{ "publish_time", "publish_time" }, { "content", "content" }, { "news_link", "news_link" },
			{ "share_url", "share_url" }, { "images", "image" }, { "type", "type" }, { "category_id", "category_id" } };
	/** The code NewsDetailManager.errorCode gives for an article the server does not know. */
	static final int UNKNOWN = 2;

	private final Map<String, JsonObject> news = new HashMap<String, JsonObject>();
	private final Map<String, JsonArray> comments = new HashMap<String, JsonArray>();
	private int lastId = 100;

	static void register(NewsServer s) {
		DetailEndpoints d = new DetailEndpoints();
		for (JsonElement e : s.load("news.json").getAsJsonObject().getAsJsonArray("news")) {
			d.news.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		}
		for (Map.Entry<String, JsonElement> e : s.load("detail_comments.json").getAsJsonObject().entrySet()) {
			d.comments.put(e.getKey(), e.getValue().getAsJsonArray());
		}
		s.on("news/detail", d::detail);
		s.on("comment/list", d::list);
		s.on("comment/add", d::add);
	}

	private Object detail(NewsServer.Request req) throws NewsServer.ApiError {
		JsonObject item = news.get(req.get("id"));
		if (item == null) {
			throw new NewsServer.ApiError(UNKNOWN, "稿件不存在", null);
		}
		JsonObject detail = new JsonObject();
		for (String[] f : FIELDS) {
			detail.add(f[0], item.get(f[1]));
		}
		return detail;
	}

	private JsonArray commentsOf(String id) {
		return comments.computeIfAbsent(id, k -> new JsonArray());
	}

	private Object list(NewsServer.Request req) {
		JsonArray all = commentsOf(req.get("id")), page = new JsonArray();
		for (int i = 0; i < Math.min(all.size(), req.getInt("count", 20)); i++) {
			page.add(all.get(i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", String.valueOf(all.size()));
		data.add("comments", page);
		return data;
	}

	private Object add(NewsServer.Request req) {
		JsonObject c = new JsonObject();
		c.addProperty("comment_id", String.valueOf(++lastId));
		c.addProperty("nickname", req.get("uid").isEmpty() ? "网友" : "用户" + req.get("uid"));
		c.addProperty("content", req.get("content"));
		c.addProperty("time", System.currentTimeMillis() / 1000);
		JsonArray all = commentsOf(req.get("id"));
		JsonArray newest = new JsonArray();
		newest.add(c);
		newest.addAll(all);
		comments.put(req.get("id"), newest);
		return c;
	}
}
