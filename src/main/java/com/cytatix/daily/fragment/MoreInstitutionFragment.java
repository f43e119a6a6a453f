package com.cytatix.daily.fragment;

public class MoreInstitutionFragment extends BaseFragment {

	public void refreshNum() {
	}

	@Override
	public void getData() {
	}

	@Override
	public void OnStyleChange() {
	}
}
