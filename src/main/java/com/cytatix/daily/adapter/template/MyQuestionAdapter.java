/*
 * List adapter for the user's questions or followed questions, built on Android's two-line row:
 * the title on top, status plus time below. setQuestionList only swaps the backing list, turning
 * null into an empty list, and does not call notifyDataSetChanged.
 */
package com.cytatix.daily.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.entry.Question;
import com.cytatix.manager.StyleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问、关注的一行：标题，状态和时间
 */
public class MyQuestionAdapter extends BaseAdapter {
	private final Context context;
	private List<Question> questions = new ArrayList<Question>();

	public MyQuestionAdapter(Context context, String type) {
		this.context = context;
	}

	public void setQuestionList(List<Question> questions) {
		// The list is kept as given, not copied, so later changes to it show on the next redraw.
		this.questions = questions == null ? new ArrayList<Question>() : questions;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Every row uses the same framework layout, so any recycled view already has text1 and
			// text2.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Question question = questions.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		title.setText(question.getTitle());
		// 夜间列表底色变深，标题随之变浅；状态行两种底色都用灰色
		title.setTextColor(context.getResources().getColor(StyleManager.getInstance().isNightMode()
				? R.color.night_main_title_color : R.color.my_item_text_color));
		TextView status = (TextView) convertView.findViewById(android.R.id.text2);
		// A null status or time is concatenated as the text "null".
		status.setText(question.getStatus() + "  " + question.getTime());
		status.setTextColor(context.getResources().getColor(R.color.my_item_text_color2));
		return convertView;
	}
}
