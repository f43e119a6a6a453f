package com.cytatix.daily.adapter.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytatix.entry.Question;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionAdapter extends BaseAdapter {
	private List<Question> questions = new ArrayList<Question>();

	public MyQuestionAdapter(Context context, String type) {
	}

	public void setQuestionList(List<Question> questions) {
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
		return convertView;
	}
}
