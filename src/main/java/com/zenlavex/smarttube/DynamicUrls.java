/*
 * Builds Data API request URLs per instance, each with a developer key from Util.getDeveloperKey()
 * built in. Because that method picks an entry at random, separate instances may carry different
 * keys, while one instance keeps the keys it got when it was constructed.
 */
package com.zenlavex.smarttube;

public class DynamicUrls {

    /**
     * Field initializers run at construction, so MyApp.APP_HASH must already be filled, or the
     * text "null" is concatenated in; this URL ends with "id=" for the caller to append a video
     * ID.
     */
    public String URL_VIDEO_DETAIL = "https://www.googleapis.com/youtube/v3/videos?part=statistics,contentDetails&key="
            + Util.getDeveloperKey()
            + "&id=";
    public String URL_VIDEO_LIST = "https://www.googleapis.com/youtube/v3/videos?key="
            + Util.getDeveloperKey()
            + "&part=snippet,statistics,contentDetails&chart=mostPopular&maxResults=15";
    public String URL_CAT_LIST = "https://www.googleapis.com/youtube/v3/videoCategories?key="
            + Util.getDeveloperKey()
            + "&part=snippet";
    public String URL_RELATED_VIDEOS = "https://www.googleapis.com/youtube/v3/search?key="
            + Util.getDeveloperKey()
            + "&part=snippet&type=video&maxResults=10";
}
