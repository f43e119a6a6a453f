/*
 * A serializable user profile read through getters only. UserInfoActivity receives one from the
 * update request, passes it to UserCenterManager.saveUser and records its id as edited.
 */
package com.cytatix.entry;

import java.io.Serializable;

/**
 * 用户资料
 */
public class User implements Serializable {
	private String id;
	private String login_name;
	private String name;
	private String phone;
	private String avatar;
	private String people_id;

	public String getId() {
		return id;
	}

	public String getLogin_name() {
		return login_name;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPeople_id() {
		return people_id;
	}
}
