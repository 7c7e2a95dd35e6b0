package com.fentalix.screensaver.controler.tools;

import android.app.Application;

/**
 * Base of the application. Its native keep-alive daemon, which revives the process after it is
 * killed, belongs to the device and cannot run here: the process lives as long as its host.
 */
public class NDKApplication extends Application {

	/**
	 * Asks for the main process to be kept alive. Nothing to start without the native daemon.
	 */
	protected void openKeepAlive() {
	}
}
