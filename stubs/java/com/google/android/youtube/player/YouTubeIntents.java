// Stand-in for the YouTube Android Player API, which no registry serves here: the intent that
// hands a video to another app.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YouTubeIntents {

    public static Intent createPlayVideoIntent(Context context, String videoId) {
        // This is a plain web link, while the library's intent targets the YouTube app.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
