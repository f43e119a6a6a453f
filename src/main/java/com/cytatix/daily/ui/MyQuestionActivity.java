package com.cytatix.daily.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytatix.daily.R;
import com.cytatix.daily.fragment.MyQuestionFragment;

/**
 * 我的问政：提问和关注两页，页签和翻页互相跟随
 */
public class MyQuestionActivity extends MActivity implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {
	private RadioGroup tabs;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(R.string.my_ask);
		tabs = (RadioGroup) findViewById(R.id.my_question_tabs);
		pager = (ViewPager) findViewById(R.id.my_question_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				Bundle args = new Bundle();
				args.putString("type", position == 0 ? MyQuestionFragment.QUESTION_FRAGMENT
						: MyQuestionFragment.ATTENTION_FRAGMENT);
				Fragment fragment = new MyQuestionFragment();
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		pager.setOnPageChangeListener(this);
		tabs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// check() also reports the button it unchecks
		if (!((RadioButton) group.findViewById(checkedId)).isChecked()) {
			return;
		}
		pager.setCurrentItem(checkedId == R.id.my_question_tab ? 0 : 1);
	}

	@Override
	public void onPageSelected(int position) {
		tabs.check(position == 0 ? R.id.my_question_tab : R.id.my_attention_tab);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.my_question, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
