/*
 * Shows the page at the institution_url argument in a WebView with JavaScript on. After each page
 * load it applies the day or night look through the background color and a night class on the page
 * body.
 */
package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytatix.daily.R;
import com.cytatix.manager.StyleManager;

/**
 * 政务大厅：参数 institution_url 的网页
 */
public class MyLocalWebViewFragment extends BaseFragment {
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		// Needed for the evaluateJavascript call in setMyStyle.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				setMyStyle();
			}
		});
		webView.loadUrl(getArguments().getString("institution_url"));
		return webView;
	}

	/** 日间、夜间：底色和 body 的 night 类；页面还没建好时由 onPageFinished 再设 */
	public void setMyStyle() {
		if (webView == null) {
			return;
		}
		boolean night = StyleManager.getInstance().isNightMode();
		webView.setBackgroundColor(webView.getResources().getColor(night ? R.color.night_bg_color : R.color.white));
		// Setting className replaces every class on body: night mode leaves only night, and day
		// mode clears them all.
		webView.evaluateJavascript("document.body.className='" + (night ? "night" : "") + "'", null);
	}

	@Override
	public void getData() {
	}

	@Override
	public void OnStyleChange() {
	}
}
