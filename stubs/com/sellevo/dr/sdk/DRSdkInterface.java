// Stand-in for the Dianru offer-wall SDK's view delegate: told when an opened view opens (null
// when it could not) and closes. No network.
package com.sellevo.dr.sdk;

import android.view.View;

public interface DRSdkInterface {
	void didViewOpen(View view);

	void didViewClose(View view);
}
