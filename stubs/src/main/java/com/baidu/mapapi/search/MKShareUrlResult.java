package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's share-link result; no search here gives one.
 */
public class MKShareUrlResult {
}
