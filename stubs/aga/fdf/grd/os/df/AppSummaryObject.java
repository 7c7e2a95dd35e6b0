// Stand-in for the "Diy" offer-wall SDK's AppSummaryObject: one ad of the wall. No network.
package aga.fdf.grd.os.df;

public class AppSummaryObject {
	private final int adId;

	public AppSummaryObject(int adId) {
		this.adId = adId;
	}

	public int getAdId() {
		return adId;
	}
}
