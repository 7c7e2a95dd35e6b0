// Stand-in for the Dianle offer-wall SDK's ad-list callback. No network.
package com.hualfling;

import java.util.List;

public interface GetAdListListener {
	void getAdListSucceeded(List ads);

	void getAdListFailed(String error);
}
