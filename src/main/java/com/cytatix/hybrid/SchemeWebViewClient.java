package com.cytatix.hybrid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页里的链接：http(s) 在本 WebView 打开，其他 scheme 不处理
 */
public class SchemeWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return !url.startsWith("http");
	}
}
