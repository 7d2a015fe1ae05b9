/*
 * Serializable geofence record whose circle center and radius come either from numeric fields or
 * from the comma-separated coordinates string. For shape 1, each getter parses coordinates on
 * demand when its stored value is zero or below and writes the results back, so later calls with a
 * positive value skip parsing. It also defines two shared ARGB colours.
 */
package com.quavivio.app.all.model.bean;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

public class Fence implements Serializable {
    private static final long serialVersionUID = 2621645164403049761L;

    public int id;
    public String name;
    public double latitude;
    public double longitude;
    public int radius;
    public String coordinates;

    public int shape;
    public int fenceType;

    /**
     * Alpha 38 of 255 is about 15 percent opacity; the border colour uses alpha 255, which is
     * fully opaque.
     */
    public static final int SHADOW_COLOR = Color.argb(38, 0, 0, 0);
    public static final int BORDER_COLOR = Color.argb((255 / 1), 34, 38, 45);


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        // The int cast truncates, so a latitude of 0.7 counts as 0 and triggers parsing again.
        if((int)latitude <= 0 && shape == 1) {
            parseCoordinates();
        }
        return latitude;
    }

    public double getLongitude() {
        if((int)longitude <= 0  && shape == 1) {
            parseCoordinates();
        }
        return longitude;
    }


    // shape 1: coordinates holds "latitude,longitude,radius"
    public void parseCoordinates() {
        if(shape == 1 && !TextUtils.isEmpty(coordinates)) {
            String[] positions = coordinates.split(",");
            // With fewer than three parts the fields stay unchanged. A part that is not a number
            // throws NumberFormatException out of every getter that calls this method.
            if(positions.length >= 3) {
                latitude = Double.parseDouble(positions[0]);
                longitude = Double.parseDouble(positions[1]);
                radius = Integer.parseInt(positions[2]);
            }
        }

    }


    public int getRadius() {
        if(radius <= 0  && shape == 1) {
            parseCoordinates();
        }
        return radius;
    }

    public int getShape() {
        return shape;
    }

    public int getFenceType() {
        return fenceType;
    }
}
