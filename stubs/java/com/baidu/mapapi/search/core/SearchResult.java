// Stand-in for the Baidu search SDK's result base (com.baidu.mapapi.search.core.SearchResult).
package com.baidu.mapapi.search.core;

/** A search answer; error tells whether it found anything. */
public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
