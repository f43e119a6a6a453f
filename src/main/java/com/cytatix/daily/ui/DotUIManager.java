package com.cytatix.daily.ui;

import android.view.View;

import com.cytatix.manager.message.MessageDBManager;
import com.cytatix.manager.message.MessageDataUtils;

/**
 * 我的页面和我的页签上的未读红点
 */
public class DotUIManager {
	private static DotUIManager manager;
	private int ask, comment, govsub, allCount;
	private View myAllCountView;

	public static synchronized DotUIManager getInStance() {
		if (manager == null) {
			manager = new DotUIManager();
		}
		return manager;
	}

	/**
	 * 从本地消息数读取各项计数
	 */
	public void setData() {
		MessageDataUtils utils = MessageDataUtils.getInstance();
		ask = utils.getMessageDisplay(MessageDBManager.MSG_ASK);
		comment = utils.getMessageDisplay(MessageDBManager.MSG_COMMENT);
		govsub = utils.getMessageDisplay(MessageDBManager.MSG_SUB);
		allCount = utils.getMessageDisplay(MessageDBManager.MSG_ALL);
	}

	private static int visible(int count) {
		return count > 0 ? View.VISIBLE : View.GONE;
	}

	public int isAskVisible() {
		return visible(ask);
	}

	public int isCommentVisible() {
		return visible(comment);
	}

	public int isGovSubVisible() {
		return visible(govsub);
	}

	public void setAskCount(int count) {
		ask = update(MessageDBManager.MSG_ASK, count);
	}

	public void setCommentCount(int count) {
		comment = update(MessageDBManager.MSG_COMMENT, count);
	}

	public void setGovsubCount(int count) {
		govsub = update(MessageDBManager.MSG_SUB, count);
	}

	/**
	 * 存下一项的新计数，总数随之增减；总数减到 0 时服务器上的计数也清掉
	 */
	private int update(String key, int count) {
		MessageDataUtils utils = MessageDataUtils.getInstance();
		int all = utils.getMessageDisplay(MessageDBManager.MSG_ALL);
		if (all > 0) {
			allCount = Math.max(0, all - utils.getMessageDisplay(key) + count);
			utils.dispelMessageData(MessageDBManager.MSG_ALL, allCount);
			if (allCount == 0) {
				utils.dispelAllCount();
			}
		}
		utils.dispelMessageData(key, count);
		return count;
	}

	public int getAllCount() {
		return allCount;
	}

	/**
	 * 我的页签上的红点，由主页设置；按本地存的总数显示
	 */
	public void setMyAllCountView(View view) {
		myAllCountView = view;
		setData();
		view.setVisibility(visible(allCount));
	}

	public void setMyAllCountGone() {
		if (myAllCountView != null) {
			myAllCountView.setVisibility(View.GONE);
		}
	}
}
