/*
 * Drives a vertical pager through paper page images, with one view inflated ahead of time for each
 * Paper. setImages builds those views and records the tag id. instantiateItem fills the view at a
 * position with a day or night progress spinner, the activity's layout params and a tap callback,
 * loads the image and adds the view to the pager; destroyItem removes it again. A tapped area
 * opens its article in NewsDetailActivity with a slide transition, unless the owning activity
 * reports that it is scrolling. getCount counts views, so no pages appear until setImages is
 * called.
 */
package com.cytatix.daily.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.act.PaperFragmentAct;
import com.cytatix.daily.ui.NewsDetailActivity;
import com.cytatix.daily.widget.HotAreaImageView;
import com.cytatix.daily.widget.VerticalViewPager;
import com.cytatix.entry.Paper;
import com.cytatix.manager.StyleManager;
import com.cytatix.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalAdapter extends VerticalPagerAdapter {

	FragmentActivity context;
	PaperFragmentAct act;
	LayoutInflater inflater;
	List<Paper> images;
	List<View> views;
	/**
	 * Screen metrics from the activity; only index 0 is read, and it is passed to setPdfImage.
	 */
	int[] metrics;
	RelativeLayout.LayoutParams layout;
	/**
	 * Category id from the last setImages call, sent as categoryid with each article the pages
	 * open.
	 */
	String tagId;

	public VerticalAdapter(PaperFragmentAct act) {
		this.act = act;
		this.context = act.getContext();
		this.inflater = LayoutInflater.from(context);
		images = new ArrayList<Paper>();
		views = new ArrayList<View>();
		metrics = act.getMetrics();
		layout = act.getLayout();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((VerticalViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// views still holds a page's view after destroyItem, so the same view object is reused
		// when that page comes back.
		View view = views.get(position);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.paper_img_progress);
		if(StyleManager.getInstance().isNightMode()){
			Drawable drawable = App.getInstance().getResources().getDrawable(R.drawable.drawable_progress_night);
			drawable.setBounds(1, 1, 60, 60);
			progressBar.setIndeterminateDrawable(drawable);
		}else{
			Drawable drawable = App.getInstance().getResources().getDrawable(R.drawable.drawable_progress);
			drawable.setBounds(1, 1, 60, 60);
			progressBar.setIndeterminateDrawable(drawable);
		}
		HotAreaImageView img = (HotAreaImageView) view
				.findViewById(R.id.paper_img);
		img.setLayoutParams(layout);
		img.setCallBack(new HotAreaImageView.CallBackAction() {
			@Override
			public void doAction(String articleId) {

				// Taps on areas with no article id, or taps made while the activity is scrolling,
				// are ignored.
				if (!CheckUtils.isEmptyStr(articleId) && !act.isScroll()) {
					Intent intent = new Intent(context,
							NewsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("articleid", articleId);
					bundle.putString("articletype", "7");
					bundle.putString("categoryid", tagId);
					intent.putExtras(bundle);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
				}
			}

			@Override
			public void setLoadingVisiable(int visiable) {
				progressBar.setVisibility(visiable);
			}
		});
		// A page's image comes from images at the same position, so images and views must have the
		// same length; setImages builds them that way.
		img.setPdfImage(images.get(position), "", metrics[0]);
		VerticalViewPager pager = (VerticalViewPager) container;
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity.
		pager.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setImages(List<Paper> images, String tagId) {
		this.tagId = tagId;
		this.images = images;
		int len = images.size();
		// A fresh list replaces the old views, so pages built from the previous set no longer
		// match; getItemPosition then makes the pager rebuild them when it refreshes.
		views = new ArrayList<View>();
		for (int i = 0; i < len; i++) {
			View view = inflater.inflate(R.layout.paper_img_item, null);
			views.add(view);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// -2: item position is no longer valid, so the page is rebuilt
		return -2;
	}
}
