package com.cytatix.daily.fragment;

public class MyLocalWebViewFragment extends BaseFragment {

	public void setMyStyle() {
	}

	@Override
	public void getData() {
	}

	@Override
	public void OnStyleChange() {
	}
}
