/*
 * Stand-in for the Baidu map SDK's MKGeneralListener, which no registry serves: told of network
 * and key problems of the map manager (the stand-in has none, so it is never called).
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
