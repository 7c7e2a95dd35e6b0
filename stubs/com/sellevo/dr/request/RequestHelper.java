// Stand-in for the Dianru offer-wall SDK's space request. No network: the data of every space is
// the offer list in the data file offers.json beside this class.
package com.sellevo.dr.request;

import android.content.Context;

import com.sellevo.dr.callback.LoadCallback;
import com.sellevo.dr.sdk.DRSdk;

public class RequestHelper {
	public static void startSpaceRequest(int loadType, Context context, LoadCallback callback) {
		callback.callback(DRSdk.readOffers());
	}
}
