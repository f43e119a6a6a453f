/*
 * Lists downloaded videos from MediaDownLoadManager and lets the hosting MyLoadActivity select and
 * delete them. onActivityCreated loads the list, reports the empty or loaded status through
 * MyShiListener, builds MyLoadShiAdapter with a per-row selection map and wires the activity's
 * select-all box to it. onChange switches edit mode, setRefresh mirrors the adapter's selection
 * onto the activity's select-all box, delete count and delete button, and delete removes the
 * selected groups from the adapter and the manager before returning to normal mode. Scrolling a
 * playing row away, pausing and resuming stop video playback.
 */
package com.cytatix.daily.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytatix.daily.R;
import com.cytatix.daily.adapter.MyLoadShiAdapter;
import com.cytatix.daily.ui.MyLoadActivity;
import com.cytatix.entry.NewsGroup;
import com.cytatix.manager.MediaDownLoadManager;
import com.cytatix.manager.MediaProgressManager;
import com.cytatix.manager.StyleManager;
import com.cytatix.manager.VideoViewManager;
import com.cytatix.utils.CheckUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MyLoadShiFragment extends BaseFragment {
  private PullToRefreshListView listview;
  private LinearLayout empty_view;
  private List<NewsGroup> list;
  private MyLoadShiAdapter adapter;
  private MyShiListener myListener;
  private MyLoadActivity mActivity;
  public boolean isNightMode;
  private View view;
  private RelativeLayout layout_footer;
  private ArrayList<NewsGroup> deleteItems;
  public Map<Integer, Boolean> mapList;
  private PullToRefreshListView lv_shi;
  public boolean isEdit;

  /**
   * The host must be a MyLoadActivity that implements MyShiListener; otherwise these casts throw
   * ClassCastException.
   */
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mActivity = (MyLoadActivity) activity;
    myListener = (MyShiListener) activity;

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    isNightMode = StyleManager.getInstance().isNightMode();
    // Root, footer and empty views come from the night or day layouts chosen once here;
    // OnStyleChange in this class leaves them as they are.
    if (isNightMode) {
      view = View.inflate(getActivity(), R.layout.myload_shi_fragment_night, null);
      layout_footer = (RelativeLayout) View.inflate(getActivity(),
          R.layout.layout_myload_footer_night, null);
      empty_view = (LinearLayout) View.inflate(getActivity(), R.layout.myload_empty_layout_night,
          null);
    } else {
      view = View.inflate(getActivity(), R.layout.myload_shi_fragment, null);
      layout_footer = (RelativeLayout) View.inflate(getActivity(), R.layout.layout_myload_footer,
          null);
      empty_view = (LinearLayout) View.inflate(getActivity(), R.layout.myload_empty_layout, null);
    }
    listview = (PullToRefreshListView) view.findViewById(R.id.shi_layout_listview);
    // Pull-to-refresh is turned off, so the widget serves only as a list with a footer and an
    // empty view.
    listview.setMode(PullToRefreshBase.Mode.DISABLED);
    StyleManager.getInstance().setBackgound(listview.getFooterLayout());
    if (isNightMode) {
      listview.getListView().setBackgroundColor(Color.parseColor("#3e4d60"));
    } else {
      listview.getListView().setBackgroundColor(Color.parseColor("#f6f6f6"));
    }
    listview.getListView().addFooterView(layout_footer);
    listview.setEmptyView(empty_view);
    listview.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      // Example: with rows 5 to 10 visible, a video at index 3 or 10 is stopped, while one at
      // index 4 or 9 keeps playing, because the lower bound allows one row above the first visible
      // row.
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        // stop the playing video once its row scrolls out of view
        if (VideoViewManager.getInstance().currentIndex < firstVisibleItem - 1
            || VideoViewManager.getInstance().currentIndex >= listview.getListView()
                .getLastVisiblePosition()) {
          VideoViewManager.getInstance().stop();
        }
      }
    });
    return view;
  }

  @Override
  public void getData() {

  }

  @Override
  public void OnStyleChange() {
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    list = MediaDownLoadManager.getInStance(20).getMediaDownloadInfo("video");
    // On an empty list only the status and, when the activity's state is 2, the select-all box and
    // delete controls are reset; no adapter is set here.
    if (CheckUtils.isEmptyList(list)) {
      myListener.showShiMsg(2);
      if (mActivity.getState() == 2) {
        mActivity.cb_selectall.setEnabled(false);
        mActivity.cb_selectall.setChecked(false);
        mActivity.rl_delete.setEnabled(false);
        mActivity.getTv_delete_number().setText("");
      }
    } else {
      myListener.showShiMsg(4);
      // 删除时数据初始化
      mapList = new HashMap<Integer, Boolean>();
      for (int i = 0; i < list.size(); i++) {
        // Every row starts unselected: a list of 3 gives {0=false, 1=false, 2=false}.
        mapList.put(i, false);
      }
      // An earlier adapter gives way to one with the loaded list, in the current mode.
      adapter = new MyLoadShiAdapter(getActivity(), list, mapList);
      // onChange may have set isEdit before the data loaded, so the new adapter is switched to
      // edit mode here.
      if (isEdit) {
        adapter.inEditMode();
      }
      listview.setAdapter(adapter);

      // When the activity's state is 2, its controls are synced to the new adapter's selection at
      // once.
      if (mActivity.getState() == 2) {
        setRefresh(adapter.getDeleteItems(), adapter.getList());
      }

      mActivity.cb_selectall.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A check box has already toggled when onClick runs, so its new checked state decides
          // between selecting and clearing all rows.
          if (mActivity.cb_selectall.isChecked()) {
            adapter.selectAll();
            mActivity.rl_delete.setEnabled(true);
          } else {
            adapter.unselectAll();
            mActivity.rl_delete.setEnabled(false);
          }
        }
      });
    }
  }

  /**
   * A group matches when the id of its first group_data item is in the adapter's selected set, so
   * each group needs at least one item. Matches are gathered first and removed afterwards, not
   * while iterating the same list.
   */
  public void delete() {
    deleteItems = new ArrayList<NewsGroup>();
    HashSet<String> selectedIds = adapter.getDeleteItems();
    for (String id : selectedIds) {
      for (NewsGroup newsgroup : adapter.getList()) {
        if (newsgroup.getGroup_data().get(0).getId().equals(id)) {
          deleteItems.add(newsgroup);
        }
      }
    }
    for (int i = 0; i < deleteItems.size(); i++) {
      if (adapter.getList().contains(deleteItems.get(i))) {
        adapter.getList().remove(deleteItems.get(i));
      }
    }
    // The manager deletes the gathered groups after the adapter's list no longer holds them;
    // refresh then redraws and leaves edit mode.
    MediaDownLoadManager.getInStance(20).delete(deleteItems);
    refresh(adapter.getList());
  }

  private void refresh(List<NewsGroup> newlist) {
    // An emptied list reports status 6 to the host; in every case the delete count reads (0), the
    // delete button is disabled, and adapter and activity return to normal mode.
    if (newlist.size() == 0) {
      myListener.showShiMsg(6);
    }

    mActivity.getTv_delete_number().setText("(0)");
    mActivity.getRl_delete().setEnabled(false);
    adapter.setRefreshData(newlist);
    adapter.inNormalMode();
    mActivity.changeModeToNormal();

  }

  @Override
  public void onResume() {
    super.onResume();
    // adapter stays null until onActivityCreated or onChange creates one; notifyDataSetChanged
    // makes the rows bind again on return.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    MediaProgressManager.getInstance().stopVideo();

  }

  /**
   * An empty adapter is created if none exists yet, so edit mode can be switched before data
   * loads. onActivityCreated then replaces it with one that holds the list.
   */
  public void onChange(boolean isEdit) {
    // Recording isEdit lets onActivityCreated apply edit mode to the adapter it builds later.
    this.isEdit = isEdit;
    if (isEdit) {
      if (adapter == null) {
        adapter = new MyLoadShiAdapter();
      }
      adapter.inEditMode();
    } else {
      adapter.inNormalMode();
    }
  }

  public interface MyShiListener {
    void showShiMsg(int status);
  }

  /**
   * Example: 3 of 5 selected leaves select-all unchecked, shows "(3)" and enables delete; 5 of 5
   * also checks select-all; none selected enables the box but clears the count and disables
   * delete; a null list disables both controls.
   */
  public void setRefresh(HashSet<String> items, List<NewsGroup> list) {
    if (list == null) {
      mActivity.cb_selectall.setEnabled(false);
      mActivity.cb_selectall.setChecked(false);
      mActivity.getTv_delete_number().setText("");
      mActivity.rl_delete.setEnabled(false);
    } else if (items.size() == 0) {
      mActivity.cb_selectall.setEnabled(true);
      mActivity.cb_selectall.setChecked(false);
      mActivity.getTv_delete_number().setText("");
      mActivity.rl_delete.setEnabled(false);
    } else if (items.size() == list.size()) {
      mActivity.cb_selectall.setChecked(true);
      mActivity.cb_selectall.setEnabled(true);
      mActivity.getTv_delete_number().setText("(" + items.size() + ")");
      mActivity.rl_delete.setEnabled(true);
    } else {
      mActivity.cb_selectall.setChecked(false);
      mActivity.cb_selectall.setEnabled(true);
      mActivity.getTv_delete_number().setText("(" + items.size() + ")");
      mActivity.rl_delete.setEnabled(true);
    }
  }

  public MyLoadShiAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(MyLoadShiAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void setMenuVisibility(boolean isVisibleToUser) {
    super.setMenuVisibility(isVisibleToUser);
    // A fragment not visible to the user has its root view set to GONE, so it takes no layout
    // space.
    if (getView() != null) {
      getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
    }
  }

  public void onPause() {
    super.onPause();
    // Playback is stopped every time the fragment pauses, as it is in onResume.
    MediaProgressManager.getInstance().stopVideo();
  }

}
