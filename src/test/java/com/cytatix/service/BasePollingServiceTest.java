/*
 * Checks that one BasePollingService run executes its work and arms an alarm for the next run, set
 * at the current elapsed realtime plus the service's interval.
 */
package com.cytatix.service;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasePollingServiceTest {

	/**
	 * ConfigPollingTime returns 0, yet the next alarm lands 15000 ms ahead, so an interval of 0
	 * falls back to 15 s; runs counts the onExecute calls.
	 */
	public static class DefaultIntervalService extends BasePollingService {
		int runs;

		public DefaultIntervalService() {
			super("");
		}

		@Override
		public int ConfigPollingTime() {
			return 0;
		}

		@Override
		public void onExecute(Intent intent) {
			runs++;
		}
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void eachRunArmsTheNextAfterItsInterval() {
		DefaultIntervalService zero = Robolectric.buildService(DefaultIntervalService.class).create().get();
		zero.onHandleIntent(new Intent());
		// getNextScheduledAlarm removes the alarm it returns, so the later peek sees the
		// statistics alarm rather than this one.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(SystemClock.elapsedRealtime() + 15000, alarm.getTriggerAtMs());
		assertEquals(1, zero.runs);

		StatisticsService statistics = Robolectric.buildService(StatisticsService.class).create().get();
		statistics.onHandleIntent(new Intent());
		alarm = alarms().peekNextScheduledAlarm();
		// StatisticsService's own interval puts its next alarm 180000 ms, or 3 minutes, ahead.
		assertEquals(SystemClock.elapsedRealtime() + 180000, alarm.getTriggerAtMs());
	}
}
