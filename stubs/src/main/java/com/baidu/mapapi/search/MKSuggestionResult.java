package com.baidu.mapapi.search;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's suggestion result; no search here gives one.
 */
public class MKSuggestionResult {
    private final ArrayList<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();

    public ArrayList<MKSuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
