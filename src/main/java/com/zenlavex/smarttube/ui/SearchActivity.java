/*
 * Builds one SearchVideosFragment and hands it the launching intent's extras, using an empty
 * Bundle when the intent has none so the fragment always gets arguments. The screen takes
 * KEY_CHANNEL_NAME as its title when that extra is present.
 */
package com.zenlavex.smarttube.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.zenlavex.smarttube.C;
import com.zenlavex.smarttube.R;

/**
 * Hosts SearchVideosFragment with this intent's extras as its arguments. With KEY_CHANNEL_ID the
 * fragment lists that channel's videos.
 */
public class SearchActivity extends ActionBarActivity implements C {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		Bundle args = getIntent().getExtras();
		if (args == null) {
			args = new Bundle();
		}
		// With no channel name, setTitle is skipped and the activity's default title stays.
		String channelName = args.getString(KEY_CHANNEL_NAME);
		if (channelName != null) {
			setTitle(channelName);
		}

		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			SearchVideosFragment fragment = new SearchVideosFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment).commit();
		}
	}
}
