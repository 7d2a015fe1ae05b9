// Stand-in for AMap SDK com.amap.api.maps.AMap: keeps markers, polylines, polygons and circles as objects and the
// camera as a value; calls the registered camera/loaded/location callbacks as the real map does. Taps and
// marker taps have no renderer here: performMapClick/performMarkerClick fire the registered listeners when a test asks.
// The own position (setMyLocationEnabled) comes from the LocationSource, else from AMapLocationClient (the device setting).
package com.amap.api.maps;

import android.location.Location;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2;
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface InfoWindowAdapter { View getInfoWindow(Marker marker); View getInfoContents(Marker marker); }
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition p); void onCameraChangeFinish(CameraPosition p); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }
    public interface OnMapTouchListener { void onTouch(MotionEvent event); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener { void onMarkerDragStart(Marker m); void onMarkerDrag(Marker m); void onMarkerDragEnd(Marker m); }
    public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }

    private final MapView view;
    private final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean traffic, loaded, myLocationEnabled;
    private float myLocationRotateAngle;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener clickListener;
    private OnMapLoadedListener loadedListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationListener;
    private LocationSource locationSource;
    private CustomRenderer renderer;
    private AMapLocationClient locationClient;

    AMap(MapView view) { this.view = view; }

    public Marker addMarker(MarkerOptions o) { Marker m = new Marker(this, o); overlays.add(m); return m; }
    public Polyline addPolyline(PolylineOptions o) { Polyline p = new Polyline(this, o); overlays.add(p); return p; }
    public Polygon addPolygon(PolygonOptions o) { Polygon p = new Polygon(this, o); overlays.add(p); return p; }
    public Circle addCircle(CircleOptions o) { Circle c = new Circle(this, o); overlays.add(c); return c; }

    /** Stand-in: called by an overlay's remove(). */
    public void removeOverlay(Object overlay) { overlays.remove(overlay); }

    /** Stand-in: every overlay now on the map, in the order added. */
    public List<Object> getOverlays() { return Collections.unmodifiableList(new ArrayList<>(overlays)); }

    public List<Marker> getMapScreenMarkers() {
        List<Marker> r = new ArrayList<>();
        for (Object o : overlays) if (o instanceof Marker && ((Marker) o).isVisible()) r.add((Marker) o);
        return r;
    }

    public void clear() {
        for (Object o : new ArrayList<>(overlays)) if (o instanceof Marker) ((Marker) o).remove();
        overlays.clear();
    }

    public CameraPosition getCameraPosition() { return camera; }
    public float getMaxZoomLevel() { return Projection.MAX_ZOOM; }
    public Projection getProjection() { return new Projection(camera, width(), height()); }
    public UiSettings getUiSettings() { return uiSettings; }
    public void setMapType(int type) { mapType = type; }
    public void setTrafficEnabled(boolean b) { traffic = b; }

    /** Metres per screen pixel at the camera target. */
    public float getScalePerPixel() {
        return (float) (2 * Math.PI * 6378137 * Math.cos(Math.toRadians(camera.target.latitude)) / (256 * Math.pow(2, camera.zoom)));
    }

    private int width() { return view.getWidth() > 0 ? view.getWidth() : 1080; }
    private int height() { return view.getHeight() > 0 ? view.getHeight() : 1920; }

    public void moveCamera(CameraUpdate u) {
        camera = u.op.apply(camera, width(), height());
        if (cameraListener != null) { cameraListener.onCameraChange(camera); cameraListener.onCameraChangeFinish(camera); }
        if (renderer != null) renderer.OnMapReferencechanged();
    }

    public void animateCamera(CameraUpdate u) { moveCamera(u); }

    public void setInfoWindowAdapter(InfoWindowAdapter a) { infoWindowAdapter = a; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { }
    public void setOnMapTouchListener(OnMapTouchListener l) { touchListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) { myLocationListener = l; }
    public void setCustomRenderer(CustomRenderer r) { renderer = r; }
    public void setLocationSource(LocationSource s) { locationSource = s; }
    public void setMyLocationStyle(MyLocationStyle s) { myLocationStyle = s; }
    public void setMyLocationType(int type) { myLocationStyle.myLocationType(type); }
    public void setMyLocationRotateAngle(float a) { myLocationRotateAngle = a; }

    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        loadedListener = l;
        if (loaded && l != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(l::onMapLoaded);
    }

    void loaded() {
        if (loaded) return;
        loaded = true;
        if (loadedListener != null) loadedListener.onMapLoaded();
    }

    void touch(MotionEvent e) { if (touchListener != null) touchListener.onTouch(e); }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) locationSource.activate(this::onMyLocation); else locationSource.deactivate();
        } else if (enabled) {
            locationClient = new AMapLocationClient(view.getContext());
            AMapLocationClientOption o = new AMapLocationClientOption();
            o.setInterval(myLocationStyle.getInterval());
            o.setOnceLocation(myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE);
            locationClient.setLocationOption(o);
            locationClient.setLocationListener(l -> { if (l.getErrorCode() == 0) onMyLocation(l); });
            locationClient.startLocation();
        } else if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void onMyLocation(Location l) {
        boolean first = myLocation == null;
        myLocation = l;
        int type = myLocationStyle.getMyLocationType();
        if ((type == MyLocationStyle.LOCATION_TYPE_LOCATE && first) || (type >= 2 && type <= 4))
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(l.getLatitude(), l.getLongitude())));
        if (myLocationListener != null) myLocationListener.onMyLocationChange(l);
    }

    /** The marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() { return infoWindowMarker; }

    /** Stand-in: the view the InfoWindowAdapter made for the shown info window (also a child of the MapView). */
    public View getInfoWindowView() { return infoWindowView; }

    /** Stand-in: called by Marker.showInfoWindow(); asks the adapter for the view and shows it in the MapView's middle, at its size. */
    public void showInfoWindow(Marker m) {
        hideInfoWindow(infoWindowMarker);
        View v = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(m);
        if (v == null && infoWindowAdapter != null) v = infoWindowAdapter.getInfoContents(m);
        infoWindowMarker = m;
        infoWindowView = v;
        if (v != null && v.getParent() == null) view.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Stand-in: called by Marker.hideInfoWindow(). */
    public void hideInfoWindow(Marker m) {
        if (m == null || m != infoWindowMarker) return;
        if (infoWindowView != null && infoWindowView.getParent() == view) view.removeView(infoWindowView);
        infoWindowMarker = null;
        infoWindowView = null;
    }

    /** Stand-in: a tap on the map at the given point. */
    public void performMapClick(LatLng p) {
        if (clickListener != null) clickListener.onMapClick(p);
    }

    /** Stand-in: a tap on the marker; when no listener consumes it the info window shows, as on the real map. */
    public boolean performMarkerClick(Marker m) {
        if (m.isRemoved() || !m.isClickable()) return false;
        if (markerClickListener != null && markerClickListener.onMarkerClick(m)) return true;
        m.showInfoWindow();
        return false;
    }
}
