/*
 * Static helpers shared across the app: connectivity checks; parsing of Data API and comment-feed
 * JSON into VideoData, MenuData and CommentData lists; country and drawable lookups; banner and
 * interstitial ads; and random selection of a developer key from MyApp.APP_HASH.
 * getAllVideosDetails appends new entries to a list and returns the next page token, and
 * loadVideosDetails is built to run afterwards, filling duration and statistics into the last
 * entries of that same list. The parsers catch JSON errors and report failure through an empty
 * string, null or a shorter list rather than exceptions.
 */
package com.zenlavex.smarttube;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlavex.smarttube.data.CommentData;
import com.zenlavex.smarttube.data.DataChangedListner;
import com.zenlavex.smarttube.data.MenuData;
import com.zenlavex.smarttube.data.VideoData;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All Utility functions will go here
 *
 */
public class Util implements C {
    /**
     * @param context
     * @return value of true/false depending on network connectivity
     */
    public static boolean IsInternetAvailable(Context context) {
        // True only when an active network exists and is connected; a null NetworkInfo means no
        // network is active.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * @param context
     * @return value of true/false depending on network connectivity
     */
    public static boolean IsInternetAvailable2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * @param list
     * @param object
     * @param isForSearch
     * @return nextPageToken value to get list of next items
     */
    public static String getAllVideosDetails(ArrayList<VideoData> list, JSONObject object,
                                             boolean isForSearch) {
        JSONArray items;
        // Kept when the response has items but no nextPageToken, as on the last page; callers can
        // tell this apart from the empty string returned when "items" is missing.
        String pageToken = "NotAvailable";
        try {
            items = object.getJSONArray("items");
            try {
                // Any failure here leaves the default, so a missing token never stops the item
                // parse.
                pageToken = object.getString("nextPageToken");
            } catch (Exception e) {
            }
        } catch (JSONException e1) {
            // An empty string marks an unusable response, and the list is left untouched.
            return "";
        }
        {
            for (int i = 0; i < items.length(); i++) {
                JSONObject data = items.optJSONObject(i);
                VideoData videoData = new VideoData();
                // Added before its fields are set, so the caller's list grows by exactly
                // items.length() on success.
                list.add(videoData);
                // Search results nest the ID, e.g. {"id":{"videoId":"abc"}}, while video-list
                // results give it directly, e.g. {"id":"abc"}; isForSearch picks which shape to
                // read.
                videoData.setID(isForSearch ? data.optJSONObject("id").optString("videoId") :
                        data.optString("id"));

                JSONObject snippet = data.optJSONObject("snippet");
                // Each item is expected to carry a snippet with thumbnails.medium; only missing
                // leaf strings fall back to the empty string through optString.
                videoData.setTitle(snippet.optString("title"));
                videoData.setPublishedAt(snippet.optString("publishedAt"));
                videoData.setDescription(snippet.optString("description"));
                videoData.setChannelTitle(snippet.optString("channelTitle"));
                videoData.setChannelID(snippet.optString("channelId"));
                JSONObject thumb = snippet.optJSONObject("thumbnails");
                // Only the medium-size thumbnail URL is kept, and it is stored through setHdThumb.
                thumb = thumb.optJSONObject("medium");
                videoData.setHdThumb(thumb.optString("url"));
                // For search results these fields stay unset here; loadVideosDetails can fill them
                // later from a separate videos response.
                if (!isForSearch)//only for video list call
                {
                    videoData.setDuration(data.optJSONObject("contentDetails").optString("duration"));
                    JSONObject stats = data.optJSONObject("statistics");
                    videoData.setViewCount(stats.optString("viewCount"));
                    videoData.setLikeCount(stats.optString("likeCount"));
                    videoData.setDislikeCount(stats.optString("dislikeCount"));
                    videoData.setCommentCount(stats.optString("commentCount"));
                }
            }
            return pageToken;
        }
    }

    public static String getCountryCode(Context context) {
        String cc;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Prefers the SIM's ISO country; a null or empty value falls back to the device locale's
        // country, which may itself be empty.
        cc = tm.getSimCountryIso();
        if (cc != null && !"".equals(cc)) {
            return cc;
        }
        return Locale.getDefault().getCountry();
    }

    public static int getResId(Context context, String drawableName) {
        Resources resources = context.getResources();
        // Looks the name up among drawables only; returns 0 when no drawable of that name exists.
        return resources.getIdentifier(drawableName, "drawable", context.getPackageName());
    }
    public static Drawable getDrawableFromRes(Context context, String drawableName) {
        Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(drawableName, "drawable", context.getPackageName());
        // An unknown name yields ID 0, and getDrawable then throws Resources.NotFoundException.
        return resources.getDrawable(resourceId);
    }
    /**
     * @param duration
     * @return duration as string based on duration
     */
    private static String getDurationString(int duration) {

        // Splits total seconds into clock fields; e.g. 3725 gives hours 1, leaves 125, then
        // minutes 2 and seconds 5, formatted "01:02:05".
        int hours = duration / 3600;
        duration -= hours * 3600;
        int minutes = duration / 60;
        int seconds = duration - minutes * 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * @param json:      Main Json
     * @param list:      List to be added
     * @param listener:> Listener to applied to get state
     * @return list of video with content details/statistic applied
     */
    public static ArrayList<VideoData> loadVideosDetails(JSONObject json, ArrayList<VideoData> list,
                                                         DataChangedListner listener) {
        try {
            JSONArray jsonArray = json.getJSONArray("items");

            for (int i = 0; i < jsonArray.length(); i++) {
                // The response is taken to describe the last jsonArray.length() list entries, in
                // order; e.g. list size 30 and 15 items gives index 15, so item i updates entry 15
                // + i. A list shorter than the item count makes the index negative, and list.get
                // throws IndexOutOfBoundsException.
                int index = list.size() - jsonArray.length();
                JSONObject data = jsonArray.optJSONObject(i);

                VideoData videoData = list.get(index + i);
                videoData.setDuration(data.optJSONObject("contentDetails").optString("duration"));
                // getJSONObject, unlike the opt calls, makes a missing statistics block throw
                // JSONException, which ends the loop and returns null with earlier entries already
                // updated.
                JSONObject stats = data.getJSONObject("statistics");
                videoData.setViewCount(stats.optString("viewCount"));
                videoData.setLikeCount(stats.optString("likeCount"));
                videoData.setDislikeCount(stats.optString("dislikeCount"));
                videoData.setCommentCount(stats.optString("commentCount"));
                // Runs once per item, so a 15-item response notifies the listener 15 times.
                listener.onDataChanged();
            }
            return list;
        } catch (JSONException e) {
        }
        return null;
    }

    public static  ArrayList<MenuData> getAllMenuItems(JSONObject result){
        try {
            JSONArray jsonArray = result.getJSONArray("items");
            ArrayList<MenuData> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                MenuData menuData = new MenuData();
                // Every field is read with get, so one missing id, title or assignable key turns
                // the whole result into null instead of skipping that item.
                menuData.setId(data.getString("id"));
                JSONObject snippet = data.getJSONObject("snippet");
                menuData.setTitle(snippet.getString("title"));
                final String assignable =  snippet.getString("assignable");
                // Only categories whose assignable value reads as the text "true" are kept; the
                // rest are parsed and then discarded.
                if("true".equals(assignable)){
                    list.add(menuData);
                }

            }
            return list;
        } catch (JSONException e) {
                return null;
        }
    }
    public static ArrayList<CommentData> getAllComments(JSONObject result){
        // Created up front, so this method never returns null: any failure yields an empty or
        // partial list.
        ArrayList<CommentData> commentList = new ArrayList<CommentData>();
        try {
            // Reads a feed layout where each value sits under a "$t" key, e.g.
            // {"title":{"$t":"Nice"}} gives the text "Nice".
            final JSONObject feedObj = result.getJSONObject("feed");
            final JSONArray entryArray = feedObj.getJSONArray("entry");
            for (int i = 0; i < entryArray.length(); i++) {
                try {
                    JSONObject titleObj = null;
                    JSONObject userObj = null;
                    JSONObject commentPublishedObj = null;
                    JSONObject obj = entryArray.getJSONObject(i);
                    final CommentData data = new CommentData();

                    titleObj = obj.getJSONObject("title");// comment text
                    data.setText(titleObj.getString("$t"));
                    commentPublishedObj = obj.getJSONObject("published");// comment posted time
                    data.setTime(commentPublishedObj.getString("$t"));
                    // Added once text and time are read but before the author, so an entry whose
                    // author block fails is kept without an author, while one failing on title or
                    // published is skipped.
                    commentList.add(data);
                    JSONArray contentArray = obj.getJSONArray("author");
                    for (int j = 0; j < contentArray.length(); j++) {
                        userObj = contentArray.getJSONObject(j);
                        // With several authors, the last author's name is the one kept.
                        data.setAuthor(userObj.getJSONObject("name").getString("$t"));
                    }
                } catch (final Exception ignored) {
                }
            }

        } catch (final JSONException ignored) {
        }
        return commentList;
    }

    /**
     * @param view:Remote view
     */
    public static void showAd(Context context, final RelativeLayout view) {
        final AdView adView = new AdView(context);
        String adUnitId = context.getResources().getString(R.string.add_id);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        // Hidden until onAdLoaded fires, so a banner that never loads takes up no space in the
        // layout.
        adView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // No alignment rules are set on the params, so the banner sits at the top-left of the
        // given RelativeLayout.
        view.addView(adView, adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * @param context: Calling context
     */
    public static void showInterstitialAd(Activity context) {

        // Each call builds and requests a new interstitial and shows it as soon as it loads, so
        // every successful call ends in a full-screen ad over the given activity.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        String adUnitId = context.getResources().getString(R.string.full_scrn_add_id);
        interstitialAd.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

    }

    public static String getDeveloperKey(){
        // Each call draws independently, so two calls, such as one for a URL and one for the
        // player, can return different entries; before MyApp.onCreate fills the table the result
        // is null.
        Random random = new Random();
        int num=random.nextInt(8);// picks one of the first 8 keys
        return MyApp.APP_HASH[num];
    }
}
