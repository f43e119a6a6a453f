/*
 * Column news list: on each view creation the cached page is shown through the file controller,
 * and if this column has not been refreshed in the last ten minutes a pull-down refresh starts at
 * once. A pull from the top goes to the refresh controller and a pull from the bottom goes to the
 * more controller. Results come back through showPage and loadFinish, which keep the groups list,
 * the page number and the pull mode in step. Subclasses supply the adapter, the three controllers
 * and the extra view setup.
 */
package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.adapter.NewsSingleItemAdapter;
import com.cytatix.daily.controller.BaseListController;
import com.cytatix.entry.NewsGroup;
import com.cytatix.manager.StyleManager;
import com.cytatix.manager.SystemManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目新闻列表：先显示缓存，下拉刷新第一页，拉到底加载下一页
 */
public abstract class BaseListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	/** 参数：栏目 id */
	public static final String CATEGORY_ID = "category_id";
	/** 距上次刷新超过这么久，再显示时自动刷新 */
	private static final long REFRESH_INTERVAL = 10 * 60 * 1000;
	private BaseAdapter adapter;
	private BaseListController fileController, refreshController, moreController;
	/**
	 * Backs the default NewsSingleItemAdapter, and is kept across view re-creation because the
	 * fragment holds it.
	 */
	private final List<NewsGroup> groups = new ArrayList<NewsGroup>();
	private int page = 1;
	protected FrameLayout root;
	protected PullToRefreshListView listView;

	public abstract void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract BaseAdapter configAdapter();

	public abstract BaseListController configFileController();

	public abstract BaseListController configRefreshController();

	public abstract BaseListController configMoreController();

	public abstract void getFileData();

	public abstract void getRefreshData();

	public abstract void getMoreData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (FrameLayout) inflater.inflate(R.layout.news_list_fragment, container, false);
		listView = (PullToRefreshListView) root.findViewById(R.id.news_list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		// Only the first view creation builds the adapter and controllers; later ones reuse them,
		// so rows already loaded are kept.
		if (adapter == null) {
			adapter = configAdapter();
			if (adapter == null) {
				adapter = new NewsSingleItemAdapter(getActivity(), groups);
			}
			fileController = configFileController();
			refreshController = configRefreshController();
			moreController = configMoreController();
		}
		listView.setAdapter(adapter);
		onShowView(inflater, container, savedInstanceState);
		setListview();
		changeLocalStyle();
		fileController.getData();
		getFileData();
		// Last auto-refresh times by column id, held by SystemManager across fragments. The time
		// is written before the refresh starts, so with an interval of 600000 ms, opening the same
		// column again within ten minutes shows only the cache.
		HashMap<String, Long> times = SystemManager.getInstance().getNewsInterval();
		Long last = times.get(getCategoryId());
		if (last == null || System.currentTimeMillis() - last > REFRESH_INTERVAL) {
			times.put(getCategoryId(), System.currentTimeMillis());
			listView.setRefreshing();
		}
		return root;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A shown header means the pull came from the top, which reloads page one; otherwise the
		// footer was pulled and the next page is loaded.
		if (listView.isHeaderShown()) {
			refreshController.getData();
		} else {
			moreController.getData();
		}
	}

	public String getCategoryId() {
		return getArguments().getString(CATEGORY_ID);
	}

	@Override
	public String getpDir() {
		return "news";
	}

	@Override
	public String getKey() {
		// One cache file per column, e.g. list_12 for column id 12, under the news directory.
		return "list_" + getCategoryId();
	}

	public int getPage() {
		return page;
	}

	/**
	 * 显示一页：第一页替换列表，其后的页接在后面；空的后续页表示没有更多
	 */
	public void showPage(int page, List<NewsGroup> list) {
		// Page 1 clears the rows first; the page number only advances when the page has rows, so
		// an empty page is not counted.
		if (page == 1) {
			groups.clear();
		}
		if (!list.isEmpty()) {
			this.page = page;
		}
		groups.addAll(list);
		// Parsed as (empty and page > 1) or no rows at all: an empty page 3 or an empty first page
		// leaves only pull-from-top, while any state with rows and more to come also allows
		// pulling from the bottom.
		listView.setMode(list.isEmpty() && page > 1 || groups.isEmpty() ? PullToRefreshBase.Mode.PULL_FROM_START
				: PullToRefreshBase.Mode.BOTH);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 列表右下角的一行标签（问政、报纸页用）
	 */
	protected TextView addLabel(String text) {
		TextView label = new TextView(getActivity());
		label.setText(text);
		label.setPadding(24, 12, 24, 12);
		label.setTextColor(getResources().getColor(R.color.white));
		label.setBackgroundResource(R.color.title_color);
		root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		return label;
	}

	/**
	 * 一次刷新或加载结束
	 */
	public void loadFinish() {
		listView.onRefreshComplete();
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setListview() {
		if (listView != null) {
			StyleManager.getInstance().setBackgound(listView.getListView());
		}
	}

	public void changeLocalStyle() {
		StyleManager.getInstance().setTitleBackground(root);
	}

	@Override
	public void OnStyleChange() {
		// NewsFragment redraws the rows and restyles the list and its views
	}
}
