/*
 * Drives MainActivity against the responses the test environment serves. It covers the drawer's
 * categories, paging of the first category's videos on scroll, the selected drawer row's
 * highlight, switching category, and Back. The text and video helpers are reused by the other UI
 * tests to read a row's TextView and the VideoData at a list position.
 */
package com.zenlavex.smarttube.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.zenlavex.smarttube.Idle;
import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.data.MenuData;
import com.zenlavex.smarttube.data.VideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static VideoData video(ListView list, int position) {
		return (VideoData) list.getAdapter().getItem(position);
	}

	@Test
	public void categoriesVideosPagingAndBack() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		ListView list = (ListView) main.findViewById(R.id.videoList);
		// A failed category request hands its callback null, as AQuery does; the screen waits on.
		main.onMenuLoad(null, null, new AjaxStatus());
		// 15 of the first page, then scrolling to the end appends the last 2 (the footer counts too).
		Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 18);

		assertEquals(4, drawer.getAdapter().getCount());
		assertEquals("Gaming", ((MenuData) drawer.getAdapter().getItem(3)).getTitle());
		assertEquals("Night Train - Official Trailer", video(list, 0).getTitle());
		// getView with a null convertView inflates a fresh row, so the bound text can be read
		// without laying out the list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Views: 177772", text(row, R.id.tvNoOfViews));
		assertEquals("03:07", text(row, R.id.tvDuration));
		// Index 16 is the last video, the second of the two added on scroll; index 17 is the
		// footer.
		assertEquals("Falling Leaves - Full Short Film", video(list, 16).getTitle());

		// Past the last page nothing more is asked for.
		main.onScroll(list, 0, 18, 18);
		// settle gives any request the scroll might have sent time to answer; a count still at 18
		// shows that none was sent.
		Idle.settle();
		assertEquals(18, list.getAdapter().getCount());

		int header = main.getResources().getColor(R.color.header_color);
		View selected = drawer.getAdapter().getView(0, null, drawer);
		View other = drawer.getAdapter().getView(1, null, drawer);
		// Row 0, the selected one, gets the header colour and white title text; other rows have no
		// row background but keep their icon background.
		assertEquals(header, ((ColorDrawable) selected.findViewById(R.id.layoutTop).getBackground()).getColor());
		assertEquals(Color.WHITE, ((TextView) selected.findViewById(R.id.textView_title)).getCurrentTextColor());
		assertNull(other.getBackground());
		assertNotNull(other.findViewById(R.id.icon).getBackground());

		drawer.performItemClick(other, 1, 1);
		// Picking a category leaves only one row and sets the action bar title before the new
		// videos arrive.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Music", main.getSupportActionBar().getTitle());
		Idle.until(() -> list.getAdapter().getCount() == 5);
		assertEquals("Morning Piano Session", video(list, 0).getTitle());

		// The first Back keeps the activity open; only the second one finishes it.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
