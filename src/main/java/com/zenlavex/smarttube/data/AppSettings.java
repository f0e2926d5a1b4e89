/*
 * Keeps a first-launch flag in the private shared preferences named KEY_SETTINGS. isFirstLaunch
 * reads it and gives true until setFirstLaunch stores another value.
 */
package com.zenlavex.smarttube.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

	// put the settings in KEY_SETTINGS shared preferences
	private static final String KEY_SETTINGS = "KEY_SETTINGS";
	private static final String KEY_FIRST_LAUNCH = "PAGE_EXTRA_DATA";

	public static boolean isFirstLaunch(Context context) {
		return context
				.getSharedPreferences(KEY_SETTINGS, Context.MODE_PRIVATE)
				.getBoolean(KEY_FIRST_LAUNCH, true);
	}

	public static void setFirstLaunch(Context context, boolean bool) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				KEY_SETTINGS, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_FIRST_LAUNCH, bool);
		// commit writes synchronously, so a read right after this call sees the new value.
		editor.commit();

	}
}
