// Stand-in for Baidu map SDK com.baidu.mapapi.map.BaiduMap: keeps overlays (markers, polylines) as objects and the
// map status as a value; calls the registered status-change callbacks on each change. Taps have no renderer here.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener { void onMapClick(LatLng p); void onMapPoiClick(MapPoi poi); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng p); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker m); }
    public interface OnMapStatusChangeListener {
        int REASON_DEVELOPER_ANIMATION = 3;
        void onMapStatusChangeStart(MapStatus s);
        void onMapStatusChangeStart(MapStatus s, int reason);
        void onMapStatusChange(MapStatus s);
        void onMapStatusChangeFinish(MapStatus s);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) { this.view = view; }

    public Overlay addOverlay(OverlayOptions o) {
        Overlay r = o.create();
        r.map = this;
        overlays.add(r);
        return r;
    }

    void removeOverlay(Overlay o) { overlays.remove(o); }

    /** Stand-in: every overlay now on the map, in the order added. */
    public List<Overlay> getOverlays() { return Collections.unmodifiableList(new ArrayList<>(overlays)); }

    public void clear() {
        for (Overlay o : overlays) o.removed = true;
        overlays.clear();
    }

    private int width() { return view.getWidth() > 0 ? view.getWidth() : 1080; }
    private int height() { return view.getHeight() > 0 ? view.getHeight() : 1920; }

    public Projection getProjection() { return new Projection(target, zoom, width(), height()); }

    public MapStatus getMapStatus() {
        Projection p = getProjection();
        LatLng sw = p.fromScreenLocation(new Point(0, height())), ne = p.fromScreenLocation(new Point(width(), 0));
        return new MapStatus(target, zoom, 0, 0, new LatLngBounds(ne, sw));
    }

    public void setMapStatus(MapStatusUpdate u) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(getMapStatus());
            statusListener.onMapStatusChangeStart(getMapStatus(), OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        }
        if (u.target != null) target = u.target;
        if (!Float.isNaN(u.zoom)) zoom = Math.max(4, Math.min(21, u.zoom));
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    public void animateMapStatus(MapStatusUpdate u) { setMapStatus(u); }

    public UiSettings getUiSettings() { return uiSettings; }
    public void hideInfoWindow() { }
    public void setMyLocationEnabled(boolean b) { }
    public void setOnMapClickListener(OnMapClickListener l) { }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }
}
