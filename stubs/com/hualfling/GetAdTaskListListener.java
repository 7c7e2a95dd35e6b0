// Stand-in for the Dianle offer-wall SDK's task-list callback. No network.
package com.hualfling;

import java.util.List;

public interface GetAdTaskListListener {
	void getAdListSucceeded(List tasks);

	void getAdListFailed(String error);
}
