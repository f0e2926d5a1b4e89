/*
 * Lists videos for either a channel id passed as an argument or a search typed by the user, one
 * page at a time, with live search suggestions. With a channel id the search bar is hidden and
 * that channel loads at once. Otherwise nothing loads until a suggestion is picked or the search
 * button is tapped, and each of these clears the list and token and calls loadList. onResponse
 * appends a page and requests details for its newest videos, and onDetailsLoad merges them,
 * removes the progress footer and reopens paging for onScroll.
 */
package com.zenlavex.smarttube.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.zenlavex.smarttube.C;
import com.zenlavex.smarttube.DynamicUrls;
import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.Util;
import com.zenlavex.smarttube.data.DataChangedListner;
import com.zenlavex.smarttube.data.VideoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchVideosFragment extends Fragment implements C,
		AbsListView.OnScrollListener, DataChangedListner {

	private AQuery aQuery;
	private ArrayList<VideoData> videosList = new ArrayList<VideoData>();
	/**
	 * True from creation until a page's details arrive; onScroll only asks for more while it is
	 * false.
	 */
	private boolean flag_loading;
	private String nextPageToken = "";
	/**
	 * Query part appended to the list URL: "&q=..." for a search or "&channelId=..." for a
	 * channel.
	 */
	private String query;
	private AutoCompleteTextView atvSearch;
	private ArrayAdapter<VideoData> adaptor;
	private ProgressBar progressBar;
	private ListView listView;

	private void fillValue() {

		final AQuery recycleQuery = new AQuery(getActivity());

		adaptor = new ArrayAdapter<VideoData>(getActivity(), R.layout.list_row,
				videosList) {

			@Override
			public View getView(int position, View rowview, ViewGroup parent) {

				rowview = getActivity().getLayoutInflater().inflate(
						R.layout.list_row, null);
				VideoData data = getItem(position);

				// Recycle view for the list row
				AQuery aq = recycleQuery.recycle(rowview);

				aq.id(R.id.tvTitle).text(data.getTitle());

				aq.id(R.id.tvChannelTitle).text(data
						.getChannelTitle());

				aq.id(R.id.tvNoOfViews).text("Views: "
						+ data.getViewCount());

				aq.id(R.id.tvDuration).text(data.getDuration());

				aq.id(R.id.imvThumb).image(data.getHdThumbnail(),
						true, true);

				return rowview;
			}
		};

		listView = aQuery.id(R.id.videoList).getListView();

		listView.setAdapter(adaptor);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				try {

					Intent video = new Intent(getActivity(),
							VideoDetailsActivity.class);

					video.putExtra(KEY_VIDEO_DATA, videosList.get(pos));

					startActivity(video);

				} catch (Exception e) {
				}
			}
		});

		// Load more videos when scrolled to the end
		listView.setOnScrollListener(this);
	}

	/**
	 * Wraps one suggestion so SimpleAdapter can read it under the "description" key.
	 */
	private HashMap<String, String> getSearchMap(String description) {

		// A picked row is written into the search field as its toString(): the suggestion itself.
		HashMap<String, String> map = new HashMap<String, String>() {

			@Override
			public String toString() {

				return get("description");
			}
		};

		map.put("description", description);

		return map;
	}

	private void hideKeyBoard(View view) {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void loadList() {

		// A token of "NotAvailable" means no further page, so nothing is requested and the footer
		// is not shown.
		if ("NotAvailable".equals(nextPageToken)) {

			return;
		}

		showProgress();

		// query already starts with its own "&" parameter, so it is appended directly after the
		// base URL.
		String url = new DynamicUrls().URL_RELATED_VIDEOS + query
				+ "&regionCode=" + Util.getCountryCode(getActivity())
				+ "&pageToken=" + nextPageToken;

		aQuery.ajax(url, JSONObject.class, this, "onResponse");
	}

	private void removeProgress() {

		// Exceptions while removing the footer are swallowed, and showProgress does the same when
		// adding it, so progress handling never interrupts a load.
		try {

			listView.removeFooterView(progressBar);

		} catch (Exception e) {
		}
	}

	private void showProgress() {

		try {

			listView.addFooterView(progressBar);

		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		videosList.clear();
		// Starts true so scrolling cannot ask for more before a first page's details have loaded.
		flag_loading = true;
		nextPageToken = "";

		String channelID = getArguments().getString(KEY_CHANNEL_ID);

		boolean blankSearch = true;

		View v = inflater
				.inflate(R.layout.fragment_search_videos, container, false);
		aQuery = new AQuery(v);

		// A null or empty channel id leaves this as a blank search screen that waits for user
		// input.
		if (channelID != null && !channelID.equals("")) {

			blankSearch = false;
		}

		atvSearch = ((AutoCompleteTextView) aQuery.id(R.id.atv_Search)
				.getView());

		// Suggestions drop down from the first typed character.
		atvSearch.setThreshold(1);

		if (blankSearch == false) {
			
			aQuery.id(R.id.layoutTop).gone();
		}

		atvSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence query, int start,
					int before, int count) {

				// Every text change sends its own suggestion request with the text URL-encoded,
				// and the replies land in onSuggestionLoad.
				aQuery.ajax(URL_SEARCH_SUGGESTIONS + Uri.encode(query.toString()), XmlDom.class,
						SearchVideosFragment.this, "onSuggestionLoad");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		atvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// The field already holds the picked suggestion, written through the map's
				// toString, so its text is the search term.
				query = "&q=" + Uri.encode(atvSearch.getText().toString());

				// Clearing the list and the token before loading makes the new search start at its
				// first page rather than append to the old results.
				videosList.clear();
				nextPageToken = "";
				adaptor.notifyDataSetChanged();

				loadList();
			}
		});

		progressBar = new ProgressBar(getActivity());

		aQuery.id(R.id.imvSearch)
				.clicked(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {

							String searchQuery = atvSearch.getText().toString()
									.trim();

							// Blank or whitespace-only input sends no request and leaves the
							// current results.
							if (searchQuery.equals("")) {

								return;
							}

							hideKeyBoard(v);

							query = "&q=" + Uri.encode(searchQuery);

							videosList.clear();
							nextPageToken = "";
							adaptor.notifyDataSetChanged();
							loadList();

						} catch (Exception e) {

						}
					}
				});

		fillValue();

		if (blankSearch == false) {

			// Channel mode loads immediately; the search bar was hidden above, so this query stays
			// fixed.
			query = "&channelId=" + channelID;

			loadList();
		}

		return v;
	}

	@Override
	public void onDataChanged() {

		adaptor.notifyDataSetChanged();
	}
	
	public void onDetailsLoad(String url, JSONObject json, AjaxStatus status) {
		
		removeProgress();
		
		videosList = Util.loadVideosDetails(json, videosList, this);
		
		onDataChanged();

		// Paging reopens only after details arrive.
		flag_loading = false;
	}

	public void onResponse(String url, JSONObject json, AjaxStatus status) {
		
		nextPageToken = Util.getAllVideosDetails(videosList, json, true);

		onDataChanged();

		String idBuilder = "";

		String videoDetailUrl = new DynamicUrls().URL_VIDEO_DETAIL;

		// Only the newest ten entries get a detail request: with 23 videos i starts at 13, and
		// with 6 it starts at 0.
		int i = (videosList.size() < 10) ? 0 : (videosList.size() - 10);

		for (; i < videosList.size(); i++) {

			idBuilder = idBuilder + videosList.get(i).getId() + ",";
		}

		aQuery.ajax(videoDetailUrl + idBuilder, JSONObject.class, this,
				"onDetailsLoad");
	}
	
	public void onSuggestionLoad(String url, XmlDom xml, AjaxStatus status) {

		// A failed request gives null and leaves the suggestions as they are.
		if (xml == null) {

			return;
		}

		List<HashMap<String, String>> suggestionList = new ArrayList<HashMap<String, String>>();

		// Each CompleteSuggestion element carries its text in the data attribute of its suggestion
		// child.
		List<XmlDom> list = xml.children("CompleteSuggestion");

		for (XmlDom data : list) {

			suggestionList.add(getSearchMap(data.child("suggestion").attr(
					"data")));
		}

		String[] from = new String[] { "description" };
		int[] to = new int[] { android.R.id.text1 };

		// A new adapter replaces the old suggestions on each reply, mapping "description" to the
		// single text line of the platform row layout.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(),
				suggestionList, android.R.layout.simple_list_item_1, from, to);

		atvSearch.setAdapter(adapter);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The end is reached when the visible rows reach the total, e.g. 30 plus 10 visible equals
		// 40.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount != 0) {

			if (flag_loading == false) {

				flag_loading = true;
				loadList();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
