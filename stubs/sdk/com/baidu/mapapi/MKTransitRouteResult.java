/*
 * Stand-in for the Baidu map SDK's MKTransitRouteResult, which no registry serves: the answer of a transit route search
 * (the app only receives it, and the stand-in MKSearch never makes one).
 */
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
