package com.cytatix.daily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cytatix.daily.R;
import com.cytatix.daily.fragment.InterviewRoomFragment;
import com.cytatix.daily.fragment.LiveRoomFragment;
import com.cytatix.manager.live.LiveDataUtils;

/**
 * 直播间、访谈间（articletype 为 live 或 interview）；在此期间轮询稿件的状态与计数
 */
public class LiveRoomActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String type = getIntent().getStringExtra("articletype");
		LiveDataUtils.setCurArticleId(getIntent().getStringExtra("articleid"));
		LiveDataUtils.setCurLiveType(type);
		setTitle(getIntent().getStringExtra("title"));
		LiveDataUtils.getInstance().register(this);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.live_room, "interview".equals(type) ? new InterviewRoomFragment() : new LiveRoomFragment())
					.commit();
		}
	}

	@Override
	protected void onDestroy() {
		LiveDataUtils.getInstance().stopStatusService(this);
		super.onDestroy();
	}

	@Override
	protected View getCenterView() {
		View view = new FrameLayout(this);
		view.setId(R.id.live_room);
		return view;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
