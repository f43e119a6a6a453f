/*
 * Runs a live interview room: startLive seeds the shared max and since ids from the adapter,
 * registers InterviewReceiver and starts InterPollingService, and stopLive resets the ids,
 * unregisters the receiver and stops the service. Comment lists arrive as broadcasts on
 * InterviewReceiver.ACTION and go into the adapter's chat list or hot list depending on the
 * articletype extra. initView must run before startLive, because it creates the receiver that
 * startLive registers and stopLive unregisters.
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
import com.cytatix.service.InterPollingService;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.PollingUtils;

import java.util.ArrayList;

public class InterviewRoomFragment extends BaseInterviewFragment {

  /**
   * Extra key under which each broadcast carries the serialized CommentData read in onReceive.
   */
  public static final String INTERDATA = "interData";
  private InterviewReceiver receiver;

  @Override
  public void onShowView(LayoutInflater inflater, ViewGroup lv, Bundle savedInstanceState) {

  }

  @Override
  protected void initView() {
    super.initView();
    receiver = new InterviewReceiver();
  }

  @Override
  public void startLive() {
    // Without a live activity nothing is registered or started, and isRunning keeps its old value.
    if (activity != null && activity.isActivityAlive()) {
      LiveDataUtils.setMaxId(adapter.getMaxId());
      LiveDataUtils.setSinceId(adapter.getSinceId());
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(InterviewReceiver.ACTION);
      // From API 33 the receiver is registered as not exported, so broadcasts from other apps are
      // not delivered to it; older levels use the two-argument overload.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        activity.registerReceiver(receiver, intentFilter);
      }
      PollingUtils.startPollingService(activity, 0, InterPollingService.class,
          InterPollingService.ACTION);
      isRunning = true;
    }
  }

  @Override
  public void stopLive(boolean automatic) {
    LiveDataUtils.setMaxId("");
    LiveDataUtils.setSinceId("");
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException; the catch
      // lets stopLive run even when startLive never registered it.
      activity.unregisterReceiver(receiver);
    } catch (Exception e) {

    }
    PollingUtils.stopPollingService(activity, InterPollingService.class,
        InterPollingService.ACTION);
    isRunning = false;
    // An automatic stop keeps the shown comments; a manual stop gives the fields and the adapter
    // new empty lists.
    if(!automatic) {
      hotList = new ArrayList<CommentBlock>();
      chatList = new ArrayList<CommentBlock>();
      adapter.setHotList(hotList);
      adapter.setChatList(chatList);
    }
  }

  /** 访谈数据的广播接受器 **/
  public class InterviewReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.cytatix.INTERRECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
      // Runs for every broadcast, so the refresh indicator ends even when the broadcast has no
      // data.
      listView.onRefreshComplete();
      Bundle bundle = intent.getExtras();
      CommentData liveData = (CommentData) bundle.getSerializable(InterviewRoomFragment.INTERDATA);
      String articletype = bundle.getString("articletype");
      if (null != liveData) {
        // Holds the class lock while the adapter lists are replaced, so this block cannot run at
        // the same time as any other block locked on InterviewRoomFragment.class.
        synchronized (InterviewRoomFragment.class) {
          ArrayList<CommentBlock> commentList = liveData.getComments();
          if (CheckUtils.isNoEmptyList(commentList)) {
            CommentBlock commentBlock = commentList.get(0);
            // Only for articletype "7" does the first comment's id become the new since id; other
            // types leave it unchanged.
            if(null != commentBlock && "7".equals(articletype)) {
              LiveDataUtils.setSinceId(commentBlock.getComment_id());
            }
            // Type "7" replaces the chat list; any other type, including a missing one, replaces
            // the hot list.
            if("7".equals(articletype)) {
              if(CheckUtils.isNoEmptyList(commentList)) {
                adapter.setChatList(commentList);
              }
            }else {
              if(CheckUtils.isNoEmptyList(commentList)) {
                adapter.setHotList(commentList);
              }
            }
          }
        }

      }

    }


  }

}
