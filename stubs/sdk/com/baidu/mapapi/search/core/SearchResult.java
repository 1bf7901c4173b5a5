/*
 * Stand-in for Baidu map SDK's SearchResult (geocoding service): the outcome of a search.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
