package app.model.geo;

import java.util.ArrayList;

/**
 * Polygon fence area, written as "POLYGON ((lat lng, lat lng, ...))".
 */
public class PathShape extends GeoBase {
    private ArrayList<Coordinate> coordinates = new ArrayList<>();

    public ArrayList<Coordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(ArrayList<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public String label() {
        return "POLYGON";
    }

    public String encode() {
        StringBuilder text = new StringBuilder(label()).append(" ((");
        for (int i = 0; i < coordinates.size(); i++) {
            text.append(i == 0 ? "" : ", ").append(coordinates.get(i).getLat()).append(' ').append(coordinates.get(i).getLng());
        }
        return text.append("))").toString();
    }
}
