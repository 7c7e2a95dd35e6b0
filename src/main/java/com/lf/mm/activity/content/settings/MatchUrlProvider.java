package com.lf.mm.activity.content.settings;

import android.content.Context;
import android.os.Build;

/**
 * Gives the address of the help page that tells the user of this device's brand how to grant the
 * rights the lock screen needs (notification access, auto start, lock screen).
 */
public class MatchUrlProvider {

	private static final String MATCH_PAGE_ROOT = "http://203.0.113.10/match/";

	public MatchUrlProvider(Context context) {
	}

	public String getUrl() {
		return MATCH_PAGE_ROOT + Build.BRAND.toLowerCase() + ".html";
	}
}
