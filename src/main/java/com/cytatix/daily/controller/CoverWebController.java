/*
 * Fetches the current cover on a background thread. It asks the server for the cover record,
 * downloads the image into the cache directory under the file name taken from its URL, then stores
 * the record with that name added. A failed request or download returns before the record is
 * written.
 */
package com.cytatix.daily.controller;

import android.app.Activity;

import com.cytatix.entry.BaseResult;
import com.cytatix.http.HttpRequestUtils;
import com.cytatix.utils.FileUtils;
import com.cytatix.utils.MLog;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 取当前封面（图片、跳转 id、新闻链接），存到 CoverAct 的 pDir/key 下，下次启动显示
 */
public class CoverWebController {
	/** 同 CoverAct 的 key、pDir */
	private static final String KEY = "cover_key2", P_DIR = "cover_dir2";
	private final Activity activity;

	public CoverWebController(Activity activity) {
		this.activity = activity;
	}

	public void getData() {
		new Thread() {
			public void run() {
				BaseResult result = HttpRequestUtils.getResult("cover", null, JsonObject.class);
				if (result == null || result.getResult().getErrorCode() != 0) {
					return;
				}
				JsonObject cover = (JsonObject) result.getData();
				String url = cover.get("image").getAsString();
				// The name is the text after the last slash, e.g. .../img/a1.jpg gives a1.jpg; a
				// URL with no slash is used whole.
				String name = url.substring(url.lastIndexOf('/') + 1);
				// 先存图片，再存指向它的信息
				try (InputStream in = HttpRequestUtils.open(url);
						FileOutputStream out = new FileOutputStream(FileUtils.getCacheFile(activity, P_DIR, name))) {
					out.write(FileUtils.readBytes(in));
				} catch (Exception e) {
					MLog.printStackTrace(e);
					return;
				}
				cover.addProperty("name", name);
				FileUtils.saveCache(activity, P_DIR, KEY, cover.toString());
			}
		}.start();
	}
}
