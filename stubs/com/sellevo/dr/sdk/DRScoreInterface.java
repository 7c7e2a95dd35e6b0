// Stand-in for the Dianru offer-wall SDK's score callback. No network.
package com.sellevo.dr.sdk;

public interface DRScoreInterface {
	void scoreResultCallback(int score);

	void spendScoreCallback(boolean success);
}
