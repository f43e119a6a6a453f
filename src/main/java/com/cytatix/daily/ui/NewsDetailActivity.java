package com.cytatix.daily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.widget.CollectView;
import com.cytatix.daily.widget.ShareButton;
import com.cytatix.entry.Result;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.manager.NewsDetailManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 文章页：标题、来源、时间、正文，底栏返回、评论数、写评论、收藏、分享
 */
public class NewsDetailActivity extends DetailActivity implements View.OnClickListener {
	private TextView tvTitle, tvSource, tvContent, tvCommentNum;
	private View bottom;

	@Override
	public void onShow(Bundle savedInstanceState) {
		// 底栏有返回，不要标题栏
		hideTitleView();
	}

	@Override
	public void doSubscribeResponse(String result, Result subRes) {
	}

	@Override
	public void doGetDetailResponse(String result, String url, boolean isNet) {
		if (NewsDetailManager.getInstance().errorCode(result, articleId) != 0) {
			tvTitle.setText(R.string.detail_unavailable);
			return;
		}
		detail = NewsDetailManager.getInstance().getNewsDetailObj(result);
		tvTitle.setText(detail.getTitle());
		tvSource.setText(detail.getSource() + "  " + detail.getPublish_time());
		tvContent.setText(Html.fromHtml(detail.getContent()));
		((CollectView) bottom.findViewById(R.id.iv_collect)).setData(detail);
		((ShareButton) bottom.findViewById(R.id.text_comment_share)).setData(detail);
		bottom.findViewById(R.id.comment_edit_layout).setOnClickListener(this);
		tvCommentNum.setOnClickListener(this);
		loadComments();
	}

	@Override
	public boolean isLoadingCacheNow() {
		return false;
	}

	@Override
	public void getDetailCommentsFinish(String result, String url) {
		count = HttpParseUtils.parseCommentsCount(result, this);
		tvCommentNum.setText("0".equals(count) ? "" : count);
	}

	@Override
	public void onHandleIntent(Intent intent) {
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
			startActivityToEditComment(articleId, "", "", "", "", categoryId, articleType, "");
			break;
		default:
			break;
		}
	}

	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.news_detail, null);
		tvTitle = (TextView) view.findViewById(R.id.detail_title);
		tvSource = (TextView) view.findViewById(R.id.detail_source);
		tvContent = (TextView) view.findViewById(R.id.detail_content);
		return view;
	}

	@Override
	protected View getBottomView() {
		bottom = inflater.inflate(R.layout.news_detail_normal_bottom, null);
		tvCommentNum = (TextView) bottom.findViewById(R.id.good_num);
		bottom.findViewById(R.id.text_detail_back).setOnClickListener(this);
		return bottom;
	}

	@Override
	protected void next() {
	}
}
