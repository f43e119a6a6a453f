package com.cytatix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytatix.daily.R;
import com.cytatix.http.HttpRequestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/** 已下载的图片，列表行重新绑定时直接显示 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

	public static void loadBitmapOnlyWifi(String url, ImageView view, boolean onlyWifi, int defaultRes) {
		loadBitmapOnlyWifi(url, view, onlyWifi, defaultRes, 0);
	}

	/**
	 * 显示默认图，再在后台下载 url 的图片；只在 wifi 下加载而当前不是 wifi 时只显示默认图。
	 * ratio 大于 0 时按 高 = 宽 × ratio 设定高度。
	 */
	public static void loadBitmapOnlyWifi(final String url, final ImageView view, boolean onlyWifi,
			int defaultRes, final float ratio) {
		view.setTag(R.id.image_url, url);
		view.setImageResource(defaultRes);
		if (CheckUtils.isEmptyStr(url) || (onlyWifi && !CommonUtils.isWifiConnected())) {
			return;
		}
		if (cache.get(url) != null) {
			show(view, cache.get(url), ratio);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							cache.put(url, bitmap);
							// The view may have been handed another url meanwhile (a reused row).
							if (url.equals(view.getTag(R.id.image_url))) {
								show(view, bitmap, ratio);
							}
						}
					}
				});
			}
		});
	}

	private static void show(ImageView view, Bitmap bitmap, float ratio) {
		view.setImageBitmap(bitmap);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (ratio > 0 && lp != null && lp.width > 0) {
			lp.height = (int) (lp.width * ratio);
			view.setLayoutParams(lp);
		}
	}

	private static Bitmap download(String url) {
		try (InputStream in = HttpRequestUtils.open(url)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return null;
		}
	}

	/**
	 * 把应用图标存到外部存储，分享时附带
	 */
	public static void copyImageToSdcard(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			return;
		}
		File file = new File(dir, "share_logo.png");
		if (file.exists()) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
	}

	public static int getLivingImageWidth(Context context) {
		return DeviceParameter.getIntScreenWidth() - DeviceParameter.dip2px(context, 30);
	}

	public static int getLivingReferenceImageWidth(Context context) {
		return DeviceParameter.getIntScreenWidth() - DeviceParameter.dip2px(context, 60);
	}

	public static int getLivingImageHeight(int width) {
		return width * 3 / 4;
	}
}
