/*
 * Holds only data, with no logic: both fields start null and are filled in by the setters after
 * construction.
 */
package com.zenlavex.smarttube.data;

/**
 * One video category of the drawer: its id and its title.
 */
public class MenuData {

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
