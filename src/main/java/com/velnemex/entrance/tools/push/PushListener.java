package com.velnemex.entrance.tools.push;

/**
 * Listener of TimeTickDispatcher: onUpdate on every minute tick, onReload when the data should
 * be fetched again.
 */
public interface PushListener {

	void onUpdate();

	void onReload();
}
