/*
 * Keeps one process-wide list of listeners for theme changes; notifyChanged passes the new theme
 * path to each listener registered at that moment, on the caller's thread.
 */
package com.fentalix.screensaver.controler.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the open lock screens that the theme at a path is now the one to show.
 */
public class ResourceChangeNotifier {

	public interface ChangeListener {
		void onResourceChanged(String resourcePath);
	}

	private static ResourceChangeNotifier instance;

	private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	public static synchronized ResourceChangeNotifier getInstance() {
		if (instance == null) {
			instance = new ResourceChangeNotifier();
		}
		return instance;
	}

	/**
	 * Duplicates are ignored, so a listener is called once per change.
	 */
	public synchronized void addListener(ChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	public void notifyChanged(String resourcePath) {
		List<ChangeListener> copy;
		// The list is copied under the lock and walked outside it, so a listener may add or remove
		// listeners from its own callback.
		synchronized (this) {
			copy = new ArrayList<ChangeListener>(listeners);
		}
		for (ChangeListener listener : copy) {
			listener.onResourceChanged(resourcePath);
		}
	}
}
