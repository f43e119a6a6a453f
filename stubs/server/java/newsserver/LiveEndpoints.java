package newsserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Live and interview rooms (live_rooms.json by article id): live/data and data/counts. Comment
 * types: 1 live, 2 interview, 4 chat, 5/6 rank, 7 interview chat. Comments of role ADMIN are the
 * room's pinned ones.
 */
public class LiveEndpoints {
	/** The rooms of the server started last; tests change them through the methods below. */
	public static LiveEndpoints current;
	private static final int PAGE = 20;

	static class Comment {
		String comment_id, type, nickname, role, content, image;
		long time;
	}

	static class Room {
		int status;
		List<Comment> comments;
		/** Pins withdrawn since the last poll: the next poll answers errorCode 1. */
		transient boolean topChanged;
	}

	private final Map<String, Room> rooms;

	private LiveEndpoints(Map<String, Room> rooms) {
		this.rooms = rooms;
	}

	static void register(NewsServer s) {
		LiveEndpoints live = current = new LiveEndpoints(
				s.<Map<String, Room>>load("live_rooms.json", new TypeToken<Map<String, Room>>() {
				}.getType()));
		s.on("live/data", live::data);
		s.on("data/counts", live::counts);
	}

	private static int id(Comment c) {
		return Integer.parseInt(c.comment_id);
	}

	/** Comments of one type newer than since_id and older than max_id, newest first. */
	private synchronized Object data(NewsServer.Request req) throws NewsServer.ApiError {
		Room room = rooms.get(req.get("id"));
		if (room == null) {
			throw new NewsServer.ApiError(2, "no such room", null);
		}
		int since = req.getInt("since_id", 0), max = req.getInt("max_id", Integer.MAX_VALUE);
		if (room.topChanged && since > 0) {
			room.topChanged = false;
			throw new NewsServer.ApiError(1, "pinned comments changed",
					new NewsServer.Answer(null).with("live_status", room.status));
		}
		List<Comment> list = room.comments.stream()
				.filter(c -> c.type.equals(req.get("type")) && id(c) > since && id(c) < max)
				.sorted((a, b) -> id(b) - id(a)).collect(Collectors.toList());
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("count", String.valueOf(list.size()));
		data.put("comments", list.subList(0, Math.min(PAGE, list.size())));
		return new NewsServer.Answer(data).with("live_status", room.status);
	}

	/** items "id_type,...": a count per known room. */
	private synchronized Object counts(NewsServer.Request req) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String item : req.get("items").split(",")) {
			int cut = item.lastIndexOf('_');
			Room room = cut < 0 ? null : rooms.get(item.substring(0, cut));
			if (room == null) {
				continue;
			}
			Map<String, Object> count = new HashMap<String, Object>();
			count.put("id", item.substring(0, cut));
			count.put("type", item.substring(cut + 1));
			count.put("comment_count", room.comments.size());
			list.add(count);
		}
		return list;
	}

	/** Adds a comment to a room; returns its id. */
	public synchronized String add(String articleId, String type, String role, String content) {
		Room room = rooms.get(articleId);
		Comment c = new Comment();
		c.comment_id = String.valueOf(room.comments.stream().mapToInt(LiveEndpoints::id).max().orElse(0) + 1);
		c.type = type;
		c.role = role;
		c.nickname = role;
		c.content = content;
		c.time = System.currentTimeMillis() / 1000;
		room.comments.add(c);
		return c.comment_id;
	}

	/** Withdraws the room's pinned comments. */
	public synchronized void clearTop(String articleId) {
		Room room = rooms.get(articleId);
		room.comments.removeIf(c -> "ADMIN".equals(c.role));
		room.topChanged = true;
	}

	public synchronized void setStatus(String articleId, int status) {
		rooms.get(articleId).status = status;
	}
}
