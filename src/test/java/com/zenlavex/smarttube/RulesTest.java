/*
 * Checks Util's JSON parsing and the formatting in VideoData and CommentData. The json helper
 * turns single quotes into double quotes so the fixtures stay readable inside Java strings.
 * SNIPPET and DETAILS are reusable parts of a video item, and DETAILS takes the view count through
 * String.format.
 */
package com.zenlavex.smarttube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlavex.smarttube.data.CommentData;
import com.zenlavex.smarttube.data.MenuData;
import com.zenlavex.smarttube.data.VideoData;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on, where a fault would not show in the screens' tests. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static final String SNIPPET = "'snippet':{'title':'T','thumbnails':{'medium':{'url':'u'}}}";
	private static final String DETAILS = "'contentDetails':{'duration':'PT1M'},'statistics':{'viewCount':'%s'}";

	private static JSONObject json(String text) throws Exception {
		return new JSONObject(text.replace('\'', '"'));
	}

	@Test
	public void videoPagesTokensAndIds() throws Exception {
		ArrayList<VideoData> list = new ArrayList<>();
		// Items with the id under id.videoId (flag true) return the nextPageToken. Plain-id items
		// with details and no token (flag false) return 'NotAvailable'. A response without items
		// returns an empty string and adds nothing, even when it has a token.
		assertEquals("CA2", Util.getAllVideosDetails(list, json("{'nextPageToken':'CA2','items':[{'id':{'videoId':'s1'},"
				+ SNIPPET + "}]}"), true));
		assertEquals("NotAvailable", Util.getAllVideosDetails(list, json("{'items':[{'id':'l1'," + SNIPPET + ","
				+ String.format(DETAILS, "7") + "}]}"), false));
		assertEquals("", Util.getAllVideosDetails(list, json("{'nextPageToken':'CA2'}"), false));
		assertEquals("s1", list.get(0).getId());
		assertEquals("l1", list.get(1).getId());
		assertEquals("7", list.get(1).getViewCount());
		// Results are appended to the list passed in, so the three calls leave two entries.
		assertEquals(2, list.size());
	}

	@Test
	public void detailsUpdateTheLastEntriesInOrder() throws Exception {
		ArrayList<VideoData> list = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			list.add(new VideoData());
		}
		// One-element array so the lambda can count calls to the change callback.
		final int[] changes = { 0 };
		// Two detail items update the last two of three entries in order, leaving the first with
		// an empty view count, and the callback runs once per item.
		Util.loadVideosDetails(json("{'items':[{" + String.format(DETAILS, "1") + "},{" + String.format(DETAILS, "2")
				+ "}]}"), list, () -> changes[0]++);
		assertEquals("", list.get(0).getViewCount());
		assertEquals("1", list.get(1).getViewCount());
		assertEquals("2", list.get(2).getViewCount());
		assertEquals(2, changes[0]);
	}

	@Test
	public void menuKeepsAssignableAndFailsWhole() throws Exception {
		// Only assignable categories are kept, whether the flag is boolean true or the string
		// 'true'. An item that lacks the flag makes the whole call return null, not a shorter
		// list.
		ArrayList<MenuData> menu = Util.getAllMenuItems(json("{'items':[{'id':'1','snippet':{'title':'A','assignable':true}},"
				+ "{'id':'2','snippet':{'title':'B','assignable':'true'}},{'id':'3','snippet':{'title':'C','assignable':false}}]}"));
		assertEquals(2, menu.size());
		assertEquals("B", menu.get(1).getTitle());
		assertNull(Util.getAllMenuItems(json("{'items':[{'id':'1','snippet':{'title':'A'}}]}")));
	}

	@Test
	public void commentsSkipIncompleteEntriesAndKeepTheLastAuthor() throws Exception {
		// Entries missing a title or a published time are skipped; when there are several authors,
		// the last name is kept.
		ArrayList<CommentData> comments = Util.getAllComments(json("{'feed':{'entry':[{'published':{'$t':'p'}},"
				+ "{'title':{'$t':'t'}},{'title':{'$t':'kept'},'published':{'$t':'p'},'author':[{'name':{'$t':'a'}},"
				+ "{'name':{'$t':'b'}}]}]}}"));
		assertEquals(1, comments.size());
		assertEquals("kept", comments.get(0).getText());
		assertEquals("b", comments.get(0).getAuthor());
	}

	@Test
	public void durationsAndDates() {
		VideoData video = new VideoData();
		// An unset duration reads as empty, and 'PT1H2M3S' formats as 1:02:03.
		assertEquals("", video.getDuration());
		video.setDuration("PT1H2M3S");
		assertEquals("1:02:03", video.getDuration());
		video.setPublishedAt("yesterday");
		// Dates that do not parse read 'Unknown'; a parsed date is formatted so it ends with its
		// year.
		assertEquals("Unknown", video.getPublishedAt());
		video.setPublishedAt("2016-01-05T17:20:00.000Z");
		assertTrue(video.getPublishedAt().endsWith(" 2016"));

		CommentData comment = new CommentData();
		comment.setTime("");
		assertEquals("Unknown", comment.getTime());
		comment.setTime("5 May");
		assertEquals("Unknown", comment.getTime());
	}
}
