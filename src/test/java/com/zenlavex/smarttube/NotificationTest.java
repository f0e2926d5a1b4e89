/*
 * Runs NotificationService through Robolectric and steers it with the 'time' and 'isschedule'
 * entries of the 'notification' preferences. startService runs one onStartCommand and returns
 * every notification posted so far. Each count is therefore cumulative across the calls in a test.
 */
package com.zenlavex.smarttube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zenlavex.smarttube.notification.NotificationService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * 120 * 3600 * 1000 = 432,000,000 ms, the repeat interval the scheduled alarm must carry.
	 */
	private static final long HOURS_120 = 120L * 3600 * 1000;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("notification", Context.MODE_PRIVATE);

	private List<Notification> startService() {
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void schedulesThenRemindsAfter120Hours() {
		// The first start only schedules the repeating alarm and posts nothing.
		assertEquals(0, startService().size());
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(HOURS_120, alarm.interval);

		// A stored time half an interval old is not yet due, so the count stays 0.
		prefs.edit().putString("time", (System.currentTimeMillis() - HOURS_120 / 2) + "").commit();
		assertEquals(0, startService().size());

		// A stored time one second past a full interval is due, so exactly one notification is
		// posted.
		prefs.edit().putString("time", (System.currentTimeMillis() - HOURS_120 - 1000) + "").commit();
		List<Notification> posted = startService();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("Video Browser", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Touch to watch some new videos.", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
		// The last intent saved in the content intent targets SplashActivity, so a tap re-enters
		// through the launcher.
		assertEquals(SplashActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
	}

	@Test
	public void rebootClearsTheScheduleAndStartsTheService() {
		prefs.edit().putBoolean("isschedule", true).commit();
		// The boot broadcast must set isschedule back to false and start NotificationService;
		// idling the looper lets the broadcast be delivered.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean("isschedule", true));
		assertEquals(NotificationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
