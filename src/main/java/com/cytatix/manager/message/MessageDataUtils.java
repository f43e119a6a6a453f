/*
 * Wraps MessageDBManager for reading, saving and clearing message counters, and runs the message
 * polling lifecycle. register installs a MessageReceiver and schedules a one-shot timer that
 * starts MessagePollingService 6 seconds later. Each broadcast's MessageData is saved to the
 * database, and then UIManager refreshes the home tab and the "my" screen. stopService cancels
 * that timer, unregisters the receiver and stops the service. It uses the timer assigned in
 * register, so register must have been called on this instance first.
 */
package com.cytatix.manager.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.cytatix.daily.ui.HomeTabActivity;
import com.cytatix.daily.ui.MyActivity;
import com.cytatix.entry.MessageData;
import com.cytatix.http.HttpRequestUtils;
import com.cytatix.manager.UIManager;
import com.cytatix.service.MessagePollingService;
import com.cytatix.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息工具类
 * 
 */
public class MessageDataUtils {
	public static final String MESSAGEDATA = "messageData";
	private static MessageDataUtils utils;
	private MessageReceiver receiver;
	private Timer timer;
	/**
	 * Created lazily on the background thread the first time dispelAllCount runs, and reused after
	 * that.
	 */
	private HttpRequestUtils  httpRequestUtils;
	
	public static MessageDataUtils getInstance() {
		if (utils == null) {
			utils = new MessageDataUtils();
		}
		return utils;
	}
	
	public boolean saveMessageData(MessageData messageData){
		return MessageDBManager.getInstance().saveMessageData(messageData);
	}
	
	public MessageData getMessageDatas(){
		return MessageDBManager.getInstance().getMessageData();
	}
	
	public int getMessageDisplay(String key){
		return MessageDBManager.getInstance().getMessageDisplay(key);
	}
	
	/**
	 * 将某个消息数据清零
	 */
	public boolean dispelMessageData(String key){
		// Delegates to the one-argument update, which writes 0 into the column named by key.
		return MessageDBManager.getInstance().updateMessageData(key);
	}
	
	/**
	 * 清除所有消息
	 */
	public void dispelAllCount(){
		// With no network nothing is sent. The server call runs off the calling thread and leaves
		// the local counters unchanged.
		if(CommonUtils.isNetworkConnected()){
			new Thread(){
				public void run() {
					if (httpRequestUtils==null) {
						httpRequestUtils = new HttpRequestUtils();
					}
					httpRequestUtils.delMessageDataAll();
				};
			}.start();
		}
	}
	
	/**
	 * 更新某个消息数据
	 */
	public boolean dispelMessageData(String key,int value){
		return MessageDBManager.getInstance().updateMessageData(key, value);
	}

	/**
	 * 开启后台service服务
	 */
	public void startService(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(activity, MessagePollingService.class);
			intent.setAction(MessagePollingService.ACTION);
			activity.startService(intent);
		}
	}

	/**
	 * Unregistering is wrapped because the receiver may be null or not registered; the service is
	 * stopped either way, and a start still waiting on the timer is cancelled.
	 */
	public void stopService(HomeTabActivity activity) {
		if (activity != null) {
			timer.cancel();
			try {
				activity.unregisterReceiver(receiver);
			} catch (Exception e) {
				
			}
			Intent intent = new Intent(activity, MessagePollingService.class);
			intent.setAction(MessagePollingService.ACTION);
			activity.stopService(intent);
		}
	}

	public BroadcastReceiver register(HomeTabActivity activity) {
		// Each call replaces the stored receiver, so stopService unregisters only the most
		// recently registered one.
		receiver = new MessageReceiver(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MessageReceiver.ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, intentFilter);
		}
		MessageTimerTask messageTimerTask = new MessageTimerTask(activity);
		//延时开启服务
		timer = new Timer(true);
		timer.schedule(messageTimerTask, 6000);
		return receiver;
	}

	public class MessageReceiver extends BroadcastReceiver {

		public static final String ACTION = "com.cytatix.MESSAGERECEIVER";
		private Activity activity;

		public MessageReceiver(Activity activity) {
			super();
			this.activity = activity;
		}
	
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			MessageData messageData = (MessageData) extras.getSerializable(MESSAGEDATA);
			// Broadcasts without MessageData are ignored, with no save and no UI refresh.
			if (messageData!=null) {
				MessageDBManager.getInstance().saveMessageData(messageData);
				
				// Refresh happens only after the save, so both screens read the new counts.
				UIManager.getInstance().changeUI(activity, HomeTabActivity.class);
				UIManager.getInstance().changeUI(activity, MyActivity.class);
			}
		}

	}
	
	/**
	 * 开启服务
	 */
	class MessageTimerTask extends TimerTask {
		private HomeTabActivity activity;
		
		public MessageTimerTask(HomeTabActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void run() {
			// Runs on the timer's thread and calls the outer startService with the activity given
			// to register.
			startService(activity);
		}
	}

}
