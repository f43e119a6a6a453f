/*
 * Channel settings: shows one check box per known channel, checked when that channel is currently
 * shown. Saving stores the unchecked channels' ids as the hidden list and returns RESULT_OK.
 */
package com.cytatix.daily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cytatix.daily.R;
import com.cytatix.daily.controller.TopChannelController;
import com.cytatix.entry.TopChannel;
import com.cytatix.manager.StyleManager;
import com.cytatix.manager.channel.ChannelDataUtils;
import com.cytatix.utils.PreferenceNoClearUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目设置：勾选首页显示的栏目，保存后返回 RESULT_OK
 */
public class ChannelSelectedActivity extends MActivity {
	private List<CheckBox> boxes = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.home_channel_title);
		setNextBtnText(R.string.home_channel_save);
	}

	@Override
	protected View getCenterView() {
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		List<TopChannel> shown = ChannelDataUtils.getInstance().getChannels();
		for (TopChannel channel : ChannelDataUtils.getInstance().getAllChannels()) {
			CheckBox box = new CheckBox(this);
			box.setText(channel.getAlias_name());
			// next() writes this category id tag for every unchecked box.
			box.setTag(channel.getCategory_id());
			// Relies on TopChannel equality to match the shown list against all channels.
			box.setChecked(shown.contains(channel));
			box.setTextColor(getResources().getColor(StyleManager.getInstance().isNightMode()
					? R.color.night_main_title_color : R.color.my_item_text_color));
			boxes.add(box);
			list.addView(box);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		return scroll;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	/**
	 * 保存：至少留一个栏目
	 */
	@Override
	protected void next() {
		StringBuilder hidden = new StringBuilder();
		boolean any = false;
		for (CheckBox box : boxes) {
			if (box.isChecked()) {
				any = true;
			} else {
				// A comma goes only between ids, e.g. unchecked ids 3 and 7 give 3,7; with every
				// box checked the saved string is empty.
				hidden.append(hidden.length() > 0 ? "," : "").append(box.getTag());
			}
		}
		// With nothing checked the page stays open and nothing is saved.
		if (!any) {
			toast(getString(R.string.home_channel_none));
			return;
		}
		PreferenceNoClearUtils.saveStringPreference(TopChannelController.HIDDEN, hidden.toString(), this);
		setResult(RESULT_OK);
		finish();
	}
}
