/*
 * Declares an abstract base type that only requires a text label, plus a mutable
 * latitude/longitude pair whose public fields can be read and written directly or through the
 * accessors.
 */
package app.model.geo;

public abstract class GeoBase {
    public abstract String label();

    public static class Coordinate {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
