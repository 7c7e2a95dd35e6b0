// Stand-in for the DuoMeng (DOW) offer-wall SDK's download callback. No network.
package cn.dow.android.listener;

public interface DownloadListener {
	void onDownloadStart(int id);

	void onProgressChange(int id, long total, long now);

	void onDownloadSuccess(int id);

	void onDownloadFailed(int id, String message);

	void onInstallSuccess(int id);
}
