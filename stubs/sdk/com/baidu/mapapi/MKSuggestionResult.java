/*
 * Stand-in for the Baidu map SDK's MKSuggestionResult, which no registry serves: the answer of a suggestion search
 * (the app only receives it, and the stand-in MKSearch never makes one).
 */
package com.baidu.mapapi;

public class MKSuggestionResult {
}
