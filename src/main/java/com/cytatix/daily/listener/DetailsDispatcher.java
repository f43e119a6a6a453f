/*
 * Opens the detail page that matches a story's type, carrying the story's ids and title in the
 * intent.
 */
package com.cytatix.daily.listener;

import android.content.Context;
import android.content.Intent;

import com.cytatix.daily.ui.AdWebActivity;
import com.cytatix.daily.ui.LiveRoomActivity;
import com.cytatix.daily.ui.NewsDetailActivity;
import com.cytatix.daily.ui.PictureDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 按稿件类型打开详情页
 */
public class DetailsDispatcher {

	/**
	 * live / interview 进直播间，picture 进图集，advert 进网页（链接取 newsLink 中 "|" 之后），其他进文章页。
	 * extension 的每一项原样放进 intent；稿件 id 为其中的 "id"，没有时取 newsLink 中 "|" 之前。
	 */
	public static void doJump(Context context, String categoryId, String newsLink, String type, String title,
			HashMap<String, String> extension) {
		// Unknown or null types fall through to the article page.
		Class<?> cls = NewsDetailActivity.class;
		if ("live".equals(type) || "interview".equals(type)) {
			cls = LiveRoomActivity.class;
		} else if ("picture".equals(type)) {
			cls = PictureDetailActivity.class;
		} else if ("advert".equals(type)) {
			cls = AdWebActivity.class;
		}
		Intent intent = new Intent(context, cls);
		for (Map.Entry<String, String> e : extension.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		int separate = newsLink == null ? -1 : newsLink.indexOf("|");
		String id = extension.get("id");
		// These keys are written after the extension loop, so they overwrite extension entries of
		// the same name. Example: newsLink 123|page with no id gives articleid 123 and, for
		// advert, JUMP_URL page; with no | and no id, articleid is null.
		intent.putExtra("articleid", id == null && separate >= 0 ? newsLink.substring(0, separate) : id);
		intent.putExtra("articletype", type);
		intent.putExtra("categoryid", categoryId);
		intent.putExtra("title", title);
		if ("advert".equals(type) && separate >= 0) {
			intent.putExtra(AdWebActivity.JUMP_URL, newsLink.substring(separate + 1));
		}
		context.startActivity(intent);
	}
}
