/* Stand-in for the Baidu Map SDK, which is not rebuilt: no map renderer or geocoding service, members the app calls only. */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

	public ERRORNO error;
}
