/*
 * Lets the user draw a path on an AMap by tapping points. While unfinished it shows as a polyline
 * with a draggable marker on each vertex, and once finished it shows as a filled polygon. A tap
 * near the first point finishes the shape instead of adding a vertex. Moving a vertex depends on
 * call order: onMarkerDragEnd stores the index of the dragged marker's point in selectedIndex, and
 * later drag callbacks overwrite that index in points.
 */
package app.map.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import app.location.CoordinateConverter2;
import app.map.util.CoordUtil;
import app.model.geo.GeoBase;
import app.model.geo.PathShape;

import java.util.ArrayList;

public class PolylineOverlay extends ShapeOverlay {

    public PolylineOptions polylineOptions;

    public PolylineOverlay(AMap aMap) {
        super(aMap);
        polylineOptions = new PolylineOptions();
        polylineOptions.width(10).geodesic(true).color(Color.argb(200, 10, 1, 1));
    }


    @Override
    public void addPoint(LatLng point) {
        // Tapping near the first point closes the shape.
        if (points.size() != 0 && CoordUtil.isNearby(points.get(0), point, map.getScalePerPixel())) {
            // The closing point goes only into polylineOptions, not into points. finish() then
            // sets finished, and refresh draws the polygon from the distinct vertices.
            polylineOptions.add(points.get(0));
            finish();

            return;
        }
        super.addPoint(point);

        refresh();
    }

    @Override
    public void clear() {
        // Empties the polyline first. super.clear() then resets points and finished and calls
        // refresh, so the redraw starts from nothing.
        polylineOptions.setPoints(new ArrayList<>());
        super.clear();
    }

    @Override
    public void onMarkerDragging(Marker marker, LatLng dragPosition) {
        // selectedIndex stays -1 until a drag end has been seen, and until then the points are
        // left unchanged.
        if (selectedIndex >= 0) {
            points.remove(selectedIndex);
            points.add(selectedIndex, dragPosition);

        }
        refresh();
    }

    @Override
    public void onPointDragged(LatLng latLng) {

        if (selectedIndex >= 0) {
            points.remove(selectedIndex);
            points.add(selectedIndex, latLng);
        }
        super.onPointDragged(latLng);
        refresh();

    }

    @Override
    public GeoBase toShapeData() {
        // An empty points list gives a PathShape with no coordinates rather than null.
        PathShape shapeData = new PathShape();
        ArrayList<GeoBase.Coordinate> coordinates = new ArrayList<>();
        for (LatLng latLng : points) {
            GeoBase.Coordinate coordinate = new GeoBase.Coordinate();
            double[] latLngWGS84 = CoordinateConverter2.gcj02ToWgs84(latLng.latitude, latLng.longitude);
            coordinate.setLat(latLngWGS84[0]);
            coordinate.setLng(latLngWGS84[1]);
            coordinates.add(coordinate);
        }
        shapeData.setCoordinates(coordinates);
        return shapeData;
    }


    @Override
    public void refresh() {
        map.clear();
        markerPositions.clear();
        if (isFinished()) {
            // Finished shapes share the circle overlay's translucent fill and red 10-pixel stroke.
            PolygonOptions polygonOptions = new PolygonOptions().addAll(points).fillColor(Color.argb(50, 1, 1, 1)).strokeColor(Color.RED).strokeWidth(10);
            map.addPolygon(polygonOptions);
        } else {
            polylineOptions.setPoints(points);
            map.addPolyline(polylineOptions);
        }

        // Markers are recreated for every vertex on each refresh, so markerPositions always maps
        // the current markers.
        for (LatLng point : points) {
            addMarker(point);
        }

        super.refresh();
    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onMarkerDragEnd(Marker marker, LatLng dragPosition) {
        // Finds the point the marker was placed at, then its position in points by equality. The
        // first equal point wins, and the result is -1 if none matches.
        LatLng position = markerPositions.get(marker);
        selectedIndex = points.indexOf(position);
        super.onMarkerDragEnd(marker, dragPosition);
    }
}
