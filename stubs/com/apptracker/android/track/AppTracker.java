// Stand-in for the ad service, whose SDK cannot be had here: it shows nothing.
package com.apptracker.android.track;

import android.content.Context;

public class AppTracker {

	/**
	 * The key is ignored and no session starts.
	 */
	public static void startSession(Context context, String apiKey) {
	}

	public static void loadModuleToCache(Context context, String placement) {
	}

	public static void loadModule(Context context, String placement) {
	}
}
