/*
 * Stores message counters as a single MessageData record in LitePal. It reads one counter at a
 * time by key, and it can zero or set one counter on every stored row. Saving first deletes all
 * rows, so saves through this class leave at most one record.
 */
package com.cytatix.manager.message;

import android.content.ContentValues;

import com.cytatix.entry.MessageData;

import org.litepal.crud.DataSupport;

public class MessageDBManager {
	private static MessageDBManager manager;
	/**
	 * These keys choose a getter in getMessageDisplay and also serve as column names in
	 * updateMessageData, so they must match MessageData's columns.
	 */
	public static String MSG_ASK = "ask";
	public static String MSG_COMMENT = "comment";
	public static String MSG_HELP = "help";
	public static String MSG_SUB = "subscription";
	public static String MSG_ALL = "allCount";
	
	public static MessageDBManager getInstance(){
		if (manager==null) {
			manager = new MessageDBManager();
		}
		return manager;
	}
	
	public boolean saveMessageData(MessageData messageData){
		boolean flag = false;
		if (messageData!=null) {
			// Deleting before saving keeps a single row; if save then fails, the table is left
			// empty and false is returned.
			DataSupport.deleteAll(MessageData.class);
			flag = messageData.save();
		}
		return flag;
	}
	
	public MessageData getMessageData(){
		MessageData messageData = null;
		try {
			// The true argument asks LitePal to load associated data eagerly. Any exception gives
			// null.
			messageData = DataSupport.findFirst(MessageData.class, true);
		} catch (Exception e) {
		}
		return messageData;
	}
	
	/**
	 * 获取消息显示值
	 */
	public int getMessageDisplay(String key){
		MessageData messageData = getMessageData();
		if (messageData!=null) {
			if (MSG_ASK.equals(key)) {
				return messageData.getAsk();
			}else if (MSG_COMMENT.equals(key)) {
				return messageData.getComment();
			}else if (MSG_HELP.equals(key)) {
				return messageData.getHelp();
			}else if (MSG_SUB.equals(key)) {
				return messageData.getSubscription();
			}else if (MSG_ALL.equals(key)) {
				return messageData.getAllCount();
			}
		}
		// An unknown key, or no stored record, gives 0.
		return 0;
	}
	
	/**
	 * 将某个消息数据清零
	 */
	public boolean updateMessageData(String key){
		return updateMessageData(key, 0);
	}
	
	/**
	 * 更新某个消息数据
	 */
	public boolean updateMessageData(String key,int value) {
		boolean flag = false;
		ContentValues cv = new ContentValues();
		cv.put(key, value);
		
		// With no conditions this updates every row. It returns true only if at least one row
		// changed, so it is false while nothing has been saved.
		int count = DataSupport.updateAll(MessageData.class,cv);
		if (count>0) {
			flag = true;
		}
		return flag;
	}
	
}
