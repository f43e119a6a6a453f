package com.cytatix.daily.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cytatix.entry.GroupData;
import com.cytatix.utils.MLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

public class PictureItemClickListener implements View.OnClickListener {
	private int position = 0;
	private Context context;
	private GroupData groupData;

	public PictureItemClickListener(Context context, GroupData groupData,
			String position) {
		super();
		this.context = context;
		this.groupData = groupData;
		// An empty value, null or the literal "null" falls back to 0. Any other non-integer text
		// makes parseInt throw NumberFormatException out of the constructor.
		if (TextUtils.isEmpty(position) || position.equals("null"))
			this.position = 0;
		else
			this.position = Integer.parseInt(position);
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		onClickItem();
	}

	private void onClickItem() {
		HashMap<String, String> extension = new HashMap<String, String>();
		MLog.i("onClickItem position="+position);
		// start_position is one-based, so position 0 is sent as "1".
		extension.put("start_position", (position + 1) + "");
		extension.put("id", groupData.getId());
		DetailsDispatcher.doJump(context, groupData.getCategory_id(),
				groupData.getNews_link(), groupData.getType(),
				groupData.getShort_title(), extension);
	}
}
