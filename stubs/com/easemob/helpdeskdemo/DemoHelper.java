// Stand-in for the Easemob help-desk UI helper: keeps the application context. No network.
package com.easemob.helpdeskdemo;

import android.content.Context;

public class DemoHelper {
	private static final DemoHelper instance = new DemoHelper();
	private Context context;

	public static DemoHelper getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		this.context = context;
	}
}
