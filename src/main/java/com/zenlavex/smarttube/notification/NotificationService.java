/*
 * Reminds the user every 120 hours to come back and watch videos. The first start after the
 * "isschedule" flag is cleared registers a repeating alarm that restarts this same service. Every
 * later start reads the last notification time, stored as a string in the "notification"
 * preferences, and posts a new notification only once a full interval has passed. RebootReceiver
 * uses the same flag and clears it so that the alarm gets registered again.
 */
package com.zenlavex.smarttube.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.SplashActivity;

import java.util.Calendar;
import java.util.Random;

public class NotificationService extends Service {
	private CharSequence NotificationTitle = "";
	private CharSequence NotificationContent = "";
	/**
	 * 120 hours is 1000 × 3600 × 120 = 432,000,000 ms, which still fits in an int before it is
	 * widened to long.
	 */
	private long repeatTime = 1000 * 3600 * 120;
	SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		preferences = getSharedPreferences("notification", MODE_PRIVATE);
		if (!preferences.getBoolean("isschedule", false)) {
			Calendar cal = Calendar.getInstance();
			Intent intent1 = new Intent(this, NotificationService.class);
			PendingIntent pintent = PendingIntent.getService(this, 0, intent1,
					0);
			AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
			// The first alarm counts from the stored last time when one exists. After a reboot,
			// the 120 hours therefore continue from the last notification instead of starting
			// over.
			long time = System.currentTimeMillis();
			// Start every 120 hours
			alarm.setRepeating(
					AlarmManager.RTC_WAKEUP,
					Long.parseLong(preferences.getString("time", time + ""))
							+ repeatTime, repeatTime, pintent);
			preferences.edit().putBoolean("isschedule", true).commit();
			preferences.edit().putString("time", System.currentTimeMillis() + "").commit();
		} else {
			// With no stored time, the default is exactly one interval ago, so the check below
			// passes and a notification goes out at once.
			long time = Long.parseLong(preferences.getString("time",(System.currentTimeMillis() - repeatTime)+""));
			if (time + repeatTime <= System.currentTimeMillis()) {
				sendNotification("Touch to watch some new videos.");
			}
		}
		// The work is done, so the service stops until the alarm starts it again. Killed before
		// that, it is restarted; the intent is never read, so a null redelivery causes no problem.
		stopSelf(startId);
		return START_STICKY;
	}

	private void sendNotification(String contentStr) {
		Notification notification = null;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);
		builder.setSmallIcon(R.drawable.icon);
		builder.setContentTitle(getResources().getString(R.string.app_name));
		builder.setContentText(contentStr);
		builder.setPriority(Notification.PRIORITY_HIGH);

		
		
		Intent resultIntent = new Intent(NotificationService.this,
				SplashActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(SplashActivity.class);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(resultPendingIntent);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// A random id keeps each notification as its own entry instead of replacing the previous
		// one.
		int notificationId = (new Random()).nextInt();
		notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);

		// Storing the send time restarts the 120-hour window that onStartCommand checks.
		preferences.edit().putString("time", System.currentTimeMillis() + "").commit();

	}
}
