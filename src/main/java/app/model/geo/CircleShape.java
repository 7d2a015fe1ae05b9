package app.model.geo;


/**
 * Circular fence area, written as "CIRCLE (lat lng, radius)" with the radius in metres.
 */
public class CircleShape extends GeoBase {
    private final double lat;
    private final double lng;
    private final double radius;

    public CircleShape(double lat, double lng, double radius) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public String label() {
        return "CIRCLE";
    }

    public String encode() {
        return label() + " (" + lat + " " + lng + ", " + radius + ")";
    }
}
