/*
 * Stand-in for the Baidu map SDK's MKWalkingRouteResult, which no registry serves: the answer of a walking route search
 * (the app only receives it, and the stand-in MKSearch never makes one).
 */
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}
