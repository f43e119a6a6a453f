package com.cytatix.daily.controller;

import com.cytatix.daily.fragment.MyQuestionFragment;

public class MyQuestionWebController2 {

	public MyQuestionWebController2(MyQuestionFragment fragment) {
	}

	public void getData() {
	}
}
