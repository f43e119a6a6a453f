package com.cytatix.daily.ui;

import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.listener.NewsListItemClickListener;
import com.cytatix.daily.listener.OnSearchAudioCheckedChangeListener;
import com.cytatix.daily.sensor.VoiceReceiver;
import com.cytatix.daily.widget.SearchAudio;
import com.cytatix.entry.GroupData;
import com.cytatix.entry.NewsGroup;
import com.cytatix.http.IBindData3;
import com.cytatix.http.NetTask;
import com.cytatix.http.NetTask3;
import com.cytatix.utils.CheckUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 搜索：输入或语音给出关键词，结果中的音频可直接播放
 */
public class SearchActivity extends MActivity implements IBindData3 {
	private EditText et_search;
	private final ArrayList<GroupData> results = new ArrayList<GroupData>();
	private final SearchAdapter adapter = new SearchAdapter();
	private final VoiceReceiver voiceReceiver = new VoiceReceiver(this);

	/**
	 * 空关键词不搜
	 */
	public void doSearch(String keyword, String page) {
		if (CheckUtils.isEmptyStr(keyword)) {
			return;
		}
		et_search.setText(keyword);
		showProgress();
		new NetTask3(this, NetTask.SEARCH).execute(keyword, page);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void bindData(int tag, Object object) {
		hideProgress();
		if (object == null) {
			return;
		}
		results.clear();
		for (NewsGroup group : (ArrayList<NewsGroup>) object) {
			results.addAll(group.getGroup_data());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(VoiceReceiver.VOICE_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(voiceReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(voiceReceiver, filter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(voiceReceiver);
	}

	@Override
	protected View getCenterView() {
		setTitle("搜索");
		View view = inflater.inflate(R.layout.search_layout, null);
		et_search = (EditText) view.findViewById(R.id.et_search);
		((ListView) view.findViewById(R.id.lv_search)).setAdapter(adapter);
		view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				doSearch(et_search.getText().toString().trim(), "1");
			}
		});
		return view;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}

	private class SearchAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_item, parent, false);
			}
			GroupData data = results.get(position);
			TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			tv_title.setText(data.getShort_title());
			tv_title.setTextColor(getResources().getColor(isNightMode ? R.color.night_main_title_color : R.color.my_item_text_color));
			convertView.setOnClickListener(new NewsListItemClickListener(SearchActivity.this, data));
			// 音频行：按钮播放，时间标签的 tag 为总时长
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			SearchAudio audio = (SearchAudio) convertView.findViewById(R.id.sa_audio);
			int visibility = "audio".equals(data.getType()) ? View.VISIBLE : View.GONE;
			tv_time.setVisibility(visibility);
			audio.setVisibility(visibility);
			tv_time.setTag(data.getDuration());
			tv_time.setText(data.getDuration());
			audio.setTag(data.getId());
			audio.setOnStateChangeListener(new OnSearchAudioCheckedChangeListener(SearchActivity.this, audio, tv_time, data));
			return convertView;
		}
	}
}
