/*
 * Checks MessageDBManager's single stored message record. Empty and null cases fail, a second save
 * replaces the first rather than adding to it, and each key reads its own count. Updates clear or
 * set one count without touching the rest.
 */
package com.cytatix.manager.message;

import com.cytatix.entry.MessageData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageDBManagerTest {

	private MessageData message(int ask, int comment, int all) {
		return new Gson().fromJson("{\"ask\":" + ask + ",\"comment\":" + comment + ",\"subscription\":1,\"allCount\":" + all + "}",
				MessageData.class);
	}

	@Test
	public void keepsOneRowAndClearsOneCount() {
		MessageDBManager db = MessageDBManager.getInstance();
		// Before any save the getter gives null, saving null gives false, and an update has no
		// record to change.
		assertNull(db.getMessageData());
		assertFalse(db.saveMessageData(null));
		assertFalse(db.updateMessageData(MessageDBManager.MSG_ASK));

		assertTrue(db.saveMessageData(message(1, 2, 4)));
		assertTrue(db.saveMessageData(message(3, 5, 9)));
		assertEquals(3, db.getMessageDisplay(MessageDBManager.MSG_ASK));
		assertEquals(5, db.getMessageDisplay(MessageDBManager.MSG_COMMENT));
		// subscription is fixed at 1 by message(), so MSG_SUB reads 1 after either save.
		assertEquals(1, db.getMessageDisplay(MessageDBManager.MSG_SUB));
		assertEquals(9, db.getMessageDisplay(MessageDBManager.MSG_ALL));
		assertEquals(0, db.getMessageDisplay("other"));

		// Without a value the update zeroes MSG_ASK; with one it sets MSG_ALL to 5. MSG_COMMENT
		// keeps its 5 from the second save.
		assertTrue(db.updateMessageData(MessageDBManager.MSG_ASK));
		assertTrue(db.updateMessageData(MessageDBManager.MSG_ALL, 5));
		assertEquals(0, db.getMessageDisplay(MessageDBManager.MSG_ASK));
		assertEquals(5, db.getMessageDisplay(MessageDBManager.MSG_ALL));
		assertEquals(5, db.getMessageDisplay(MessageDBManager.MSG_COMMENT));
	}
}
