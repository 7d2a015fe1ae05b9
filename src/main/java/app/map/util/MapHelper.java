/*
 * Offers prepareMap, which takes an AMap and makes no change to it.
 */
package app.map.util;

import com.amap.api.maps.AMap;

public class MapHelper {

    public static void prepareMap(AMap amap) {
    }
}
