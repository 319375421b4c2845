/*
 * Stand-in for the Baidu map SDK's MKPoiResult, which no registry serves: the answer of a place search
 * (the app only receives it, and the stand-in MKSearch never makes one).
 */
package com.baidu.mapapi;

public class MKPoiResult {
}
