package com.lf.view.tools.imagecache;

/**
 * Receives one value from a loader or a manager.
 */
public interface ValueCallback {

	void onResult(Object value);
}
