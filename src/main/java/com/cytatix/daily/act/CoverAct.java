/*
 * Holds the cover page's views and the small amount of state its activity needs while a cover
 * image or advertisement is shown. The constructor looks up the cover image, skip button and first
 * icon once. The rest is plain fields set by the caller: whether an ad exists and whether it was
 * tapped, the cache key and directory names for the cover image, and a redirect id and news link.
 */
package com.cytatix.daily.act;

import android.widget.ImageView;

import com.cytatix.daily.R;
import com.cytatix.daily.ui.CoverPageActivity;
import com.cytatix.daily.widget.MyImageView;

public class CoverAct {
	private CoverPageActivity context;
	private MyImageView mCoverView;
	private ImageView skipAd;
	private ImageView first_icon;
	private boolean haveAdv;
	private boolean clickAdv;
	/**
	 * Callers that never call setKey or setpDir get these default key and directory names.
	 */
	private String key="cover_key2";
	private String pDir="cover_dir2";
	private String coverName;
	private String redirect_id;
	private String news_link;
	
	/**
	 * Must run after the activity has set its content view, because findViewById returns null
	 * before then and every getter would hand out null.
	 */
	public CoverAct(CoverPageActivity context){
		this.context = context;
		mCoverView = (MyImageView) context.findViewById(R.id.cover);
		skipAd = (ImageView) context.findViewById(R.id.skip_ad);
		first_icon = (ImageView) context.findViewById(R.id.first_icon);
		
	}
	
	public ImageView getFirst_icon() {
		return first_icon;
	}

	public ImageView getSkipAd() {
		return skipAd;
	}

	public CoverPageActivity getContext() {
		return context;
	}

	public MyImageView getmCoverView() {
		return mCoverView;
	}

	public boolean isHaveAdv() {
		return haveAdv;
	}

	public void setHaveAdv(boolean haveAdv) {
		this.haveAdv = haveAdv;
	}

	public boolean isClickAdv() {
		return clickAdv;
	}

	public void setClickAdv(boolean clickAdv) {
		this.clickAdv = clickAdv;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getpDir() {
		return pDir;
	}
	
	public String getCoverName() {
		return coverName;
	}
	

	public void setCoverName(String coverName) {
		this.coverName = coverName;
	}

	public void setpDir(String pDir) {
		this.pDir = pDir;
	}
	public String getRedirect_id() {
		return redirect_id;
	}

	public void setRedirect_id(String redirect_id) {
		this.redirect_id = redirect_id;
	}

	public String getNews_link() {
		return news_link;
	}

	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}
}
