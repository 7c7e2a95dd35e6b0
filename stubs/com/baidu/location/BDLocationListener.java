// Stand-in for the Baidu location SDK's listener. No network.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
