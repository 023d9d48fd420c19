// Stand-in for AdColony's 2.x ad SDK, which no registry serves: no ad service, only what MainActivity calls.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
	private static Activity activity;
	private static String[] zones;

	public static void configure(Activity activity, String options, String appId, String... zoneIds) {
		AdColony.activity = activity;
		zones = zoneIds;
	}

	/** Tells the listener, once the caller's onCreate is done, that the configured zones are available. */
	public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (String zone : zones) {
					listener.onAdColonyAdAvailabilityChange(true, zone);
				}
			}
		});
	}

	public static boolean isTablet() {
		return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}
}
