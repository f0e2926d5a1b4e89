/*
 * On any broadcast it receives, clears the "isschedule" flag and starts NotificationService. The
 * service's unscheduled branch then registers the repeating alarm again, since AlarmManager alarms
 * are lost on reboot.
 */
package com.zenlavex.smarttube.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RebootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.getSharedPreferences("notification", Context.MODE_PRIVATE).edit().putBoolean("isschedule", false).commit();
		Intent serviceIntent = new Intent(context, NotificationService.class);
		context.startService(serviceIntent);
		Log.e("BroadcastReceiver", "BroadcastReceiver");
	}

}
