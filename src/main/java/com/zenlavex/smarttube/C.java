/*
 * Shared constants: two query URLs completed by appending a search term, a comment-feed URL split
 * around a video ID, and intent-extra key names; implementing classes such as Player and Util use
 * them unqualified.
 */
package com.zenlavex.smarttube;

public interface C {

    public String SEARCH_URL = "http://gdata.youtube.com/feeds/mobile/videos?v=2&v=2&paid-content=false&q=";
    public String URL_SEARCH_SUGGESTIONS = "http://suggestqueries.google.com/complete/search?client=toolbar&ds=yt&q=";

    //--comments
    public static final String URL_COMMENTS_PRE = "http://gdata.youtube.com/feeds/api/videos/";
    /**
     * The full comments URL is URL_COMMENTS_PRE, then a video ID, then this suffix.
     */
    public static final String URL_COMMENTS_POST = "/comments?orderby=published&alt=json&max-results=30&start-index=1";

    String KEY_VIDEO_ID = "key_video_id";
    String KEY_VIDEO_DATA = "key_video_data";
    String KEY_CHANNEL_ID = "key_channel_id";
    String KEY_CHANNEL_NAME= "key_channel_name";
}
