// Stand-in for Baidu map SDK com.baidu.mapapi.map.BitmapDescriptorFactory: icons from resources, assets, bitmaps
// and views, made as in the AMap stand-in (com.amap.api.maps.model.BitmapDescriptorFactory).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {
    private static BitmapDescriptor of(com.amap.api.maps.model.BitmapDescriptor d) { return d == null ? null : new BitmapDescriptor(d.getBitmap()); }

    public static BitmapDescriptor fromBitmap(Bitmap b) { return b == null ? null : new BitmapDescriptor(b); }
    public static BitmapDescriptor fromResource(int resId) { return of(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(resId)); }
    public static BitmapDescriptor fromAsset(String name) { return of(com.amap.api.maps.model.BitmapDescriptorFactory.fromAsset(name)); }
    public static BitmapDescriptor fromView(View v) { return of(com.amap.api.maps.model.BitmapDescriptorFactory.fromView(v)); }
}
