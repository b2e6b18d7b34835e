// Stand-in for the device server's client library (com.RenroVo.Chitrgupt): see README.md.
package com.RenroVo.Chitrgupt;

/**
 * A location a device checked in with, and when.
 */
public class RenroVoLocation {

	private final double latitude;
	private final double longitude;
	private final long time;

	public RenroVoLocation(double latitude, double longitude, long time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
	}

	public long getTime() {
		return time;
	}
}
