/*
 * Criteria for a device lookup: connection, geofence and block status, search key, source, type, a
 * point, and a top count. Only the point and top can be set here.
 */
package app.device.model;

public final class QueryParams{
    private String connectionStatus;
    private Double lat;
    private Double lng;
    private Integer top;
    private Integer geofenceStatus;
    private String source;
    private String type;
    private String searchKey;
    private String rentId;
    private Integer blockStatus;

    public final void setLat(Double lat) {
        this.lat = lat;
    }

    public final void setLng(Double lng) {
        this.lng = lng;
    }

    public final void setTop(Integer top) {
        this.top = top;
    }
}
