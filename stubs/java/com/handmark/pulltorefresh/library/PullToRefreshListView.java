// Stand-in for Android-PullToRefresh's PullToRefreshListView: a ListView that refreshes on a pull at the top or on reaching its end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private AbsListView.OnScrollListener userScroll; // no initializer: set after super()

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView v, int scrollState) {
				if (userScroll != null) userScroll.onScrollStateChanged(v, scrollState);
			}

			@Override
			public void onScroll(AbsListView v, int first, int visible, int total) {
				if (total > 0 && first + visible >= total) onReachedEnd();
				if (userScroll != null) userScroll.onScroll(v, first, visible, total);
			}
		});
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		ListAdapter a = lv.getAdapter();
		if (a == null || a.isEmpty()) return true;
		if (lv.getFirstVisiblePosition() != 0) return false;
		View first = lv.getChildAt(0);
		return first == null || first.getTop() >= lv.getPaddingTop();
	}

	public ListView getListView() {
		return getRefreshableView();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/** Hands the empty view to the list; adds it here when it has no parent yet. */
	public void setEmptyView(View empty) {
		ListView lv = getRefreshableView();
		if (empty != null && empty.getParent() == null)
			addView(empty, indexOfChild(lv) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		lv.setEmptyView(empty);
	}

	/** The listener is chained after the built-in end-of-list detection. */
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		userScroll = l;
	}
}
