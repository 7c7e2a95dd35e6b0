// Stand-in for the Dianru offer-wall SDK's KeyUtil helpers. No network.
package com.sellevo.dr.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

public class KeyUtil {
	/** Null, or an empty text. */
	public static boolean isEmpty(Object value) {
		return value == null || value.toString().length() == 0;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static ViewPosition getScreenSize(Context context) {
		DisplayMetrics metrics = getDisplayMetrics(context);
		return new ViewPosition(0, 0, new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels));
	}

	public static String getStackTraceString(Throwable error) {
		return Log.getStackTraceString(error);
	}
}
