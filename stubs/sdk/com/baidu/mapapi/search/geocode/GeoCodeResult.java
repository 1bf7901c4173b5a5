/*
 * Stand-in for Baidu map SDK's GeoCodeResult (geocoding service): this stand-in does no forward geocoding, so none is
 * ever reported.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
