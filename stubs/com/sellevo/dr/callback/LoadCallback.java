// Stand-in for the Dianru offer-wall SDK's space-request callback. No network.
package com.sellevo.dr.callback;

public interface LoadCallback {
	void callback(String data);
}
