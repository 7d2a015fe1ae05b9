// Stand-in for Baidu map SDK com.baidu.mapapi.map.MapPoi: a tapped point of interest (type only).
package com.baidu.mapapi.map;

public class MapPoi {
}
