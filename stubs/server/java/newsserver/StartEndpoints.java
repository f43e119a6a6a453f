package newsserver;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The start area: the newest cover whose start date has come (later ones are scheduled). */
class StartEndpoints {

	static void register(NewsServer s) {
		List<Map<String, String>> covers = s.load("start_covers.json", new TypeToken<List<Map<String, String>>>() {
		}.getType());
		s.on("cover", req -> {
			Map<String, String> current = null;
			for (Map<String, String> c : covers) {
				if (c.get("start").compareTo(LocalDate.now().toString()) <= 0
						&& (current == null || c.get("start").compareTo(current.get("start")) > 0)) {
					current = c;
				}
			}
			if (current == null) {
				throw new NewsServer.ApiError(1, "no cover", null);
			}
			Map<String, String> data = new HashMap<String, String>(current);
			data.put("image", "http://api.newsapp.example/img/" + current.get("image") + ".png");
			return data;
		});
	}
}
