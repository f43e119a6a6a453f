/*
 * Handles a tap on a news list item by collecting extra key/value pairs and passing the item's
 * link, type, category and title to DetailsDispatcher.doJump. The two GroupData constructors run
 * init, which copies fields from the item, adds extras for specific types and switches the jump
 * mode to JUMP_BY_GENERAL. The string constructor leaves the mode at JUMP_BY_FORCE_NORMAL, so its
 * taps always jump as type "normal" with category "0". onClick first runs the optional pre-click
 * callback, then records a statistics tag when a GroupData is present, and jumps last.
 */
package com.cytatix.daily.listener;

import android.content.Context;
import android.view.View;

import com.cytatix.entry.GroupData;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.StatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

public class NewsListItemClickListener implements View.OnClickListener {
	private Context context;
	private String news_link, category_id, title, type;
	private HashMap<String, String> extension;
	private OnPreClickListener onPreClickListener;

	/**
	 * Default mode. Only init changes it, so a listener built with the string constructor keeps
	 * it.
	 */
	private JumpMode mode = JumpMode.JUMP_BY_FORCE_NORMAL;

	enum JumpMode {//跳转模式，JUMP_BY_GENERAL为按原来的方式跳转，JUMP_BY_FORCE_NORMAL为都当normal跳转
		JUMP_BY_GENERAL, JUMP_BY_FORCE_NORMAL
	}

	private GroupData groupData;

	public NewsListItemClickListener(Context context, GroupData groupData) {
		init(context, groupData, null);
	}

	public NewsListItemClickListener(Context context, GroupData groupData,
									 OnPreClickListener onPreClickListener) {
		init(context, groupData, onPreClickListener);
	}

	/**
	 * Builds a listener without GroupData. category_id and the type field stay null, and only id
	 * and type go into the extras. Because the mode stays forced to normal, those null fields are
	 * never passed to the dispatcher.
	 */
	public NewsListItemClickListener(Context context,
									 String news_link,
									 String id,
									 String title,
									 String type,
									 OnPreClickListener onPreClickListener) {
		this.context = context;
		this.news_link = news_link;
		this.title = title;
		this.onPreClickListener = onPreClickListener;

		extension = new HashMap<String, String>();
		extension.put("id", id);

		extension.put("type", type);

	}

	private void init(Context context, GroupData groupData,
                      OnPreClickListener onPreClickListener) {
		this.mode = JumpMode.JUMP_BY_GENERAL;
		this.context = context;
		this.groupData = groupData;
		news_link = groupData.getNews_link();
		type = groupData.getType();
		category_id = groupData.getCategory_id();

		title = groupData.getShort_title();

		extension = new HashMap<String, String>();
		extension.put("institution_id", groupData.getSource_id());
		extension.put("institution_url", groupData.getSource_link());
		extension.put("institution_name", groupData.getCopyfrom());
		extension.put("id", groupData.getId());
		extension.put("title", groupData.getShort_title());
		extension.put("shareUrl", groupData.getShare_url());
		extension.put("share_logo", groupData.getShare_logo());
		extension.put("SHARE_DESC", groupData.getDescription());
		extension.put("column_id", groupData.getColumn_id());

		// For "collection" items the first image becomes share_flexible_img, or an empty string
		// when the image list is null or empty, so every collection item carries the key.
		if ("collection".equals(type)) {
			if (groupData.getImage() != null && groupData.getImage().size() > 0) {
                extension.put("share_flexible_img", groupData.getImage().get(0));
            }else{
                extension.put("share_flexible_img", "");
            }
        }

        if ("advert".equals(type)) {//广告没有share_logo时用第一张图片
            if (CheckUtils.isEmptyStr(groupData.getShare_logo())) {
                // Replaces the share_logo put earlier, but only when the image list has at least
                // one entry.
                if (groupData.getImage() != null && groupData.getImage().size() > 0) {
                    extension.put("share_logo", groupData.getImage().get(0));
                }
            }
        }

        if ("live".equals(type) || "interview".equals(type)) {
			extension.put("status", groupData.getStatus_live() + "");
			extension.put("partin", groupData.getJoin_count());
		}

		if("audio".equals(type)){
			extension.put("audio_link", groupData.getAudio_link());//音频的link
		}

		// Either the type or CommonUtils.containsGov on the id triggers this. Each marker key maps
		// to its own name.
		if ("government".equals(type) || CommonUtils.containsGov(groupData.getId())) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("gov_detail", "gov_detail");
			map.put("gov_sub", "gov_sub");
			extension.putAll(map);
		}

		this.onPreClickListener = onPreClickListener;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The pre-click callback runs before the statistics and the jump.
		if (onPreClickListener != null) {
			onPreClickListener.onPreClick(v);
		}

//    根据数据里返回的特有的tag ，去做统计的表名标识
		if (groupData!=null) {
			// Only listeners built from GroupData reach this check. "独家" is tested before "专题", so
			// tags containing both record HOME_EXCLUSIVE_BTN only.
			String tagsTemp = groupData.getTags();
			if (!CheckUtils.isEmptyStr(tagsTemp)) {
				if (tagsTemp.contains("独家")) {
					StatisticUtils.setClickDb("HOME_EXCLUSIVE_BTN");
				} else if (tagsTemp.contains("专题")) {
					StatisticUtils.setClickDb("HOME_SUBJECT_BTN");
				}
			}
		}

		// General mode forwards the item's own category and type. Forced mode sends category "0"
		// and type "normal" with the same link, title and extras.
		switch (mode) {
			case JUMP_BY_GENERAL:
				DetailsDispatcher.doJump(context, category_id, news_link, type,
						title, extension);
				break;
			case JUMP_BY_FORCE_NORMAL:
				DetailsDispatcher.doJump(context, "0", news_link, "normal",
						title, extension);
				break;
		}
	}
}
