package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's suggestion entry.
 */
public class MKSuggestionInfo {
    public String key;
    public String city;
}
