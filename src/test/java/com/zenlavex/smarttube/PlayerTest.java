/*
 * Starts Player with a video id and checks what it does on load and on errors. On load it shows
 * the video and hides the progress bar. On restricted content it hands the video to an ACTION_VIEW
 * intent ending with that id and finishes. On other errors it stays open.
 */
package com.zenlavex.smarttube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer.ErrorReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private static Player play(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player.class)
				.putExtra(C.KEY_VIDEO_ID, id);
		Player player = Robolectric.buildActivity(Player.class, intent).setup().get();
		// Idling the main looper runs whatever Player posted during setup, so its loaded state is
		// visible to the assertions.
		shadowOf(player.getMainLooper()).idle();
		return player;
	}

	@Test
	public void loadsTheVideoAndHandsRestrictedOnesOn() {
		Player player = play("vid03");
		assertEquals("Video vid03", ((TextView) player.findViewById(R.id.player)).getText().toString());
		assertEquals(View.GONE, player.findViewById(R.id.progressBar1).getVisibility());

		player.onError(ErrorReason.USER_DECLINED_RESTRICTED_CONTENT);
		Intent intent = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("vid03"));
		assertTrue(player.isFinishing());

		// A second player checks that an unrelated error reason leaves the screen running.
		player = play("vid04");
		player.onError(ErrorReason.UNKNOWN);
		assertFalse(player.isFinishing());
	}
}
