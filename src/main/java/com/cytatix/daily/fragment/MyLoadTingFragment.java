/*
 * Lists downloaded audio from MediaDownLoadManager, newest download first, and lets the hosting
 * MyLoadActivity select and delete entries. onActivityCreated loads and sorts the list, reports
 * the empty or loaded status through MyContentListener, builds MyLoadTingAdapter and wires the
 * activity's select-all box to it. onChange switches edit mode, setRefresh mirrors the adapter's
 * selection onto the activity's controls, and delete removes the selected groups from the adapter
 * and the manager before returning to normal mode.
 */
package com.cytatix.daily.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytatix.daily.R;
import com.cytatix.daily.adapter.MyLoadTingAdapter;
import com.cytatix.daily.ui.MyLoadActivity;
import com.cytatix.entry.NewsGroup;
import com.cytatix.manager.MediaDownLoadManager;
import com.cytatix.manager.StyleManager;
import com.cytatix.utils.CheckUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class MyLoadTingFragment extends BaseFragment {

  private MyLoadTingAdapter adapter;
  private PullToRefreshListView listview;
  private ArrayList<NewsGroup> list = null;
  private MyContentListener myListener;
  private MyLoadActivity mActivity;
  private LinearLayout empty_view;
  private boolean isLoadingData;
  private boolean isEdit;
  public boolean isNightMode;
  private RelativeLayout layout_footer;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    isNightMode = StyleManager.getInstance().isNightMode();

    View view = null;
    // Night mode picks the night variants of the root, footer and empty layouts once, at view
    // creation.
    if (isNightMode) {
      view = inflater.inflate(R.layout.myload_ting_fragment_night, null);
      layout_footer = (RelativeLayout) View.inflate(getActivity(),
          R.layout.layout_myload_footer_night, null);
      empty_view = (LinearLayout) View.inflate(getActivity(),
          R.layout.myload_empty_layout_ting_night, null);
    } else {
      view = View.inflate(getActivity(), R.layout.myload_ting_fragment, null);
      layout_footer = (RelativeLayout) View.inflate(getActivity(), R.layout.layout_myload_footer,
          null);
      empty_view = (LinearLayout) View.inflate(getActivity(), R.layout.myload_empty_ting_layout,
          null);
    }

    listview = (PullToRefreshListView) view.findViewById(R.id.myload_ting_listview);
    // Pull-to-refresh is turned off, so the widget serves only as a list with a footer and an
    // empty view.
    listview.setMode(PullToRefreshBase.Mode.DISABLED);
    StyleManager.getInstance().setBackgound(listview.getFooterLayout());
    if (isNightMode) {
      listview.getListView().setBackgroundColor(Color.parseColor("#3e4d60"));
    } else {
      listview.getListView().setBackgroundColor(Color.parseColor("#f6f6f6"));
    }
    listview.setEmptyView(empty_view);
    listview.getListView().addFooterView(layout_footer);
    return view;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host must be a MyLoadActivity that implements MyContentListener; otherwise these casts
    // throw ClassCastException.
    mActivity = (MyLoadActivity) activity;
    myListener = (MyContentListener) activity;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    list = MediaDownLoadManager.getInStance(10).getMediaDownloadInfo("audio");
    // 添加缓存数据
    if (CheckUtils.isEmptyList(list)) {
      myListener.showMsg(1);
      if (mActivity.getState() == 1) {
        mActivity.cb_selectall.setEnabled(false);
        mActivity.cb_selectall.setChecked(false);
        mActivity.rl_delete.setEnabled(false);
        mActivity.getTv_delete_number().setText("");
      }

    } else {
      // Sorted before the adapter is built, so rows appear in comparator order.
      Collections.sort(list, comparator);
      myListener.showMsg(3);
      // An earlier adapter gives way to one with the loaded list, in the current mode.
      adapter = new MyLoadTingAdapter(getActivity(), list);
      // onChange may have set isEdit before the data loaded, so the new adapter is switched to
      // edit mode here.
      if (isEdit) {
        adapter.inEditMode();
      }
      listview.setAdapter(adapter);
      // When the activity's state is 1, its controls are synced to the new adapter's selection at
      // once.
      if (mActivity.getState() == 1) {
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

  /** Newest download first. */
  public static Comparator<NewsGroup> comparator = new Comparator<NewsGroup>() {
    @Override
    public int compare(NewsGroup temp1, NewsGroup temp2) {
      long time1 = temp1.getGroup_data().get(0).getDownLoadTime();
      long time2 = temp2.getGroup_data().get(0).getDownLoadTime();
      // Times 200 and 100 give -1, so the newer temp1 sorts first; 100 and 200 give 1; equal times
      // give 0. Comparing rather than subtracting keeps the long difference out of an int. Each
      // group needs a first group_data item.
      return time1 > time2 ? -1 : time1 < time2 ? 1 : 0;
    }
  };

  public void onChange(boolean isEdit) {
    // Recording isEdit lets onActivityCreated apply edit mode to the adapter it builds later.
    this.isEdit = isEdit;
    if (isEdit) {
      if (adapter == null) {
        adapter = new MyLoadTingAdapter();
      }
      adapter.inEditMode();
    } else {
      adapter.inNormalMode();
    }
  }

  @Override
  public void getData() {

  }

  /**
   * A group matches when the id of its first group_data item is in the adapter's selected set.
   * Matches are gathered first and removed afterwards, not while iterating the same list.
   */
  public void delete() {
    ArrayList<NewsGroup> items = new ArrayList<NewsGroup>();
    HashSet<String> delete = adapter.getDeleteItems();
    for (String id : delete) {
      for (NewsGroup newsgroup : adapter.getList()) {
        // TextUtils.equals treats two nulls as equal, so a null id in the set matches a group
        // whose first item has a null id.
        if (TextUtils.equals(newsgroup.getGroup_data().get(0).getId(), id)) {
          items.add(newsgroup);
        }
      }
    }
    for (int i = 0; i < items.size(); i++) {
      if (adapter.getList().contains(items.get(i))) {
        adapter.getList().remove(items.get(i));
      }
    }
    // The manager deletes the gathered groups after the adapter's list no longer holds them;
    // refresh then redraws and leaves edit mode.
    MediaDownLoadManager.getInStance(10).delete(items);
    refresh(adapter.getList());
  }

  private void refresh(ArrayList<NewsGroup> newlist) {
    // An emptied list reports status 5 to the host; in every case the delete count reads (0), the
    // delete button is disabled, and adapter and activity return to normal mode.
    if (newlist.size() == 0) {
      myListener.showMsg(5);
    }
    mActivity.getTv_delete_number().setText("(0)");
    mActivity.rl_delete.setEnabled(false);
    adapter.setRefreshData(newlist);
    adapter.inNormalMode();
    mActivity.changeModeToNormal();

  }

  @Override
  public void OnStyleChange() {
  }

  public interface MyContentListener {
    void showMsg(int status);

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

  public void setRefresh(HashSet<String> items, List<NewsGroup> list) {
    // Example: 2 of 4 selected leaves select-all unchecked, shows "(2)" and enables delete; 4 of 4
    // also checks select-all; none selected enables the box but clears the count and disables
    // delete; a null list disables both controls.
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

}
