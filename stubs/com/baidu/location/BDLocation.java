// Stand-in for the Baidu location SDK's BDLocation: one location fix. No network.
package com.baidu.location;

/**
 * An immutable location fix, set wholly through the constructor; getAddrStr joins province, city
 * and district with no separator between them.
 */
public class BDLocation {
	private final String time;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String province;
	private final String city;
	private final String district;

	public BDLocation(String time, double latitude, double longitude, float radius, String province, String city,
			String district) {
		this.time = time;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return province + city + district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
