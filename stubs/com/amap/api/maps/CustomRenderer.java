// Stand-in for AMap SDK com.amap.api.maps.CustomRenderer: a GL renderer the map calls when its reference
// (camera) changes; the stand-in map draws no GL frames.
package com.amap.api.maps;

import android.opengl.GLSurfaceView;

public interface CustomRenderer extends GLSurfaceView.Renderer {
    void OnMapReferencechanged();
}
