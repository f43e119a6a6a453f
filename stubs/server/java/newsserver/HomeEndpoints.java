package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home tab: channels, news lists (4 groups of one item a page), topic helps, paper history, version. */
final class HomeEndpoints {
	static final int PAGE_SIZE = 4;

	static void register(NewsServer s) {
		JsonObject data = s.load("news.json").getAsJsonObject();
		JsonArray news = data.getAsJsonArray("news");
		Map<String, Integer> helps = new HashMap<String, Integer>();
		s.on("news/channels", r -> data.get("channels"));
		s.on("news/list", r -> {
			int first = (r.getInt("page", 1) - 1) * PAGE_SIZE, i = 0;
			List<JsonObject> groups = new ArrayList<JsonObject>();
			for (JsonElement item : news) {
				if (r.get("category_id").equals(item.getAsJsonObject().get("category_id").getAsString())
						&& i++ >= first && groups.size() < PAGE_SIZE) {
					JsonObject group = new JsonObject(), copy = item.getAsJsonObject().deepCopy();
					Integer counted = helps.get(copy.get("id").getAsString());
					if (counted != null) {
						copy.addProperty("help_count", String.valueOf(copy.get("help_count").getAsInt() + counted));
					}
					JsonArray one = new JsonArray();
					one.add(copy);
					group.add("group_data", one);
					groups.add(group);
				}
			}
			return groups;
		});
		// Counts each help; answers the item's help_count plus the helps counted here
		s.on("news/help", r -> {
			int base = 0;
			for (JsonElement item : news) {
				JsonObject o = item.getAsJsonObject();
				if (r.get("id").equals(o.get("id").getAsString()) && o.has("help_count")) {
					base = o.get("help_count").getAsInt();
				}
			}
			return String.valueOf(base + helps.merge(r.get("id"), 1, Integer::sum));
		});
		s.on("paper/history", r -> {
			List<String> dates = new ArrayList<String>();
			for (int d = 1; d <= 7; d++) {
				dates.add(LocalDate.now().minusDays(d).toString());
			}
			return dates;
		});
		s.on("app/version", r -> s.load("home_version.json"));
	}
}
