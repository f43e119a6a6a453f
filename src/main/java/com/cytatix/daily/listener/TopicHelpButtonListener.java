/*
 * When a network connection is present, a tap adds one to the visible help count and sends a
 * NetTask3 HELP request with the item's id and type. Without a connection the tap does nothing.
 */
package com.cytatix.daily.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cytatix.entry.GroupData;
import com.cytatix.http.NetTask;
import com.cytatix.http.NetTask3;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.MLog;
import com.cytatix.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 话题助力按钮：本地计数加一并提交
 */
public class TopicHelpButtonListener implements View.OnClickListener {
	private Context context;
	private GroupData data;
	private TextView count;

	public TopicHelpButtonListener(Context context, GroupData data,
			TextView count) {
		super();
		this.context = context;
		this.data = data;
		this.count = count;

	}

	@Override
	public void onClick(final View v) {
		NBSEventTrace.onClickEvent(v);

		if (CommonUtils.isNetworkConnected()) {
			// 设置点击的按钮无法使用，免得重复提交数据
			v.setEnabled(false);

			// The button stays disabled for 3000 ms. The Handler uses the looper of the thread
			// that handled the click, so the re-enable runs there.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					v.setEnabled(true);

				}
			}, 3000);

			try {
				String content = count.getText().toString();
				// Empty text counts as 0 and becomes "1". For example, "41" becomes "42" before
				// StringUtils.formatCommentCount. Text that does not parse as an integer is logged
				// and the label keeps its old text.
				if (CheckUtils.isNoEmptyStr(content)) {
					int mCount = Integer.parseInt(count.getText().toString());
					content = (mCount + 1) + "";
				} else {
					content = "1";
				}
				content = StringUtils.formatCommentCount(content);
				count.setText(content);

			} catch (Exception e) {
				MLog.printStackTrace(e);
			}

			// The request is sent even if updating the label failed.
			new NetTask3(context, NetTask.HELP)
					.execute(data.getId(), data.getType());
		}

	}
}
