/*
 * Saved-stories list: shows the titles of locally collected stories, reloaded on every resume, and
 * a tap opens the story through DetailsDispatcher.
 */
package com.cytatix.daily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytatix.daily.R;
import com.cytatix.daily.listener.DetailsDispatcher;
import com.cytatix.entry.NewsDetail;
import com.cytatix.manager.UserDataManager;

import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏：本地收藏的稿件，点一条打开详情
 */
public class CollectionActivity extends MyListActivity implements AdapterView.OnItemClickListener {
	private List<NewsDetail> collections;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.string.my_collect, R.string.my_collect_none);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在详情里取消的收藏，回来时就不再显示
		collections = UserDataManager.getCollections(this);
		adapter.clear();
		// Titles are added in list order, so a row position indexes straight into collections.
		for (NewsDetail detail : collections) {
			adapter.add(detail.getTitle());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsDetail detail = collections.get(position);
		HashMap<String, String> extension = new HashMap<String, String>();
		// Passing the stored id means the dispatcher does not have to take it from the news link.
		extension.put("id", detail.getId());
		DetailsDispatcher.doJump(this, detail.getCategory_id(), detail.getNews_link(), detail.getType(),
				detail.getTitle(), extension);
	}
}
