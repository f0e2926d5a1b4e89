/*
 * Tests VideoDetailsActivity and its three pages. start builds the screen from an intent carrying
 * a VideoData with only its id set, and page finds a page's view by fragment class. The tests
 * follow a main-list row into details, then Play, and then the channel link into a channel search.
 * They also cover related-video paging and opening, answers arriving after the screen is gone,
 * comment order, an empty comment feed, and the ads.
 */
package com.zenlavex.smarttube.ui;

import static com.zenlavex.smarttube.ui.MainActivityTest.text;
import static com.zenlavex.smarttube.ui.MainActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.zenlavex.smarttube.C;
import com.zenlavex.smarttube.Idle;
import com.zenlavex.smarttube.Player;
import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.data.VideoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

	private static ActivityController<VideoDetailsActivity> start(String id) {
		VideoData data = new VideoData();
		data.setId(id);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
				.putExtra(C.KEY_VIDEO_DATA, data);
		return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
	}

	private static VideoDetailsActivity open(String id) {
		return start(id).get();
	}

	/**
	 * Pages are looked up by type, not by index, because the pager creates a page only near the
	 * current item; the comments page exists only after moving toward it.
	 */
	private static View page(VideoDetailsActivity details, Class<? extends Fragment> type) {
		for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		// The test fails when no fragment of that type has been created yet.
		throw new AssertionError("no page " + type.getSimpleName());
	}

	@Test
	public void rowOpensDetailsWithPlayAndChannel() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.videoList);
		// MainActivity keeps the category picked last, so any category may be showing.
		Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// The row's VideoData is read before the click so every field on the detail page can be
		// compared with it.
		VideoData video = video(list, 1);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();

		View page = page(details, VideoDetailFragment.class);
		assertEquals(video.getTitle(), text(page, R.id.tvTitle));
		assertEquals(video.getViewCount(), text(page, R.id.tvViews));
		assertEquals(video.getLikeCount(), text(page, R.id.tvLikes));
		assertEquals(video.getDuration(), text(page, R.id.tvDuration));
		assertEquals(video.getChannelTitle(), text(page, R.id.tvChannelTitle));
		assertTrue(text(page, R.id.tvPublished).startsWith("Published On "));

		details.findViewById(R.id.btnPlay).performClick();
		Intent play = shadowOf(details).getNextStartedActivity();
		assertEquals(Player.class.getName(), play.getComponent().getClassName());
		assertEquals(video.getId(), play.getStringExtra(C.KEY_VIDEO_ID));

		// The channel link opens SearchActivity for that channel: its title is the channel name
		// and the layoutTop bar is hidden.
		page.findViewById(R.id.Channel).performClick();
		Intent channel = shadowOf(details).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, channel).setup().get();
		assertEquals(video.getChannelTitle(), search.getTitle());
		assertEquals(View.GONE, search.findViewById(R.id.layoutTop).getVisibility());
		ListView videos = (ListView) search.findViewById(R.id.videoList);
		Idle.until(() -> videos.getAdapter().getCount() > 1 && video(videos, 1) != null);
		// The loop stops at the first null entry, the footer, and every listed video must share
		// the source video's channel id.
		for (int i = 0; i < videos.getAdapter().getCount() && video(videos, i) != null; i++) {
			assertEquals(video.getChannelID(), video(videos, i).getChannelID());
		}
	}

	@Test
	public void relatedListsTheCategoryAndOpensAVideo() throws Exception {
		VideoDetailsActivity details = open("vid01");
		ListView list = (ListView) page(details, RelatedVideosFragment.class).findViewById(R.id.videoList);
		// 10, then the last 6 once the list is scrolled to its end; the footer counts too.
		Idle.until(() -> list.getAdapter().getCount() == 17 && video(list, 15).getDuration().length() > 0);
		assertEquals("03:07", text(list.getAdapter().getView(0, null, list), R.id.tvDuration));
		assertEquals("vid17", video(list, 15).getId());

		((RelatedVideosFragment) details.getSupportFragmentManager().getFragments().get(1)).onScroll(list, 0, 17, 17);
		Idle.settle();
		assertEquals(17, list.getAdapter().getCount());

		// Tapping row 2 opens details for vid04 and finishes the current screen.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		VideoData next = (VideoData) shadowOf(details).getNextStartedActivity().getSerializableExtra(C.KEY_VIDEO_DATA);
		assertEquals("vid04", next.getId());
		assertTrue(details.isFinishing());
	}

	@Test
	public void answersAfterTheScreenClosed() throws Exception {
		ActivityController<VideoDetailsActivity> controller = start("vid01");
		((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
		// The list is copied now so the pages stay reachable after the activity is destroyed.
		List<Fragment> pages = new ArrayList<>(controller.get().getSupportFragmentManager().getFragments());
		// A related video is tapped while the pages still load: the screen finishes and they detach.
		controller.get().finish();
		// After the full teardown, the test passes only if the late onResponse calls below throw
		// nothing.
		controller.pause().stop().destroy();
		// AQuery still hands each page its answer.
		((RelatedVideosFragment) pages.get(1)).onResponse(null, new JSONObject("{\"items\": []}"), new AjaxStatus());
		((CommentsFragment) pages.get(2)).onResponse(null, new JSONObject("{\"feed\": {\"entry\": [{\"title\": "
				+ "{\"$t\": \"Nice\"}, \"published\": {\"$t\": \"2016-01-01T08:00:00.000Z\"}}]}}"), new AjaxStatus());
	}

	@Test
	public void commentsNewestFirst() throws Exception {
		VideoDetailsActivity details = open("vid01");
		((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(2);
		// Moving to item 2 creates the comments page; idling runs its fragment transaction.
		shadowOf(details.getMainLooper()).idle();
		ListView list = (ListView) page(details, CommentsFragment.class).findViewById(R.id.videoList);
		Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 holds the newest comment and row 2 the oldest, and the time is parsed, not
		// 'Unknown'.
		assertEquals("The music in the trailer is great.", text(row, R.id.tvTitle));
		assertEquals("By: Ben", text(row, R.id.tvAuthor));
		assertNotEquals("Unknown", text(row, R.id.tvTime));
		assertEquals("By: Ana", text(list.getAdapter().getView(2, null, list), R.id.tvAuthor));

		// vid05 has no comments: the progress bar hides and the list gets no adapter.
		details = open("vid05");
		((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(details.getMainLooper()).idle();
		View comments = page(details, CommentsFragment.class);
		Idle.until(() -> comments.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		assertEquals(null, ((ListView) comments.findViewById(R.id.videoList)).getAdapter());
	}

	@Test
	public void bannerAndInterstitialShow() {
		VideoDetailsActivity details = open("vid01");
		shadowOf(details.getMainLooper()).idle();
		// The first child of adLayout is the banner that Util.showAd places there, and the
		// interstitial is the latest dialog shown.
		View banner = ((android.view.ViewGroup) details.findViewById(R.id.adLayout)).getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
