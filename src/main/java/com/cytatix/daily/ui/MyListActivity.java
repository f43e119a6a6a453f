package com.cytatix.daily.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.daily.R;

/**
 * 我的评论、收藏、订阅：一行一条文字的列表，空时显示提示
 */
abstract class MyListActivity extends MActivity {
	protected ListView listView;
	protected ArrayAdapter<String> adapter;

	/** 在 super.onCreate 之后调用 */
	protected void init(int title, int empty) {
		hideNextBtn();
		setTitle(title);
		listView = (ListView) findViewById(R.id.my_list);
		TextView emptyView = (TextView) findViewById(R.id.my_list_empty);
		emptyView.setText(empty);
		listView.setEmptyView(emptyView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.my_list, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
