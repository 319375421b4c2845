/*
 * Stand-in for the Baidu map SDK's MKBusLineResult, which no registry serves: the answer of a bus line search
 * (the app only receives it, and the stand-in MKSearch never makes one).
 */
package com.baidu.mapapi;

public class MKBusLineResult {
}
