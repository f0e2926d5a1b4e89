/*
 * Full-screen activity that plays one video whose ID arrives in the launching intent's
 * KEY_VIDEO_ID extra. onCreate stores the ID and starts player initialization with a developer
 * key. The success callback then loads that ID and registers the activity for state events. The
 * progress bar is hidden once playback starts, and a restricted-content refusal hands the video to
 * the YouTube app and closes this screen.
 */
package com.zenlavex.smarttube;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class Player extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener, C  {

    private YouTubePlayerView playerView;
    /**
     * Set in onCreate before initialize, so it is ready when the asynchronous success callback
     * loads it; null if the intent carries no such extra.
     */
    private String VIDEO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.player);

        VIDEO = getIntent().getStringExtra(KEY_VIDEO_ID);

        playerView = (YouTubePlayerView)findViewById(R.id.player);

        playerView.initialize(Util.getDeveloperKey(), this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        if (player != null) {
            // loadVideo starts playback as soon as the video loads, which in turn triggers
            // onVideoStarted.
            player.loadVideo(VIDEO);
            player.setPlayerStateChangeListener(this);
        }
    }
    @Override
    public void onAdStarted() {

    }
    @Override
    public void onError(YouTubePlayer.ErrorReason reason) {

        // The error reason is compared by its enum name as text; any other reason leaves the
        // activity open and does nothing.
        if(reason.toString().equalsIgnoreCase("USER_DECLINED_RESTRICTED_CONTENT"))
        {
            // play the video in the YouTube app instead
            Intent intent = YouTubeIntents.createPlayVideoIntent(
                    getApplicationContext(), VIDEO);
            startActivity(intent);
            finish();
        }
    }
    @Override
    public void onLoaded(String videoId) {
    }
    @Override
    public void onLoading() {

    }
    @Override
    public void onVideoEnded() {

    }
    @Override
    public void onVideoStarted() {
        // The spinner stays up through loading and any ad, since onLoading and onAdStarted do
        // nothing, and disappears only when the video itself begins.
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
    }


}
