// Stand-in for Baidu map SDK com.baidu.mapapi.SDKInitializer: nothing to load for the stand-in maps.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) { }
}
