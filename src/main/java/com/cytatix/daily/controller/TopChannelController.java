package com.cytatix.daily.controller;

import com.cytatix.daily.act.HomeAct;

public class TopChannelController {

	public TopChannelController(HomeAct homeAct) {
	}

	public void getData() {
	}
}
