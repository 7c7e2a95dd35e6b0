// Stand-in for the Dianru offer-wall SDK's data-loading callback. No network.
package com.sellevo.dr.callback;

public interface ViewCallback {
	void onDataLoaded(int code, String message, Object result);

	void onLoadError(Throwable error);
}
