package com.zenlavex.smarttube.data;

import android.text.format.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.joda.time.Period;
import org.joda.time.Seconds;
import org.joda.time.format.ISOPeriodFormat;

/**
 * Serializable so it can be passed in Intent extras under "key_video_data". Fields keep the raw
 * strings as set. The duration, date and view getters format them or fall back to defaults.
 */
public class VideoData implements Serializable {
	private String id;
	private String title;
	private String description;
	private String channelID;
	private String channelTitle;
	private String duration;
	private String publishedAt;
	private String viewCount;
	private String likeCount;
	private String dislikeCount;
	private String commentCount;
	private String hdThumbnail;

	/**
	 * Changing this makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the channelID
	 */
	public String getChannelID() {
		return channelID;
	}

	/**
	 * @return the channelTitle
	 */
	public String getChannelTitle() {
		return channelTitle;
	}

	/**
	 * @return the commentCount
	 */
	public String getCommentCount() {
		return commentCount;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the dislikeCount
	 */
	public String getDislikeCount() {
		return dislikeCount;
	}

	/**
	 * @return the duration
	 */
	public String getDuration() {
		// Duration is an ISO 8601 period. "PT4M13S" becomes 253 seconds, shown as "04:13", and
		// "PT1H2M3S" becomes 3723, shown as "1:02:03". Null gives "". A malformed value throws
		// from parsePeriod. A period with years or months throws from toStandardSeconds.
		if (null == duration) {
			return "";
		} else {
			Period p = ISOPeriodFormat.standard().parsePeriod(duration);
			Seconds dur = p.toStandardSeconds();
			return DateUtils.formatElapsedTime(dur.getSeconds());
		}
	}

	/**
	 * @return the hdThumbnail
	 */
	public String getHdThumbnail() {
		return hdThumbnail;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the likeCount
	 */
	public String getLikeCount() {
		return likeCount;
	}

	/**
	 * @return the publishedAt
	 */
	public String getPublishedAt() {
		// Parsed like CommentData.getTime, but this returns the absolute Date.toString() text, not
		// relative text. A null, empty or unparsable value gives "Unknown".
		String date = "Unknown";
		if (null != publishedAt && !publishedAt.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			try {
				date = sdf.parse(publishedAt).toString();
			} catch (ParseException e) {
				// unparsable date stays "Unknown"
			}
		}
		return date;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the viewCount
	 */
	public String getViewCount() {
		// Null becomes "" so labels built by concatenation never show "null".
		if (null == viewCount) {
			return "";
		} else {
			return viewCount;
		}

	}

	/**
	 * @param channelID
	 *            the channelID to set
	 */
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	/**
	 * @param channelTitle
	 *            the channelTitle to set
	 */
	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	/**
	 * @param commentCount
	 *            the commentCount to set
	 */
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param dislikeCount
	 *            the dislikeCount to set
	 */
	public void setDislikeCount(String dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @param hdThumbnail
	 *            the hdThumb to set
	 */
	public void setHdThumb(String hdThumbnail) {
		// Writes the same field as setHdThumbnail.
		this.hdThumbnail = hdThumbnail;
	}

	/**
	 * @param hdThumbnail
	 *            the hdThumbnail to set
	 */
	public void setHdThumbnail(String hdThumbnail) {
		this.hdThumbnail = hdThumbnail;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setID(String id) {
		// Writes the same field as setId.
		this.id = id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param likeCount
	 *            the likeCount to set
	 */
	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * @param publishedAt
	 *            the publishedAt to set
	 */
	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param viewCount
	 *            the viewCount to set
	 */
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
}
