package com.cytatix.manager;

public class UserDataManager {

	public static void SynCollectAndCommentAndSubscribe(boolean collect, boolean comment, boolean subscribe,
			boolean a, boolean b) {
	}
}
