/*
 * Base for drawable map shapes, holding state its subclasses share: the tapped points, a distance
 * value, a finished flag, the index of the vertex being moved, and a map from each drawn Marker to
 * the point it was placed at. The drag hooks and refresh do nothing here. clear, finish and
 * restore change state that the subclass refresh methods then redraw.
 */
package app.map.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import app.model.geo.GeoBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShapeOverlay {
    public double distance;
    public Map<Marker, LatLng> markerPositions = new HashMap<>();
    public boolean finished;
    public AMap map;
    public int selectedIndex = -1;
    public List<LatLng> points = new ArrayList<>();

    public ShapeOverlay(AMap map) {
        this.map = map;
    }

    public void addMarker(LatLng latLng) {
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(30)).position(latLng).draggable(true);
        Marker marker = map.addMarker(options);
        // Lets drag callbacks find which point a marker came from. Subclasses empty this map
        // before redrawing their markers.
        markerPositions.put(marker, latLng);
    }

    public void onMarkerDragging(Marker marker, LatLng latLng) {
    }


    public void onPointDragged(LatLng latLng) {


    }

    public void addPoint(LatLng point) {
        points.add(point);

    }

    public void clear() {
        // Resets the points, distance and finished flag before the redraw, so the shape can be
        // drawn again from the first tap.
        points.clear();
        distance = 0;
        finished = false;
        refresh();
    }

    public boolean isFinished() {
        return finished;
    }

    // Only the concrete overlays produce shape data.
    public GeoBase toShapeData() {
        throw null;
    }

    public void refresh() {

    }

    public void finish() {
        // The flag is set before refresh so the redraw sees the shape as finished.
        finished = true;
        refresh();

    }

    public void restore(List<LatLng> latLngs, double distance) {
        // Appends without clearing and does not redraw, so subclass overrides call refresh
        // afterwards.
        points.addAll(latLngs);
        this.distance = distance;
    }

    public void onMarkerDragEnd(Marker marker, LatLng latLng) {
    }
}
