/*
 * Holds a latitude and longitude taken from a Baidu BDLocation, along with a pending flag.
 */
package com.lf.mm.control.callback;

import com.baidu.location.BDLocation;

public final class LocationInfo{
	boolean pending;

	private double latitude;

	private double longitude;

	private LocationInfo(LocationManager manager) {
		pending = false;
		// 404 is the starting value of both coordinates, and only the BDLocation constructor
		// replaces it.
		latitude = 404D;
		longitude = 404D;
	}

	LocationInfo(LocationManager manager, byte unused) {
		this(manager);
	}

	private LocationInfo(LocationManager loc, BDLocation bdlocation) {
		this(loc);
		bdlocation.getTime();
		latitude = bdlocation.getLatitude();
		longitude = bdlocation.getLongitude();
		bdlocation.getRadius();
		bdlocation.getAddrStr();
		bdlocation.getProvince();
		bdlocation.getCity();
		bdlocation.getDistrict();
	}

	/**
	 * Package-private entry point; the byte argument only selects this overload.
	 */
	LocationInfo(LocationManager loc, BDLocation bdlocation, byte unused) {
		this(loc, bdlocation);
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final void setPending(boolean isPending) {
		pending = false;
	}
}
