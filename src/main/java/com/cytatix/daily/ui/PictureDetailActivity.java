package com.cytatix.daily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytatix.daily.R;
import com.cytatix.entry.Result;
import com.cytatix.manager.NewsDetailManager;
import com.cytatix.utils.ImageUtils;

import java.util.List;

/**
 * 图集：稿件的图片一页一张，从 start_position（从 1 数）那张开始
 */
public class PictureDetailActivity extends DetailActivity {
	private ViewPager pager;

	@Override
	public void onShow(Bundle savedInstanceState) {
		hideNextBtn();
		setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	public void doSubscribeResponse(String result, Result subRes) {
	}

	@Override
	public void doGetDetailResponse(String result, String url, boolean isNet) {
		if (NewsDetailManager.getInstance().errorCode(result, articleId) != 0) {
			showMyToast(getString(R.string.detail_unavailable));
			return;
		}
		detail = NewsDetailManager.getInstance().getNewsDetailObj(result);
		pager.setAdapter(new ImagePagerAdapter(detail.getImages()));
		String start = getIntent().getStringExtra("start_position");
		pager.setCurrentItem(start == null ? 0 : Integer.parseInt(start) - 1);
	}

	@Override
	public boolean isLoadingCacheNow() {
		return false;
	}

	@Override
	public void getDetailCommentsFinish(String result, String url) {
	}

	@Override
	public void onHandleIntent(Intent intent) {
	}

	@Override
	protected View getCenterView() {
		pager = new ViewPager(this);
		pager.setBackgroundColor(getResources().getColor(R.color.picture_bg));
		return pager;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}

	private static class ImagePagerAdapter extends PagerAdapter {
		private final List<String> images;

		ImagePagerAdapter(List<String> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(container.getContext());
			ImageUtils.loadBitmapOnlyWifi(images.get(position), view, false, R.drawable.pic_default);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
