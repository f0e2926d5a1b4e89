// Stand-in for the YouTube Android Player API, which no registry serves here.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * Only two results exist here; the library defines many more.
     */
    SUCCESS, DEVELOPER_KEY_INVALID
}
