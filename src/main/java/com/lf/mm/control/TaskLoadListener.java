package com.lf.mm.control;

import java.util.List;

/**
 * Hears one task list load of TaskControlManager: start means the round succeeded, then the
 * filtered list, or the failure.
 */
public interface TaskLoadListener {

	void onLoadStart();

	void onLoaded(List list);

	void onLoadFailed();
}
