package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My area: users (login, device "false login" users, profile), their comments, collections,
 * subscriptions and questions, feedback, and unread message counts per user (uid, else udid).
 * Loaded from my_data.json; what clients change stays in this instance.
 */
class MyEndpoints {
	List<Map<String, String>> users;
	/** login_name -> password */
	Map<String, String> passwords;
	/** uid -> news ids */
	Map<String, List<String>> collections;
	/** Entries carry "uid"; questions also "kind" (question / attention). */
	List<Map<String, Object>> comments, questions;
	Map<String, Map<String, Integer>> messages;

	static void register(NewsServer s) {
		MyEndpoints my = s.load("my_data.json", MyEndpoints.class);
		s.on("user/login", req -> {
			if (!req.get("password").equals(my.passwords.get(req.get("name")))) {
				throw new NewsServer.ApiError(1, "用户名或密码错误", null);
			}
			return my.user("login_name", req.get("name"));
		});
		s.on("user/info", req -> my.user("id", req.get("uid")));
		s.on("user/fakereg", req -> {
			Map<String, String> u = my.find("udid", req.get("udid"));
			if (u == null) {
				u = new HashMap<String, String>();
				u.put("id", "f" + my.users.size());
				u.put("udid", req.get("udid"));
				my.users.add(u);
			}
			return u;
		});
		s.on("user/update", req -> {
			Map<String, String> u = my.user("id", req.get("uid"));
			u.put("name", req.get("name"));
			return u;
		});
		s.on("user/comments", req -> my.of(my.comments, req.get("uid"), null));
		s.on("ask/my", req -> my.of(my.questions, req.get("uid"), req.get("type")));
		s.on("user/collections", req -> {
			List<String> ids = my.collections.getOrDefault(req.get("uid"), new ArrayList<String>());
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : s.load("news.json").getAsJsonObject().getAsJsonArray("news")) {
				JsonObject n = e.getAsJsonObject();
				if (ids.contains(n.get("id").getAsString())) {
					JsonObject d = new JsonObject();
					for (String k : new String[] { "id", "category_id", "type", "publish_time" }) {
						d.add(k, n.get(k));
					}
					d.add("title", n.get("short_title"));
					d.add("source", n.get("copyfrom"));
					list.add(d);
				}
			}
			return list;
		});
		s.on("feedback", req -> null);
		s.on("message/counts", req -> {
			Map<String, Integer> answer = new HashMap<String, Integer>(my.counts(req));
			int all = 0;
			for (int v : answer.values()) {
				all += v;
			}
			answer.put("allCount", all);
			return answer;
		});
		s.on("message/clear", req -> {
			my.counts(req).replaceAll((k, v) -> 0);
			return null;
		});
	}

	private Map<String, String> find(String key, String value) {
		for (Map<String, String> u : users) {
			if (value.equals(u.get(key))) {
				return u;
			}
		}
		return null;
	}

	private Map<String, String> user(String key, String value) throws NewsServer.ApiError {
		Map<String, String> u = find(key, value);
		if (u == null) {
			throw new NewsServer.ApiError(2, "用户不存在", null);
		}
		return u;
	}

	private List<Map<String, Object>> of(List<Map<String, Object>> all, String uid, String kind) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : all) {
			if (uid.equals(e.get("uid")) && (kind == null || kind.equals(e.get("kind")))) {
				list.add(e);
			}
		}
		return list;
	}

	private Map<String, Integer> counts(NewsServer.Request req) {
		String user = req.get("uid").isEmpty() ? req.get("udid") : req.get("uid");
		return messages.computeIfAbsent(user, k -> new HashMap<String, Integer>());
	}
}
