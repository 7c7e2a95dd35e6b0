package com.lf.view.tools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen: once canGoNext is set it calls goToNext (checked every second); after the
 * timeout it goes on anyway.
 */
public abstract class BaseWelcomeActivity extends Activity {

	private static final long TIMEOUT = 5000;

	protected boolean canGoNext;
	protected Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler.postDelayed(new WelcomeCheckRunnable(this), 1000);
		handler.postDelayed(new WelcomeTimeoutRunnable(this), TIMEOUT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	protected abstract void goToNext();
}
