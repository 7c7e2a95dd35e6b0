// Stand-in for the Dianru offer-wall SDK's logger. No network.
package com.sellevo.dr.util;

import android.util.Log;

public class Logger {
	public static void d(String message) {
		Log.d("drsdk", String.valueOf(message));
	}
}
