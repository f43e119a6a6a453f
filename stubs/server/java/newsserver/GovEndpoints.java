package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Gov centre: institutions by gov_type; subscribers (uid, else udid) add to sub_count. A user's
 * subscriptions are the institutions whose subscribers hold the uid. */
class GovEndpoints {
	static void register(NewsServer s) {
		Map<String, JsonObject> byId = new LinkedHashMap<String, JsonObject>();
		Map<String, Set<String>> users = new HashMap<String, Set<String>>();
		for (JsonElement e : s.load("gov_institutions.json").getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			byId.put(o.get("id").getAsString(), o);
			Set<String> set = new HashSet<String>();
			if (o.has("subscribers")) {
				o.remove("subscribers").getAsJsonArray().forEach(u -> set.add(u.getAsString()));
			}
			users.put(o.get("id").getAsString(), set);
		}
		s.on("gov/institutions", req -> {
			JsonArray list = new JsonArray();
			for (Map.Entry<String, JsonObject> e : byId.entrySet()) {
				JsonObject o = e.getValue().deepCopy();
				if (o.get("gov_type").getAsInt() == req.getInt("gov_type", 0)) {
					o.addProperty("sub_count", o.get("sub_count").getAsInt() + users.get(e.getKey()).size());
					list.add(o);
				}
			}
			return list;
		});
		s.on("user/subscriptions", req -> {
			JsonArray list = new JsonArray();
			for (Map.Entry<String, JsonObject> e : byId.entrySet()) {
				if (users.get(e.getKey()).contains(req.get("uid"))) {
					list.add(e.getValue());
				}
			}
			return list;
		});
		s.on("gov/subscribe", req -> {
			Set<String> set = users.get(req.get("id"));
			String user = req.get("uid").isEmpty() ? req.get("udid") : req.get("uid");
			if (req.getInt("subscribe", 0) == 1) {
				set.add(user);
			} else {
				set.remove(user);
			}
			return byId.get(req.get("id")).get("sub_count").getAsInt() + set.size();
		});
	}
}
