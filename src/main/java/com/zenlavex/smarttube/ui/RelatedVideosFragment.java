/*
 * Shows a scrolling list of videos related to the VideoData passed as an argument, fetched one
 * page at a time. onCreateView resets state, builds the list through fillValue and asks for the
 * first page. onResponse appends a page and requests details for its newest videos, and
 * onDetailsLoad merges them and reopens paging. flag_loading is shared with onScroll so that only
 * one page is in flight at a time.
 */
package com.zenlavex.smarttube.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.zenlavex.smarttube.C;
import com.zenlavex.smarttube.DynamicUrls;
import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.Util;
import com.zenlavex.smarttube.data.DataChangedListner;
import com.zenlavex.smarttube.data.VideoData;

import java.util.ArrayList;

import org.json.JSONObject;

public class RelatedVideosFragment extends Fragment implements C,
		AbsListView.OnScrollListener, DataChangedListner {

	private AQuery aQuery;
	private ArrayList<VideoData> videosList = new ArrayList<VideoData>();
	private ProgressBar progressBar;
	/**
	 * True from creation until a page's details arrive; onScroll only asks for a page while it is
	 * false.
	 */
	private boolean flag_loading;
	private String nextPageToken = "";
	private VideoData videoData;
	private ArrayAdapter<VideoData> adaptor;

	private void fillValue() {

		final AQuery recycleQuery = new AQuery(getActivity());

		// The adapter is backed by videosList itself, so rows show what is added to that list once
		// notifyDataSetChanged runs.
		adaptor = new ArrayAdapter<VideoData>(getActivity(),
				R.layout.list_row, videosList) {

			@Override
			public View getView(int position, View rowview, ViewGroup parent) {

				rowview = getActivity().getLayoutInflater().inflate(
						R.layout.list_row, null);
				VideoData data = getItem(position);

				// Recycle view for the list row
				AQuery aq = recycleQuery.recycle(rowview);

				aq.id(R.id.tvTitle).text(data.getTitle());

				aq.id(R.id.tvChannelTitle)
						.text(data.getChannelTitle());

				aq.id(R.id.tvNoOfViews).text("Views: "
						+ data.getViewCount());

				aq.id(R.id.tvDuration).text(data.getDuration());

				aq.id(R.id.imvThumb).image(data.getHdThumbnail(),
						true, true);

				return rowview;
			}
		};

		ListView listView = aQuery.id(R.id.videoList).getListView();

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

					// Finishing the current screen makes the opened video replace it instead of
					// stacking on top.
					getActivity().finish();

				} catch (Exception e) {
				}
			}
		});

		// Load more videos when scrolled to the end
		listView.setOnScrollListener(this);
	}

	private void loadList() {

		// After the last page no request is made; flag_loading stays true.
		if ("NotAvailable".equals(nextPageToken)) {

			return;
		}

		String url = new DynamicUrls().URL_RELATED_VIDEOS
				+ "&relatedToVideoId=" + videoData.getId() + "&regionCode="
				+ Util.getCountryCode(getActivity()) + "&pageToken="
				+ nextPageToken;

		progressBar.setVisibility(View.VISIBLE);

		aQuery.ajax(url, JSONObject.class, this, "onResponse");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		videosList.clear();
		// Starts true so scrolling cannot request a page before the first one has finished.
		flag_loading = true;
		nextPageToken = "";

		videoData = (VideoData) getArguments().getSerializable(KEY_VIDEO_DATA);

		View v = inflater.inflate(R.layout.fragment_related_videos, container,
				false);
		aQuery = new AQuery(v);

		progressBar = new ProgressBar(getActivity());
		// The progress bar stays as a list footer for the fragment's life; loadList and
		// onDetailsLoad only switch its visibility.
		aQuery.id(R.id.videoList).getListView().addFooterView(progressBar);

		fillValue();

		loadList();

		return v;
	}

	@Override
	public void onDataChanged() {

		// A page whose screen has closed, e.g. after a related video was tapped, has no activity.
		if (getActivity() == null) {

			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				adaptor.notifyDataSetChanged();
			}
		});
	}

	public void onDetailsLoad(String url, JSONObject json, AjaxStatus status) {

		progressBar.setVisibility(View.GONE);

		// Util returns the list that replaces videosList, while the adapter keeps the list it was
		// built with, so rows show the result only while Util hands back that same instance.
		videosList = Util.loadVideosDetails(json, videosList, this);

		flag_loading = false;

		onDataChanged();
	}

	public void onResponse(String url, JSONObject json, AjaxStatus status) {

		// The returned string becomes the token for the next page, including the value that
		// loadList treats as the end.
		nextPageToken = Util.getAllVideosDetails(videosList, json, true);

		onDataChanged();

		String idBuilder = "";

		String videoDetailUrl = new DynamicUrls().URL_VIDEO_DETAIL;

		// Details are asked only for the last ten entries: with 25 videos i starts at 15 and ids
		// 15 to 24 are sent, and with 4 videos all four are sent.
		int i = (videosList.size() < 10) ? 0 : (videosList.size() - 10);

		for (; i < videosList.size(); i++) {

			idBuilder = idBuilder + videosList.get(i).getId() + ",";
		}

		aQuery.ajax(videoDetailUrl + idBuilder, JSONObject.class, this,
				"onDetailsLoad");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// True once the last row is on screen, e.g. first visible 12 plus 8 visible equals a total
		// of 20.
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
