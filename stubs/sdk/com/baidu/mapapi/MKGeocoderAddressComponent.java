/*
 * Stand-in for the Baidu map SDK's address parts of an MKAddrInfo, which no registry serves.
 */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {

	public String province = "";
	public String city = "";
}
