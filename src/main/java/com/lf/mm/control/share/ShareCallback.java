package com.lf.mm.control.share;

/**
 * Receives share outcomes from ShareHelper; onSuccess gets null when the media has no mapped
 * platform.
 */
public interface ShareCallback {

	void onFailure();

	void onSuccess(SharePlatform platform);
}
