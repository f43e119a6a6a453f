package com.cytatix.daily.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.fragment.MyLoadShiFragment;
import com.cytatix.daily.fragment.MyLoadTingFragment;

/**
 * 我的下载：音频(state 1)、视频(state 2)两页，编辑模式下可全选、删除
 */
public class MyLoadActivity extends MActivity implements MyLoadTingFragment.MyContentListener,
		MyLoadShiFragment.MyShiListener {
	public CheckBox cb_selectall;
	public RelativeLayout rl_delete;
	private TextView tv_delete_number;
	private int state = 1;
	private boolean isEdit;
	private TextView tab_ting, tab_shi;
	/** 编辑时才显示的底栏 */
	private View bottomBar;
	/** 两页；行的勾选框经它们的 setRefresh 更新底栏 */
	public MyLoadTingFragment tingFragment = new MyLoadTingFragment();
	public MyLoadShiFragment shiFragment = new MyLoadShiFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 两页每次都从下载记录新建，不恢复旧的
		super.onCreate(null);
		setTitle("我的下载");
		setNextBtnText("编辑");
		// MActivity 以 MATCH_PARENT 放入底栏，会占满整页
		bottomBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		tab_ting.setSelected(true);
		getSupportFragmentManager().beginTransaction().add(R.id.myload_content, tingFragment).commit();
	}

	public int getState() {
		return state;
	}

	public TextView getTv_delete_number() {
		return tv_delete_number;
	}

	public RelativeLayout getRl_delete() {
		return rl_delete;
	}

	/**
	 * 换页：旧页退出编辑并卸下视图，新页重建视图（onActivityCreated 重读下载、接管全选）
	 */
	private void showPage(int page) {
		if (page == state) {
			return;
		}
		if (isEdit) {
			next();
		}
		Fragment old = state == 1 ? tingFragment : shiFragment;
		Fragment now = page == 1 ? tingFragment : shiFragment;
		state = page;
		tab_ting.setSelected(page == 1);
		tab_shi.setSelected(page == 2);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction().detach(old);
		(now.isDetached() ? ft.attach(now) : ft.add(R.id.myload_content, now)).commit();
	}

	public void changeModeToNormal() {
		isEdit = false;
		setNextBtnText("编辑");
		bottomBar.setVisibility(View.GONE);
	}

	/** 1 没有 3 有 5 删空了；只看当前页 */
	@Override
	public void showMsg(int status) {
		if (state == 1) {
			next_layout.setVisibility(status == 3 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** 2 没有 4 有 6 删空了 */
	@Override
	public void showShiMsg(int status) {
		if (state == 2) {
			next_layout.setVisibility(status == 4 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.myload_center, null);
		tab_ting = (TextView) view.findViewById(R.id.myload_tab_ting);
		tab_shi = (TextView) view.findViewById(R.id.myload_tab_shi);
		tab_ting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(1);
			}
		});
		tab_shi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(2);
			}
		});
		return view;
	}

	@Override
	protected View getBottomView() {
		View view = bottomBar = inflater.inflate(R.layout.myload_bottom, null);
		cb_selectall = (CheckBox) view.findViewById(R.id.cb_selectall);
		rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
		tv_delete_number = (TextView) view.findViewById(R.id.tv_delete_number);
		rl_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (state == 1) {
					tingFragment.delete();
				} else {
					shiFragment.delete();
				}
			}
		});
		return view;
	}

	/** 编辑 / 完成 */
	@Override
	protected void next() {
		if (isEdit) {
			changeModeToNormal();
		} else {
			isEdit = true;
			setNextBtnText("完成");
			bottomBar.setVisibility(View.VISIBLE);
		}
		if (state == 1) {
			tingFragment.onChange(isEdit);
		} else {
			shiFragment.onChange(isEdit);
		}
	}
}
