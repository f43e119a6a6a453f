/*
 * Checks that StatisticsService uploads the rows stored in ControlDb to total/total.php and
 * deletes them only once the upload has gone through.
 */
package com.cytatix.service;

import android.content.Intent;

import com.cytatix.daily.TestSupport;
import com.cytatix.manager.controlstatistics.ControlDb;
import com.cytatix.utils.StatisticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest extends TestSupport {

	@Test
	public void uploadsStoredRowsAndClearsThemOnlyWhenAccepted() {
		StatisticsService service = Robolectric.buildService(StatisticsService.class).create().get();
		// With no rows stored, nothing is sent at all.
		service.onExecute(new Intent());
		assertTrue(server.requests("total/total.php").isEmpty());

		StatisticUtils.setClickDb("LD_NIGHT_BTN");
		StatisticUtils.setNewsDb("NEWS", "1", "要闻", "1001", "标题", "DEFAULT");
		StatisticUtils.setChannelDb("1", "要闻");
		StatisticUtils.setAdvertViewCount("3");
		// The click, news, channel and advert-count records each add one row, four in total.
		assertEquals(4, ControlDb.getInstance().getDataLength());

		// With the server stopped the upload fails and all four rows stay.
		server.stop();
		service.onExecute(new Intent());
		assertEquals(4, ControlDb.getInstance().getDataLength());

		// The restarted server, reassigned to the inherited field, receives one request whose data
		// parameter is a JSON array holding the four rows.
		server = NewsServer.start().useAsProxy();
		service.onExecute(new Intent());
		assertEquals(0, ControlDb.getInstance().getDataLength());
		String sent = server.requests("total/total.php").get(0).get("data");
		assertEquals(4, com.google.gson.JsonParser.parseString(sent).getAsJsonArray().size());
		assertTrue(sent.contains("LD_NIGHT_BTN") && sent.contains("1001"));
	}
}
