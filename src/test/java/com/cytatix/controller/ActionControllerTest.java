package com.cytatix.controller;

import android.content.Context;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class ActionControllerTest {

	public static class CountAction extends BaseAction {
		int runs;

		@Override
		public void executePrivate(Context context, Map<String, Object> params, IResultListener listener) {
			runs++;
		}

		@Override
		public void onExecute(Context context, Map<String, Object> params, IResultListener listener) {
		}
	}

	@Test
	public void eachMapKeepsOneInstancePerClass() {
		BaseAction db1 = ActionController.postDB(null, CountAction.class, null, null);
		BaseAction db2 = ActionController.postDB(null, CountAction.class, null, null);
		BaseAction web = ActionController.postWeb(null, CountAction.class, null, null);
		BaseAction file = ActionController.postFile(null, CountAction.class, null, null);

		assertSame(db1, db2);
		assertEquals(2, ((CountAction) db1).runs);
		assertNotSame(db1, web);
		assertNotSame(web, file);
		assertNotSame(db1, file);
		assertEquals(1, ((CountAction) web).runs);
	}
}
