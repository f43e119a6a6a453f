package newsserver;

import com.google.gson.JsonParser;

/** Statistics upload (kept in the server's request log) and the global parameters. */
class StatsEndpoints {
	static void register(NewsServer s) {
		s.on("total/total.php", req -> {
			try {
				JsonParser.parseString(req.get("data")).getAsJsonArray();
				return new NewsServer.Raw("{\"result\":\"0\"}");
			} catch (RuntimeException unreadable) {
				return new NewsServer.Raw("{\"result\":\"1\"}");
			}
		});
		s.on("overall", req -> s.load("overall.json"));
	}
}
