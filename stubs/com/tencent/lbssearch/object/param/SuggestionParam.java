/*
 * Stand-in for the Tencent place search SDK (not served): a place suggestion query: the typed
 * keyword and the city to look in (null for anywhere).
 */
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    private final String keyword;
    private final String region;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegion() {
        return region;
    }
}
