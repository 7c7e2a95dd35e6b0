// Stand-in for the Umeng social SDK's UMImage: the image of a share, a drawable resource.
// No network.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	protected final Context context;
	private final int resId;

	public UMImage(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}
}
