/*
 * Stand-in for the Baidu map SDK's MKAddrInfo, which no registry serves: the answer of a
 * (reverse) geocode.
 */
package com.baidu.mapapi;

public class MKAddrInfo {

	public GeoPoint geoPt;
	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}
