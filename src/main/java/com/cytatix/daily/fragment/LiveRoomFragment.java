/*
 * Runs a live broadcast room: startLive seeds the shared max and since ids from the adapter,
 * registers LiveReceiver and starts LivePollingService, and stopLive resets the ids, unregisters
 * the receiver, stops the service and, on a manual stop, empties the adapter. Each broadcast
 * either adds its comments or, when its LIVERESULT extra is 1, clears the adapter's top list.
 * initView creates the receiver and must run before startLive.
 */
package com.cytatix.daily.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cytatix.entry.CommentBlock;
import com.cytatix.entry.CommentData;
import com.cytatix.manager.live.LiveDataUtils;
import com.cytatix.service.LivePollingService;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.PollingUtils;

import java.util.ArrayList;

public class LiveRoomFragment extends BaseLiveFragment {

  public static final String LIVEDATA = "liveData";
  /**
   * Extra key for an int read in onReceive: 0, which is also the default when it is absent, adds
   * comments; 1 clears the top list; other values do nothing.
   */
  public static final String LIVERESULT = "liveresult";
  private LiveReceiver receiver;

  @Override
  public void onShowView(LayoutInflater inflater, ViewGroup lv, Bundle savedInstanceState) {

  }

  @Override
  protected void initView() {
    super.initView();
    receiver = new LiveReceiver();
  }

  @Override
  public void startLive() {
    if (activity != null && activity.isActivityAlive()) {
      LiveDataUtils.setMaxId(adapter.getMaxId());
      LiveDataUtils.setSinceId(adapter.getSinceId());
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(LiveReceiver.ACTION);
      // A failed registration is caught here, so polling still starts and isRunning still becomes
      // true.
      try {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
          activity.registerReceiver(receiver, intentFilter);
        }
      } catch (Exception e) {
      }
      PollingUtils.startPollingService(activity, 0, LivePollingService.class,
          LivePollingService.ACTION);
      isRunning = true;
    }
  }

  @Override
  public void stopLive(boolean automatic) {
    LiveDataUtils.setMaxId("");
    LiveDataUtils.setSinceId("");
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException; the catch
      // lets stopLive run anyway.
      activity.unregisterReceiver(receiver);
    } catch (Exception e) {

    }
    PollingUtils.stopPollingService(activity, LivePollingService.class,
        LivePollingService.ACTION);
    isRunning = false;
    if(!automatic) {
      // Only a manual stop clears the adapter; notifyDataSetChanged then redraws the emptied list.
      adapter.cleanList();
      adapter.notifyDataSetChanged();
    }
  }

  /** 即时直播间数据的广播接受器 **/
  public class LiveReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.cytatix.LIVERECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
    	listView.onRefreshComplete();
      Bundle bundle = intent.getExtras();
      CommentData liveData = (CommentData) bundle.getSerializable(LiveRoomFragment.LIVEDATA);// 获取数据
      int result = bundle.getInt(LiveRoomFragment.LIVERESULT, 0); // 获取是否清除数据
      if (0 == result) {
        if (null != liveData) {
          ArrayList<CommentBlock> commentList = liveData.getComments();// 获取点评列表
          if (CheckUtils.isNoEmptyList(commentList)) {
            // New comments go straight into the adapter when it has no list or selcetion is 0;
            // otherwise they are placed at the front of listNew. Example: listNew [a, b] and
            // comments [c] give [c, a, b].
            if (adapter.getList() == null || selcetion == 0) {
              adapter.addNewList(commentList);
            }else {
            	// The copy is needed because listNew is cleared before its old entries are
            	// appended again behind the new ones.
            	ArrayList<CommentBlock> listTemp = new ArrayList<CommentBlock>();
            	listTemp.addAll(listNew);
            	listNew.clear();
            	listNew.addAll(commentList);
            	listNew.addAll(listTemp);
            }
            
          }
        }
      } else if (1 == result) {
    	adapter.cleanTopList();
        
      }

    }

  }

}
