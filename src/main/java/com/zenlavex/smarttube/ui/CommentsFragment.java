/*
 * Shows up to 30 comments of one video, ordered by publish time, in a list. onCreateView takes the
 * VideoData from the fragment arguments and calls loadList, which requests the comment feed
 * through AQuery. AQuery calls onResponse by name when the feed arrives. onResponse turns the JSON
 * into CommentData items through Util and hands them to fillValue, which sets them on the list.
 */
package com.zenlavex.smarttube.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.zenlavex.smarttube.C;
import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.Util;
import com.zenlavex.smarttube.data.CommentData;
import com.zenlavex.smarttube.data.VideoData;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommentsFragment extends Fragment implements C {

	private AQuery aQuery;
	private VideoData videoData;
	private ProgressBar progressBar;
	private ArrayAdapter<CommentData> adaptor;

	/**
	 * Each call builds a new adapter and replaces the old one, so the list shows only the latest
	 * response.
	 */
	private void fillValue(ArrayList<CommentData> list) {
		final AQuery adapterQuery = new AQuery(getActivity());

		adaptor = new ArrayAdapter<CommentData>(getActivity(),
				R.layout.item_comments_row, list) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh row is inflated on every call, and convertView is not reused.
				View v = getActivity().getLayoutInflater().inflate(
						R.layout.item_comments_row, null);
				CommentData obCmntData = getItem(position);

				AQuery aq = adapterQuery.recycle(v);

				aq.id(R.id.tvTitle).text(obCmntData.getText());
				aq.id(R.id.tvAuthor).text("By: " + obCmntData.getAuthor());
				aq.id(R.id.tvTime).text(obCmntData.getTime());

				return v;
			}
		};

		ListView mListView = aQuery.id(R.id.videoList).getListView();
		mListView.setAdapter(adaptor);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
	}

	private void loadList() {
		String commentURL = "https://gdata.youtube.com/feeds/api/videos/"
				+ videoData.getId()
				+ "/comments?orderby=published&alt=json&max-results=30&start-index=1";
		// The old adapter is emptied so stale comments disappear while the request runs; on the
		// first load there is no adapter yet.
		if (null != adaptor) {
			adaptor.clear();
		}
		progressBar.setVisibility(View.VISIBLE);
		// AQuery finds the callback by its name and signature, so onResponse must stay public with
		// the (String, JSONObject, AjaxStatus) parameters.
		aQuery.ajax(commentURL, JSONObject.class, this, "onResponse");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle data = getArguments();
		// getArguments must carry a VideoData under KEY_VIDEO_DATA; with no arguments at all, this
		// line throws.
		videoData = (VideoData) data.getSerializable(KEY_VIDEO_DATA);
		View v = inflater.inflate(R.layout.fragment_comments, container, false);
		aQuery = new AQuery(v);
		progressBar = aQuery.id(R.id.progressBar1).getProgressBar();
		loadList();
		return v;
	}

	public void onResponse(String url, JSONObject obj, AjaxStatus status) {
		progressBar.setVisibility(View.GONE);
		ArrayList<CommentData> commentList = Util.getAllComments(obj);
		// An empty result leaves the list cleared and hides the progress bar. A page whose screen has
		// closed meanwhile has no activity to build the list with.
		if (commentList.size() > 0 && getActivity() != null) {
			fillValue(commentList);
		}
	}
}
