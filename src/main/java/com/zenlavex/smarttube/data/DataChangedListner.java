/*
 * Callback with a single no-argument method that tells a listener its data changed.
 */
package com.zenlavex.smarttube.data;

public interface DataChangedListner {
	public void onDataChanged();
}
