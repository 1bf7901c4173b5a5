/*
 * Stand-in for Baidu map SDK's MapPoi (map renderer): a point of interest of the base map. This stand-in has no base
 * map, so no MapPoi is ever reported.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
