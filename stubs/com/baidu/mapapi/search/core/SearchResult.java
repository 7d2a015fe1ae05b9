// Stand-in for Baidu search SDK com.baidu.mapapi.search.core.SearchResult: a search answer's error state.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
