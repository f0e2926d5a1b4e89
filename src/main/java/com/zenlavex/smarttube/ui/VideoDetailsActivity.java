/*
 * Reads the VideoData serialized into the intent, shows its title and HD thumbnail through AQuery,
 * and wires Play to start Player with the video's id. A three-page ViewPager gives every page its
 * own Bundle holding the same VideoData, so each page works from that object alone. Banner and
 * interstitial ads are requested last.
 */
package com.zenlavex.smarttube.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zenlavex.smarttube.C;
import com.zenlavex.smarttube.Player;
import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.Util;
import com.zenlavex.smarttube.data.VideoData;

/**
 * Shows the video passed under KEY_VIDEO_DATA with a Play control, and pages of its details,
 * related videos and comments.
 */
public class VideoDetailsActivity extends ActionBarActivity implements C {

	/**
	 * Index order fixes the page positions (0 details, 1 related, 2 comments); getItem uses the
	 * same indices, and the array length is the page count.
	 */
	private static final String[] PAGE_TITLES = { "Details", "Related", "Comments" };

	private VideoData videoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_details);

		videoData = (VideoData) getIntent().getSerializableExtra(KEY_VIDEO_DATA);

		AQuery aq = new AQuery(this);
		aq.id(R.id.tvTitle).text(videoData.getTitle());
		// The two true flags ask AQuery to cache the fetched image in memory and on file.
		aq.id(R.id.imvThumb).image(videoData.getHdThumbnail(), true, true);
		aq.id(R.id.btnPlay).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent player = new Intent(VideoDetailsActivity.this, Player.class);
				player.putExtra(KEY_VIDEO_ID, videoData.getId());
				startActivity(player);
			}
		});

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				Fragment page;
				if (position == 0) {
					page = new VideoDetailFragment();
				} else if (position == 1) {
					page = new RelatedVideosFragment();
				} else {
					// Any position other than 0 or 1 lands here; because getCount returns 3, that
					// is only position 2.
					page = new CommentsFragment();
				}
				Bundle args = new Bundle();
				args.putSerializable(KEY_VIDEO_DATA, videoData);
				page.setArguments(args);
				return page;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return PAGE_TITLES[position];
			}

			@Override
			public int getCount() {
				return PAGE_TITLES.length;
			}
		});

		Util.showAd(this, (RelativeLayout) findViewById(R.id.adLayout));
		Util.showInterstitialAd(this);
	}
}
