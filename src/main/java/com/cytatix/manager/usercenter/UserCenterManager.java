package com.cytatix.manager.usercenter;

import android.content.Context;

import com.cytatix.entry.User;
import com.cytatix.utils.PreferenceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 当前用户，存在配置里；"假登录" 是以设备注册的游客用户
 */
public class UserCenterManager {
	private static final String USER_ID = "user_id", LOGIN_NAME = "user_login_name", NAME = "user_name",
			PHONE = "user_phone", AVATAR = "user_avatar", PEOPLE_ID = "user_people_id",
			FALSE_LOGIN = "user_false_login", EDITED = "user_edited_ids";

	public static boolean isLogined(Context context) {
		return PreferenceUtils.getStringPreference(USER_ID, context).length() > 0;
	}

	public static boolean isFalseLogin(Context context) {
		return PreferenceUtils.getBoolPreference(FALSE_LOGIN, context);
	}

	public static String getUserId(Context context) {
		return PreferenceUtils.getStringPreference(USER_ID, context);
	}

	public static String getLoginName(Context context) {
		return PreferenceUtils.getStringPreference(LOGIN_NAME, context);
	}

	public static String getUserName(Context context) {
		return PreferenceUtils.getStringPreference(NAME, context);
	}

	public static String getUserPhone(Context context) {
		return PreferenceUtils.getStringPreference(PHONE, context);
	}

	public static String getUserAvatar(Context context) {
		return PreferenceUtils.getStringPreference(AVATAR, context);
	}

	public static String getPeopleId(Context context) {
		return PreferenceUtils.getStringPreference(PEOPLE_ID, context);
	}

	/**
	 * 改过资料的用户 id
	 */
	public static List<String> getEditedUserIds(Context context) {
		return Arrays.asList(PreferenceUtils.getStringPreference(EDITED, context).split(","));
	}

	public static void addEditedUserId(Context context, String userId) {
		String ids = PreferenceUtils.getStringPreference(EDITED, context);
		PreferenceUtils.saveStringPreference(EDITED, ids + "," + userId, context);
	}

	public static void saveUser(Context context, User user, boolean falseLogin) {
		PreferenceUtils.saveStringPreference(USER_ID, user.getId(), context);
		PreferenceUtils.saveStringPreference(LOGIN_NAME, user.getLogin_name(), context);
		PreferenceUtils.saveStringPreference(NAME, user.getName(), context);
		PreferenceUtils.saveStringPreference(PHONE, user.getPhone(), context);
		PreferenceUtils.saveStringPreference(AVATAR, user.getAvatar(), context);
		PreferenceUtils.saveStringPreference(PEOPLE_ID, user.getPeople_id(), context);
		PreferenceUtils.saveBoolPreference(FALSE_LOGIN, falseLogin, context);
	}

	public static void logout(Context context) {
		saveUser(context, new User(), false);
	}
}
