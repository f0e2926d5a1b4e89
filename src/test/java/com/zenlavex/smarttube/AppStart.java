/*
 * Runs the app in Robolectric from the splash to the main screen and prints the drawer's
 * categories and the first category's videos. It advances the main looper past the splash delay so
 * the delayed post fires. It then builds MainActivity from the intent the splash started and waits
 * with Idle until both lists hold data.
 */
package com.zenlavex.smarttube;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlavex.smarttube.data.MenuData;
import com.zenlavex.smarttube.data.VideoData;
import com.zenlavex.smarttube.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would: the Application of the manifest, the launcher SplashActivity,
 * then the MainActivity that it starts. Prints what the main screen shows. Run by the README's
 * start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds is longer than SPLASH_DELAY, so the Runnable has run by now and the next
		// started activity is MainActivity's intent.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		final ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		final ListView videos = (ListView) main.findViewById(R.id.videoList);
		// The wait needs more than one row because the video list's adapter also counts a footer
		// row.
		Idle.until(() -> drawer.getAdapter() != null && videos.getAdapter().getCount() > 1);

		System.out.println("== " + main.getSupportActionBar().getTitle() + ": categories");
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			MenuData menu = (MenuData) drawer.getAdapter().getItem(i);
			System.out.println(menu.getId() + "\t" + menu.getTitle());
		}
		System.out.println("== videos of the first category");
		// Stopping at getCount() - 1 leaves out that trailing footer, which is not a VideoData.
		for (int i = 0; i < videos.getAdapter().getCount() - 1; i++) {
			VideoData video = (VideoData) videos.getAdapter().getItem(i);
			System.out.println(video.getTitle() + " | " + video.getChannelTitle() + " | Views: "
					+ video.getViewCount() + " | " + video.getDuration());
		}
	}
}
