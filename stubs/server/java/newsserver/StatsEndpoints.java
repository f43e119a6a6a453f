package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** Statistics upload and the global parameters. */
public class StatsEndpoints {
	/** Every statistics row received, in order. */
	public final List<String> rows = new ArrayList<String>();

	static StatsEndpoints register(NewsServer s) {
		StatsEndpoints e = new StatsEndpoints();
		s.on("total/total.php", req -> {
			try {
				JsonArray array = JsonParser.parseString(req.get("data")).getAsJsonArray();
				array.forEach(row -> e.rows.add(row.toString()));
				return new NewsServer.Raw("{\"result\":\"0\"}");
			} catch (RuntimeException unreadable) {
				return new NewsServer.Raw("{\"result\":\"1\"}");
			}
		});
		s.on("overall", req -> s.load("overall.json"));
		return e;
	}
}
