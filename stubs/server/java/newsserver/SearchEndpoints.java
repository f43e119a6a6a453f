package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** search: news items whose short_title or description holds the keyword, 10 a page, each its own group. */
class SearchEndpoints {
	static final int PAGE_SIZE = 10;

	static void register(NewsServer s) {
		s.on("search", req -> {
			String keyword = req.get("keyword");
			List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
			for (JsonElement e : s.load("news.json").getAsJsonObject().getAsJsonArray("news")) {
				JsonObject item = e.getAsJsonObject();
				if (text(item, "short_title").contains(keyword) || text(item, "description").contains(keyword)) {
					groups.add(Collections.singletonMap("group_data", Collections.singletonList(item)));
				}
			}
			int from = Math.min((req.getInt("page", 1) - 1) * PAGE_SIZE, groups.size());
			return groups.subList(from, Math.min(from + PAGE_SIZE, groups.size()));
		});
	}

	private static String text(JsonObject item, String key) {
		return item.has(key) ? item.get(key).getAsString() : "";
	}
}
