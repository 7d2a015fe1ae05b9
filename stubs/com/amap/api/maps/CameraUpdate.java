// Stand-in for AMap SDK com.amap.api.maps.CameraUpdate: a change of the camera, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Op { CameraPosition apply(CameraPosition current, int width, int height); }

    final Op op;

    CameraUpdate(Op op) { this.op = op; }
}
