/*
 * Runs SearchActivity with no extras through four cases: blank input, a plain query, a query
 * containing '&', and picking a typed suggestion. Each query is sent by clicking the search icon.
 * Each wait ends only once a row's duration is filled, because durations are filled in after the
 * rows first appear.
 */
package com.zenlavex.smarttube.ui;

import static com.zenlavex.smarttube.ui.MainActivityTest.text;
import static com.zenlavex.smarttube.ui.MainActivityTest.video;
import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.zenlavex.smarttube.Idle;
import com.zenlavex.smarttube.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void suggestionsAndSearch() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		AutoCompleteTextView atv = (AutoCompleteTextView) search.findViewById(R.id.atv_Search);
		ListView list = (ListView) search.findViewById(R.id.videoList);
		// A failed suggestion request hands its callback null, as AQuery does; typing goes on.
		((SearchVideosFragment) search.getSupportFragmentManager().getFragments().get(0))
				.onSuggestionLoad(null, null, new AjaxStatus());

		atv.setText("   ");
		search.findViewById(R.id.imvSearch).performClick();
		Idle.settle();
		// Whitespace-only text sends no search, so the list is still empty after settle.
		assertEquals(0, list.getAdapter().getCount());

		atv.setText("short film");
		search.findViewById(R.id.imvSearch).performClick();
		// Six results; waiting for row 5's duration shows details have reached every row of the
		// page.
		Idle.until(() -> list.getAdapter().getCount() == 6 && video(list, 5).getDuration().length() > 0);
		assertEquals("Red Canyon - Full Short Film", video(list, 0).getTitle());
		assertEquals("1:11:23", text(list.getAdapter().getView(0, null, list), R.id.tvDuration));

		// A reserved character is searched for as text, not taken as the query's end.
		atv.setText("night & day");
		search.findViewById(R.id.imvSearch).performClick();
		Idle.until(() -> list.getAdapter().getCount() > 0 && video(list, 0) != null && video(list, 0).getDuration().length() > 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Night & Day - Live at the Harbour", video(list, 0).getTitle());

		atv.setText("dru");
		// Three typed letters bring one suggestion, a map whose 'description' holds the suggested
		// title.
		Idle.until(() -> atv.getAdapter() != null && atv.getAdapter().getCount() == 1);
		assertEquals("Drum Solo Marathon", ((Map<?, ?>) atv.getAdapter().getItem(0)).get("description"));
		atv.showDropDown();
		// The user taps the first row of the drop-down.
		ListPopupWindow popup = ReflectionHelpers.getField(atv, "mPopup");
		popup.getListView().measure(0, 0);
		popup.getListView().layout(0, 0, 480, 400);
		popup.performItemClick(0);
		// Picking a suggestion copies its text into the box and starts a search for it.
		assertEquals("Drum Solo Marathon", atv.getText().toString());
		Idle.until(() -> list.getAdapter().getCount() == 1 && video(list, 0) != null && video(list, 0).getDuration().length() > 0);
		assertEquals("Drum Solo Marathon", video(list, 0).getTitle());
	}
}
