// Stand-in for the "Diy" offer-wall SDK's AppSummaryObject: one ad of the wall. No network.
package aga.fdf.grd.os.df;

public class AppSummaryObject {
	private final int adId;
	String appName, iconUrl, packageName;
	int points;

	public AppSummaryObject(int adId) {
		this.adId = adId;
	}

	public int getAdId() {
		return adId;
	}

	public String getAppName() {
		return appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	/** The ad's value in points, a hundredth of a yuan each. */
	public int getPoints() {
		return points;
	}
}
