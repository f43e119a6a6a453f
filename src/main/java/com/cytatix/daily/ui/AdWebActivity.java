/*
 * Shows a web page inside the DetailActivity frame, with a bottom bar for share, collect, comment
 * count and comment entry. The URL comes from the JUMP_URL extra in onShow; if that is empty, it
 * is the text after the first "|" in the news_link of the detail parsed by doGetDetailResponse.
 * Page JavaScript reaches the app through ForJsMethods, which posts messages to the handler built
 * in onShow, so sharing and commenting run on the main thread. The bar stays disabled until a
 * detail is parsed. Back presses walk the WebView history before leaving.
 */
package com.cytatix.daily.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.widget.CollectView;
import com.cytatix.daily.widget.ShareButton;
import com.cytatix.entry.Result;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.http.NetTask;
import com.cytatix.hybrid.SchemeWebViewClient;
import com.cytatix.manager.NewsDetailManager;
import com.cytatix.manager.comment.CommentDataUtils;
import com.cytatix.manager.datacounts.DataCountsUtils;
import com.cytatix.utils.MLog;
import com.cytatix.utils.StatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class AdWebActivity extends DetailActivity implements View.OnClickListener {

	private WebView mWebview;
	private String jumpUrl;

	public static final String JUMP_URL = "jump_url";
	private RelativeLayout web_layout;

	private ImageView btnBack;

	private ShareButton btnShare;
	private CollectView btnCollect;
	private TextView tvCommentNum;
	private RelativeLayout commentEditLayout;

	private Handler handler;
	private static final String jsObj = "jsObj";

	/**
	 * Message codes for handler; for DO_JS_SHARE, arg1 carries the share target.
	 */
	public static final int DO_SHARE = 4, DO_JS_SHARE = 5, DO_COMMENT = 6, TO_PAGE_COMMENT = 7;
	private ProgressBar progressBar;

	private void getIntentData() {
		jumpUrl = getIntent().getStringExtra(JUMP_URL);
	}

	/**
	 * A null or empty URL leaves the WebView untouched; doGetDetailResponse calls this again after
	 * deriving a URL from the detail.
	 */
	private void jumpToJump() {
		if (!TextUtils.isEmpty(jumpUrl)) {
			mWebview.loadUrl(jumpUrl);
		}
	}

	/**
	 * With no history left, it falls through to back(), which this class maps to forward().
	 */
	private void goBack() {
		if (mWebview.canGoBack()) {
			mWebview.goBack();
		} else {
			back();
		}

	}

	@Override
	public void onClick(View v) {

		NBSEventTrace.onClickEvent(v);

		switch (v.getId()) {
		case R.id.text_detail_back:
			back();
			break;
		case R.id.good_num:
			jumpToCommentsActivity();
			break;
		case R.id.comment_edit_layout:
			comment();
			break;
		default:
			break;
		}

	}

	/**
	 * Does nothing until a detail exists. The entry is disabled while the editor is open, so
	 * repeated taps cannot launch it twice; onActivityResult enables it again.
	 */
	private void comment() {
		if (detail != null) {

			commentEditLayout.setEnabled(false);
			startActivityToEditComment(detail.getId(), "", "", "", "", categoryId, articleType, "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (commentEditLayout != null) {
			commentEditLayout.setEnabled(true);
		}
	}

	@Override
	protected void back() {
		forward();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		MLog.i("WebActivity getCenterView(0");
		View view = inflater.inflate(R.layout.ad_web, null);
		web_layout = (RelativeLayout) view.findViewById(R.id.web_layout);
		progressBar = (ProgressBar) view.findViewById(R.id.ad_progress);
		// Created once and reused if this runs again; destroyWebView nulls it, so a later call
		// builds a fresh one.
		if (mWebview == null) {
			mWebview = new WebView(this);
		}

		mWebview.setBackgroundColor(App.getInstance().getResources().getColor(R.color.transparent));
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		web_layout.addView(mWebview, lp1);
		WebSettings websettings = mWebview.getSettings();
		websettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		websettings.setSaveFormData(false);
		websettings.setSavePassword(false);
		websettings.setSupportZoom(false);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setLoadsImagesAutomatically(true);
		websettings.setDomStorageEnabled(true);
		// Network images stay blocked until onPageFinished lifts the block, so text renders before
		// images load.
		websettings.setBlockNetworkImage(true);// 设置无图

		String defUA = websettings.getUserAgentString();
		// Scripts and servers see the default user agent followed by this suffix.
		websettings.setUserAgentString(defUA + ";fjrbdaily_android");
		// Page scripts reach ForJsMethods under the name jsObj.
		mWebview.addJavascriptInterface(new ForJsMethods(), jsObj);

		mWebview.setWebViewClient(new SchemeWebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.getSettings().setBlockNetworkImage(false);// 最后加载图片
			}

		});

		mWebview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; below that it shows and tracks the percentage.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);

				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}

				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

				// A page confirm() becomes a native dialog. Returning true tells the WebView the
				// answer comes from here, and cancelling the dialog still answers the page with
				// cancel.
				new AlertDialog.Builder(AdWebActivity.this).setTitle("").setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {

							public void onCancel(DialogInterface dialog) {
								result.cancel();
							}
						}).create().show();
				return true;
			}
		});

		mWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		back_layout.setOnClickListener(this);

		return view;
	}

	@Override
	protected View getBottomView() {

		View view = inflater.inflate(R.layout.news_detail_normal_bottom, null);
		btnBack = (ImageView) view.findViewById(R.id.text_detail_back);
		btnShare = (ShareButton) view.findViewById(R.id.text_comment_share);
		btnCollect = (CollectView) view.findViewById(R.id.iv_collect);
		tvCommentNum = (TextView) view.findViewById(R.id.good_num);
		commentEditLayout = (RelativeLayout) view.findViewById(R.id.comment_edit_layout);

		btnBack.setOnClickListener(this);
		tvCommentNum.setOnClickListener(this);
		commentEditLayout.setOnClickListener(this);

		// Disabled until doGetDetailResponse has a detail.
		setViewEnable(false);
		return view;
	}

	@Override
	public void onShow(Bundle savedInstanceState) {
		hideTitleView();
		getIntentData();
		jumpToJump();
		// Built here on the main thread; JavascriptInterface calls arrive on a WebView background
		// thread and reach the UI only through these messages.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DO_SHARE:
					share();
					break;
				case DO_JS_SHARE:
					share(msg.arg1);
					break;
				case DO_COMMENT:
					comment();
					break;
				case TO_PAGE_COMMENT:
					jumpToCommentsActivity();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Page scripts call these methods as jsObj.share, jsObj.exhale and jsObj.toPage; each one only
	 * posts a message to handler.
	 */
	class ForJsMethods {
		@JavascriptInterface
		// 要判断一下 类型是分享到 朋友圈 或 微信
		public void share(String para) {
			// For "weibo", arg1 becomes 7 and handleMessage calls share(7). An unrecognised value
			// leaves arg1 at the obtained message's 0, the same code as "wxsession".
			Message msg = handler.obtainMessage(AdWebActivity.DO_JS_SHARE);
			if ("weibo".equals(para)) {
				msg.arg1 = 7;// 分享到微博
				StatisticUtils.setClickDb("CNT_WBSHARE_BTN");

			} else if ("wxsession".equals(para)) {
				msg.arg1 = 0;// 分享到微信
				StatisticUtils.setClickDb("CNT_WXSHARE_BTN");

			} else if ("wxtimeline".equals(para)) {
				msg.arg1 = 1;// 分享到朋友圈
				StatisticUtils.setClickDb("CNT_WXPYQSHARE_BTN");

			}
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void exhale(String para) {
			// Values other than "share" and "comment" are ignored.
			if ("share".equals(para)) {
				Message msg = handler.obtainMessage(AdWebActivity.DO_SHARE);
				handler.sendMessage(msg);

			} else if ("comment".equals(para)) {
				Message msg = handler.obtainMessage(AdWebActivity.DO_COMMENT);
				handler.sendMessage(msg);
			}

		}

		@JavascriptInterface
		public void toPage(String para) {
			// The argument is not read; each call opens the comments page.
			Message msg = handler.obtainMessage(AdWebActivity.TO_PAGE_COMMENT);
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is torn down before the base class finishes destroying the activity.
		destroyWebView();
		super.onDestroy();
	}

	private void destroyWebView() {
		// If getCenterView never ran or this already ran, it does nothing.
		if (web_layout != null && mWebview != null) {
			mWebview.destroy();
			web_layout.removeAllViews();
			mWebview = null;
		}
	}

	@Override
	public void doSubscribeResponse(String result, Result subRes) {

	}

	@Override
	public void doGetDetailResponse(String result, String url, boolean isNet) {
		boolean isInsert = true;
		// A detail is parsed only for error code 0. Comments load for codes 0 and 2, and only when
		// the response came from the network; they arrive through getCommentCallback.
		int errorkey = NewsDetailManager.getInstance().errorCode(result, articleId);
		if (result != null) {
			if (errorkey == 0) {
				try {
					detail = NewsDetailManager.getInstance().getNewsDetailObj(result);
					MLog.i("detail=" + detail);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if ((errorkey == 2 || errorkey == 0) && isNet) {
				CommentDataUtils.getInstance(this).getCommentData(NetTask.COMMENT_LIST, articleId, "", 20, isInsert, false,
						getCommentCallback);
			}
		}
		// A URL from the intent takes precedence; only without one is it derived from the detail
		// and loaded.
		if (TextUtils.isEmpty(jumpUrl)) {
			setUrl();
			jumpToJump();
		}
		if (detail != null) {
			btnCollect.setData(detail);
			btnShare.setData(detail);
		}
		// Enabled whenever a detail exists, whether from this response or an earlier one.
		setViewEnable(detail != null);
	}

	private void setUrl() {
		if (detail != null) {
			String news_link = detail.getNews_link();
			// Splits at the first "|": "a|b|c" gives "b|c". Without a "|", jumpUrl stays as it
			// was.
			int seprateIndex = news_link.indexOf("|");
			if (seprateIndex >= 0) {
				jumpUrl = news_link.substring(seprateIndex + 1, news_link.length());
			}
		}
	}

	@Override
	public boolean isLoadingCacheNow() {
		return true;
	}

	@Override
	public void getDetailCommentsFinish(String result, String url) {
		if (!TextUtils.isEmpty(result)) {
			// Stores the parsed count in the inherited count field before showing it.
			count = HttpParseUtils.parseCommentsCount(result, this);
			showCommentNum(count);
		}
	}

	private void showCommentNum(String count) {

		// Shows the larger of the locally stored count and the parsed count; a non-numeric count
		// counts as 0. Local 3 and parsed "5" show 5. When both are 0, the view turns INVISIBLE
		// and keeps its space.
		int num = DataCountsUtils.getInstance().getCommentCount(articleId);
		int comtNum = 0;
		try {
			comtNum = Integer.valueOf(count);
		} catch (Exception e) {

		}

		if (comtNum == 0 && num == 0) {
			tvCommentNum.setText("");
			tvCommentNum.setVisibility(View.INVISIBLE);
		} else {
			int tempCount = Math.max(num, comtNum);
			tvCommentNum.setText(tempCount + "");
			tvCommentNum.setVisibility(View.VISIBLE);
		}

	}

	private void setViewEnable(boolean isEnable) {
		btnShare.setEnabled(isEnable);
		btnCollect.setEnabled(isEnable);
		tvCommentNum.setEnabled(isEnable);
		commentEditLayout.setEnabled(isEnable);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	public void onHandleIntent(Intent intent) {

	}

}
