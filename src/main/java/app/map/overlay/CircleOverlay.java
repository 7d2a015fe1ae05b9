/*
 * Lets the user draw a circle on an AMap. The first tap becomes the centre, held as points[0].
 * Later taps change only the radius, kept in distance as the line distance to that centre.
 * Dragging the centre marker replaces points[0]. Every change ends in refresh, which wipes the map
 * and redraws the circle and one draggable centre marker.
 */
package app.map.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import app.location.CoordinateConverter2;
import app.model.geo.CircleShape;
import app.model.geo.GeoBase;

import java.util.List;

public class CircleOverlay extends ShapeOverlay {


    public CircleOptions circleOptions;

    public CircleOverlay(AMap aMap) {
        super(aMap);
        circleOptions = new CircleOptions();
        circleOptions.strokeWidth(10).fillColor(Color.argb(50, 1, 1, 1)).strokeColor(Color.RED);
    }


    @Override
    public void addPoint(LatLng point) {
        if (points.size() == 0) {
            circleOptions.center(point);
            super.addPoint(point);
        } else {
            // points never grows past one here, so a tap 100 m from the centre just sets the
            // radius to 100.
            distance = AMapUtils.calculateLineDistance(points.get(0), point);
        }
        refresh();
    }

    @Override
    public void onMarkerDragging(Marker marker, LatLng dragPosition) {
        // Needs a centre already in points, because remove(0) on an empty list throws
        // IndexOutOfBoundsException.
        points.remove(0);
        points.add(0, dragPosition);
        super.onMarkerDragging(marker, dragPosition);
        refresh();
    }

    @Override
    public void onPointDragged(LatLng latLng) {
        points.remove(0);
        points.add(0, latLng);
        super.onPointDragged(latLng);
        refresh();

    }

    @Override
    public GeoBase toShapeData() {
        if (points.size() == 0) {
            return null;
        }
        // Index 0 of the converted pair is read as latitude and index 1 as longitude, and the
        // radius passes through unchanged.
        double[] latLngWGS84 = CoordinateConverter2.gcj02ToWgs84(points.get(0).latitude, points.get(0).longitude);
        return new CircleShape(latLngWGS84[0], latLngWGS84[1], distance);
    }

    @Override
    public void refresh() {
        // map.clear() removes everything drawn on this map, so the circle and marker are rebuilt
        // from points and distance each time.
        map.clear();
        markerPositions.clear();
        if (points.size() > 0) {
            circleOptions.center(points.get(0));
            circleOptions.radius(distance);
            map.addCircle(circleOptions);
            addMarker(points.get(0));
        }
        super.refresh();
    }


    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void restore(List<LatLng> latLngs, double distance) {
        // The base appends the given points without clearing, so an existing points[0] stays the
        // centre.
        super.restore(latLngs, distance);
        refresh();

    }
}
