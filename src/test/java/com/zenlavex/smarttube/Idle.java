/*
 * Polls a condition every 20 ms for up to ten seconds and drains the main looper between polls, so
 * posted callbacks run. A static initializer routes AQuery's callback exceptions into one shared
 * list, and every wait checks that list, so such a failure fails the test.
 */
package com.zenlavex.smarttube;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidquery.util.AQUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds, so AQuery's answers from its background threads
 * arrive. Fails when a callback threw: AQuery reports that to its exception handler and goes on.
 */
public final class Idle {

	/**
	 * Synchronized because AQuery can report errors from background threads while the test thread
	 * reads and clears the list.
	 */
	private static final List<Throwable> ERRORS = Collections.synchronizedList(new ArrayList<Throwable>());

	static {
		AQUtility.setExceptionHandler((thread, e) -> ERRORS.add(e));
	}

	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			check();
		}
		check();
	}

	/** Lets any answer still on its way arrive. */
	public static void settle() throws Exception {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		check();
	}

	private static void check() {
		if (!ERRORS.isEmpty()) {
			Throwable e = ERRORS.remove(0);
			// Only the first error is rethrown; the rest are cleared so a later wait starts from
			// an empty list.
			ERRORS.clear();
			throw new AssertionError("a callback threw", e);
		}
	}
}
