/*
 * Keeps the live room's shared state in static fields: the current article, type and status, and
 * the paging cursors for live items. It starts live-data requests through NetTask, fills in image
 * and time views for live items, and wires a status broadcast receiver to a polling service.
 * register creates the StatusReceiver and then starts it. startStatusService and stopStatusService
 * do nothing until register has run, so register must come first. Each status broadcast carries a
 * serialized list of DataCount that is written straight to DataCountsDBManager.
 */
package com.cytatix.manager.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.ui.LiveRoomActivity;
import com.cytatix.entry.DataCount;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.manager.SettingManager;
import com.cytatix.manager.datacounts.DataCountsDBManager;
import com.cytatix.service.LiveStatusPollingService;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.DeviceParameter;
import com.cytatix.utils.ImageUtils;
import com.cytatix.utils.MLog;
import com.cytatix.utils.PollingUtils;
import com.cytatix.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 直播接口工具类
 *
 */
public class LiveDataUtils {
	/**
	 * Created on the first getInstance call and reused after that; the receiver it holds is shared
	 * by every caller.
	 */
	private static LiveDataUtils utils;
	/**
	 * These cursors and status fields are static, so every caller sees the same values whichever
	 * instance it holds.
	 */
	private static String curArticleId;	
	private static String curLiveType;
	
	
	/**
	 * Stays null until register runs, and start and stop check it before doing anything.
	 */
	private StatusReceiver statusReceiver;
	
	private static int curLiveStatus= 0;
	
	/**
	 * getSinceId turns a null cursor into "", but getMaxId returns it unchanged, so getMaxId can
	 * return null before clear or setMaxId runs.
	 */
	private static String maxId;							 
	private static String sinceId;
	
	private static String chatMaxId;
    private static String chatSinceId;
    
    private static String rankMaxId;
    private static String rankSinceId;
    
    /**
     * Extras key under which StatusReceiver reads the serialized ArrayList of DataCount.
     */
    public final static String STATUSDATA = "statusData";
    
    
    //现场直播身份
  	public static final String ADMIN = "ADMIN";//编辑人员
  	public static final String HOST = "HOST";//主持人
  	public static final String GUEST = "GUEST";//嘉宾
	
	public static LiveDataUtils getInstance(){
		if (utils==null) {
			utils = new LiveDataUtils();
		}
		return utils;
	}
	
	public static int getCurLiveStatus() {
		return curLiveStatus;
	}

	public static void setCurLiveStatus(int curLiveStatus) {
		LiveDataUtils.curLiveStatus = curLiveStatus;
	}

	
	

	public static String getMaxId() {
		return maxId;
	}

	public static void setMaxId(String maxId) {
		LiveDataUtils.maxId = maxId;
	}

	public static String getSinceId() {
		// Null comes back as "", so this getter never returns null.
		return sinceId==null?"":sinceId;
	}

	public static void setSinceId(String sinceId) {
		LiveDataUtils.sinceId = sinceId;
	}

	/**
	 * The tag and callback go to the NetTask constructor, and the four strings go to execute in
	 * the order tId, type, since_id, max_id.
	 */
	public void getLiveData(int tag,String tId,String type,String since_id,String max_id,NetCallBack netCallBack,Context mContext){
		getLiveWeb(tag, tId, type, since_id, max_id, netCallBack, mContext);
	}

	private  void getLiveWeb(int tag,String tId,String type,
			String since_id,String max_id,
			NetCallBack netCallBack,Context mContext){
		new NetTask(tag, mContext, netCallBack).execute(tId,type,since_id,max_id);
	}
	
	public static String getCurLiveType() {
		return curLiveType;
	}

	public static void setCurLiveType(String curLiveType) {
		LiveDataUtils.curLiveType = curLiveType;
	}

	public static String getCurArticleId() {
		return curArticleId;
	}

	public static void setCurArticleId(String curArticleId) {
		LiveDataUtils.curArticleId = curArticleId;
	}

	/**
	 * Sets both cursors to "" rather than null, so after this getMaxId returns "" too.
	 */
	public static void clear(){
		 setMaxId(""); //清空MaxId
		 setSinceId("");
	}
	
