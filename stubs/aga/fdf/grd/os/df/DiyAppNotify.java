// Stand-in for the "Diy" offer-wall SDK's download callback. No network.
package aga.fdf.grd.os.df;

public interface DiyAppNotify {
	void onDownloadStart(int adId);

	void onDownloadProgressUpdate(int adId, long downloadedSize, long totalSize, int progress, long speed);

	void onDownloadSuccess(int adId);

	void onDownloadFailed(int adId);

	void onInstallSuccess(int adId);
}
