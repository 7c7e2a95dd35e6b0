package com.lf.mm.view.tools;

/**
 * Called when a pull-to-refresh list asks for fresh data.
 */
public interface RefreshListener {

	void onRefresh();
}
