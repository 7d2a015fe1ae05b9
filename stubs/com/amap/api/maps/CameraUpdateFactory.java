// Stand-in for AMap SDK com.amap.api.maps.CameraUpdateFactory: camera changes as values; newLatLngBounds fits
// the box into the map view (Web Mercator, 256-pixel tiles).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate changeLatLng(LatLng t) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(t, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng t, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(t, Projection.clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds b, int padding) {
        return new CameraUpdate((c, w, h) -> {
            double x1 = Projection.mercX(b.southwest.longitude), x2 = Projection.mercX(b.northeast.longitude);
            double y1 = Projection.mercY(b.northeast.latitude), y2 = Projection.mercY(b.southwest.latitude);
            double scale = Math.min((w - 2.0 * padding) / Math.max(x2 - x1, 1e-12), (h - 2.0 * padding) / Math.max(y2 - y1, 1e-12));
            float zoom = Projection.clampZoom((float) (Math.log(Math.max(scale, 1) / 256) / Math.log(2)));
            LatLng t = new LatLng(Projection.latOf((y1 + y2) / 2), Projection.lngOf((x1 + x2) / 2));
            return new CameraPosition(t, zoom, c.tilt, c.bearing);
        });
    }
}
