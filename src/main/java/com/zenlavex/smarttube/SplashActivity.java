/*
 * Starts NotificationService only on the first launch, clearing the first-launch flag straight
 * after so later launches skip it. It then checks the network: without one it shows a toast and
 * stays on the splash, and with one it posts a delayed Runnable to the main thread that opens
 * MainActivity and finishes the splash.
 */
package com.zenlavex.smarttube;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.zenlavex.smarttube.data.AppSettings;
import com.zenlavex.smarttube.notification.NotificationService;
import com.zenlavex.smarttube.ui.MainActivity;

/**
 * The launcher. Starts the reminder schedule on the first launch and opens MainActivity when the
 * network is up.
 */
public class SplashActivity extends ActionBarActivity {

	/**
	 * Milliseconds; StartTest advances the main looper by exactly this long before it expects
	 * MainActivity to have started.
	 */
	private static final int SPLASH_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		if (AppSettings.isFirstLaunch(this)) {
			startService(new Intent(this, NotificationService.class));
			AppSettings.setFirstLaunch(this, false);
		}

		if (!Util.IsInternetAvailable(this)) {
			Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
			return;
		}

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		}, SPLASH_DELAY);
	}
}
