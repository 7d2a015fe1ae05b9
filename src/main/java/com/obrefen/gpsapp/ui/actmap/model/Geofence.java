package com.obrefen.gpsapp.ui.actmap.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.geo.CircleShape;
import app.model.geo.GeoBase;
import app.model.geo.PathShape;

/**
 * A fence as the server sends it: the area travels as text in `shape`
 * ("CIRCLE (lat lng, radius)" or "POLYGON ((lat lng, lat lng, ...))"); setShape also parses it
 * into `geometry`.
 */
public class Geofence implements Serializable {
    public String id;
    public String companyId;
    public String name;
    public String description;
    public String shape;
    public String key;
    public String imei;
    public String startTime;
    public Date start;
    public int deviceCount;
    public Boolean speedAlarm;
    public double speedLimit;
    public transient GeoBase geometry;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public void setKey(String key) { this.key = key; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public int getDeviceCount() { return deviceCount; }
    public Boolean getSpeedAlarm() { return speedAlarm; }
    public double getSpeedLimit() { return speedLimit; }
    public GeoBase getGeometry() { return geometry; }
    public void setGeometry(GeoBase geometry) { this.geometry = geometry; }
    public String getShape() { return shape; }
    public String getStartTimeText() { return startTime; }

    public void parseStartTime(String text) throws ParseException {
        start = text == null || text.isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
    }

    public void setShape(String shape) throws ParseException {
        this.shape = shape;
        geometry = null;
        if (shape == null || shape.trim().isEmpty()) return;
        String s = shape.trim();
        int open = s.indexOf('('), close = s.lastIndexOf(')');
        if (open < 0 || close < open) throw new ParseException(shape, 0);
        String type = s.substring(0, open).trim().toUpperCase();
        String body = s.substring(open + 1, close).replace("(", "").replace(")", "");
        try {
            String[] parts = body.split(",");
            if (type.equals("CIRCLE")) {
                String[] c = parts[0].trim().split("\\s+");
                geometry = new CircleShape(Double.parseDouble(c[0]), Double.parseDouble(c[1]), Double.parseDouble(parts[1].trim()));
            } else if (type.equals("POLYGON") || type.equals("LINESTRING")) {
                ArrayList<GeoBase.Coordinate> coordinates = new ArrayList<>();
                for (String part : parts) {
                    String[] c = part.trim().split("\\s+");
                    GeoBase.Coordinate coordinate = new GeoBase.Coordinate();
                    coordinate.setLat(Double.parseDouble(c[0]));
                    coordinate.setLng(Double.parseDouble(c[1]));
                    coordinates.add(coordinate);
                }
                PathShape path = new PathShape();
                path.setCoordinates(coordinates);
                geometry = path;
            } else {
                throw new ParseException(shape, 0);
            }
        } catch (RuntimeException e) {
            throw new ParseException(shape, open);
        }
    }
}