	/**
	 * An empty imgUrl hides the view. Otherwise the view is shown and given margins: 8dp above and
	 * 4dp below for a reference image, 12dp and 6dp for others. The image then loads with the
	 * wifi-only setting, a default placeholder and the given ratio.
	 */
	public static void setImage(Context context,ImageView img,String imgUrl,float ratio,boolean isReference){
		if (CheckUtils.isNoEmptyStr(imgUrl)) {
			boolean isOnlyWifi= SettingManager.getWifiDownloadImage(context);
			img.setVisibility(View.VISIBLE);
			if (isReference) {
			    MLog.i("setImage url="+imgUrl);   
			    MLog.i("setImage ratio="+ratio);   
				int width = ImageUtils.getLivingReferenceImageWidth(context);
				@SuppressWarnings("unused")
				int height = ImageUtils.getLivingImageHeight(width);
				// The cast needs the ImageView to sit in a LinearLayout; any other parent's params
				// throw ClassCastException here.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();  
				lp.setMargins(0, DeviceParameter.dip2px(context, 8), 0, DeviceParameter.dip2px(context,4));
				img.setLayoutParams(lp);  
			}else{
			   int width = ImageUtils.getLivingImageWidth(context);
			   @SuppressWarnings("unused")
			   int height = ImageUtils.getLivingImageHeight(width);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();  
				lp.setMargins(0, DeviceParameter.dip2px(context, 12), 0, DeviceParameter.dip2px(context,6));
				img.setLayoutParams(lp);   
			}
			ImageUtils.loadBitmapOnlyWifi(imgUrl, img,isOnlyWifi, R.drawable.pic_default,ratio);
		}else{
			img.setVisibility(View.GONE);
		}
	}
	
	/**
	 * If formatting throws, the text is cleared and visibility is left as it was, so a hidden view
	 * stays hidden.
	 */
	public static void setFormatTime(TextView textView,long time){
		try {
			String dateText = TimeUtils.getTimeDisplayForLive(time);
			textView.setText(dateText);
			textView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			textView.setText("");
		}
	}

	/**
	 * 开启后台service服务
	 */
	public void startStatusService(LiveRoomActivity activity) {
		// Runs only after register has set the receiver.
		if (statusReceiver != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(StatusReceiver.ACTION);
			// A failed registration is swallowed and the polling service still starts below.
			try {
				// From Android 13 a runtime receiver needs an export flag. RECEIVER_NOT_EXPORTED
				// accepts only broadcasts from this app.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					activity.registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					activity.registerReceiver(statusReceiver, intentFilter);
				}
			} catch (Exception e) {
				
			}
			PollingUtils.startPollingService(activity, 0, LiveStatusPollingService.class,
					LiveStatusPollingService.ACTION);
		}
	}

	/**
	 * The receiver reference is kept after stopping, so a later startStatusService registers the
	 * same object again.
	 */
	public void stopStatusService(LiveRoomActivity activity) {
		if (statusReceiver != null) {
			activity.unregisterReceiver(statusReceiver);
		    PollingUtils.stopPollingService(activity, LiveStatusPollingService.class,
				LiveStatusPollingService.ACTION);
		}
	}

	/**
	 * Each call builds a new receiver and replaces the old reference before starting. The returned
	 * receiver is the same one stopStatusService will unregister.
	 */
	public BroadcastReceiver register(LiveRoomActivity activity) {
		this.statusReceiver = new StatusReceiver(activity);
		startStatusService(activity);
		return statusReceiver;
	}

	/**
	 * An inner class, so each receiver is tied to the LiveDataUtils instance that created it.
	 */
	public class StatusReceiver extends BroadcastReceiver {

		public static final String ACTION = "com.cytatix.STATUSRECEIVER";
		private LiveRoomActivity activity;

		public StatusReceiver(LiveRoomActivity activity){
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The list is read from extras under STATUSDATA and saved as a whole.
			Bundle extras = intent.getExtras();
			ArrayList<DataCount> lists = (ArrayList<DataCount>) extras.getSerializable(STATUSDATA);
			DataCountsDBManager.getInstance().saveDataCountsToDB(lists);
		}
	}
}
