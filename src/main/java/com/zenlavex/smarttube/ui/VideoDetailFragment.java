/*
 * Fills a details layout from the VideoData passed as an argument and makes the channel row open
 * SearchActivity for that channel. The try block covers all of onCreateView, so any failure yields
 * no view at all.
 */
package com.zenlavex.smarttube.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.zenlavex.smarttube.C;
import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.data.VideoData;

public class VideoDetailFragment extends Fragment {

	private AQuery aq;
	private VideoData videoData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {

			videoData = (VideoData) getArguments().getSerializable(C.KEY_VIDEO_DATA);

			View v = inflater.inflate(R.layout.fragment_video_details, container, false);

			aq = new AQuery(v);

			// Without video data the empty layout is shown, with no fields filled and no click
			// handler.
			if (videoData == null) {

				return v;
			}

			aq.id(R.id.tvTitle).text(videoData.getTitle());

			aq.id(R.id.tvDesc).text(videoData.getDescription());

			aq.id(R.id.tvLikes).text(videoData.getLikeCount());

			aq.id(R.id.tvDisLikes).text(videoData.getDislikeCount());

			aq.id(R.id.tvViews).text(videoData.getViewCount());

			aq.id(R.id.tvDuration).text(videoData.getDuration());

			aq.id(R.id.tvChannelTitle).text(videoData.getChannelTitle());

			aq.id(R.id.tvPublished).text("Published On " + videoData.getPublishedAt());

			aq.id(R.id.Channel).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent video = new Intent(getActivity(), SearchActivity.class);

					// SearchVideosFragment reads this key as an argument to list one channel's
					// videos instead of a free search.
					video.putExtra(C.KEY_CHANNEL_ID, videoData.getChannelID());
					
					video.putExtra(C.KEY_CHANNEL_NAME, videoData.getChannelTitle());
					
					startActivity(video);
				}
			});

			return v;

		} catch (Exception e) {

			return null;
		}
	}
}
