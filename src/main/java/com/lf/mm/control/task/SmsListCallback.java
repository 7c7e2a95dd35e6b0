package com.lf.mm.control.task;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface SmsListCallback {
	/**
	 * Receives the loaded SMS list; the implementations here store it as is.
	 */
	public void onListLoaded(List smsList);
}
