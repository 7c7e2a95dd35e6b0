// Stand-in for the Waps offer-wall SDK's points callback. No network.
package com.lfwx.tools;

public interface UpdatePointsListener {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
