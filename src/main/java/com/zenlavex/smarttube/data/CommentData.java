/*
 * Holds one comment's author, text and timestamp as a serializable value. getTime does not return
 * the stored timestamp as it is; it turns it into relative text such as "5 minutes ago".
 */
package com.zenlavex.smarttube.data;

import android.text.format.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommentData implements Serializable {

	private String author;
	private String text;
	private String time;

	public String getAuthor() {
		return author;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		String date = "Unknown";
		if (null != time && !time.equals("")) {
			// Parsing uses the device's default time zone, and any text after the seconds, such as
			// a fraction or a zone, is ignored.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			try {
				long d = sdf.parse(time).getTime();
				date = (String) DateUtils.getRelativeTimeSpanString(d);
			} catch (ParseException e) {
				// unparsable time stays "Unknown"
			}
		}
		return date;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
