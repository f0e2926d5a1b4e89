/*
 * Covers launch from SplashActivity. The first launch starts NotificationService at once and opens
 * MainActivity only after the two-second delay. A second launch starts no service because the
 * first-launch flag is now false. Without an active network the splash shows a toast and opens
 * nothing.
 */
package com.zenlavex.smarttube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenlavex.smarttube.notification.NotificationService;
import com.zenlavex.smarttube.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void splashStartsMainScreenAndFirstLaunchStartsReminders() {
		// Every entry of MyApp.APP_HASH is checked against the one expected key string before any
		// screen starts.
		for (String key : MyApp.APP_HASH) {
			assertEquals("local-stub-key", key);
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(NotificationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Nothing has been started before the looper advances, which shows that MainActivity waits
		// on the delayed post.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		Robolectric.buildActivity(SplashActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void noNetworkOpensNoMainScreen() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network drives the splash into its no-connection branch.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Five seconds is well past the delay, so a null here means no start was posted at all.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
	}
}
