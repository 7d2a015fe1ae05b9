/*
 * Groups devices into square screen cells, one ClusterDevice per occupied cell, on either an AMap
 * or a Baidu map view. Each call clears the shared clusters list and refills it with one slot per
 * cell. It projects each eligible device's position to a screen point, floors that point to a cell
 * and skips points that fall outside the grid. The device then joins that cell's cluster, which is
 * created on first use, and the occupied cells are copied in index order into a new returned list.
 * Each method reads only the map fields set by its own constructor, so clusterAmap needs the AMap
 * constructor and clusterBaidu the Baidu one.
 */
package map.cluster;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.map.Projection;
import com.quavivio.app.all.markColection.baidu.ClusterDevice;
import com.quavivio.app.all.model.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceClusterer {

    public int cellSize;//像素点 单元格大小

    public AMap map;

    public MapView mapView;
    /**
     * Scratch grid indexed by cell; both methods clear and refill it, so it only reflects the
     * latest call.
     */
    public List<ClusterDevice> clusters = new ArrayList();
    public com.baidu.mapapi.map.MapView baiduMapView;


    /**
     * Sets only the AMap fields, leaving baiduMapView null.
     */
    public DeviceClusterer(Context context, AMap amap, int cellSize, MapView mapView) {
        this.map = amap;
        this.mapView = mapView;
        this.cellSize = cellSize;
    }

    /**
     * Sets only the Baidu view, leaving map and mapView null.
     */
    public DeviceClusterer(Context context, com.baidu.mapapi.map.MapView map, int cellSize) {
        this.baiduMapView = map;
        this.cellSize = cellSize;
    }

    /**
     * 按屏幕单元格聚合设备（高德地图），状态为1的设备不参与聚合
     */
    public ArrayList<ClusterDevice> clusterAmap(List<DeviceInfo> devices) {

        clusters.clear();
        ArrayList<ClusterDevice> listClusters = new ArrayList<>();

        // Integer division drops partial cells: width 1080 with cellSize 100 gives 10 columns, so
        // pixels 1000 to 1079 fall in no cell.
        int xSize = mapView.getWidth() / cellSize;
        int ySize = mapView.getHeight() / cellSize;
        int squareNum = xSize * ySize;

        // Pre-filling with nulls lets set(index) place a cluster in any cell without going out of
        // range.
        for (int i = 0; i < squareNum; i++) {
            clusters.add(null);
        }

        for (int i = 0; i < devices.size(); i++) {
            DeviceInfo one = devices.get(i);
            // Null entries and devices whose online status is 1 are skipped.
            if (one != null && one.getOnlineStatus() != 1) {
                LatLng ll = new LatLng(one.getLatitude(), one.getLongitude());
                Point p = map.getProjection().toScreenLocation(ll);
                // Rounds down: with cellSize 100, x=250 gives 2 and x=-50 gives -1.
                int xIndex = p.x / cellSize;
                // Java's % keeps the dividend's sign, so only a negative non-multiple needs the
                // extra step; x=-100 leaves remainder 0 and stays at -1.
                if (p.x % cellSize < 0) {
                    xIndex -= 1;
                }
                int yIndex = p.y / cellSize;
                if (p.y % cellSize < 0) {
                    yIndex -= 1;
                }
                // Drops points left of or above the view and points past the last full cell.
                if (xIndex < 0 || xIndex >= xSize || yIndex < 0 || yIndex >= ySize) {//不属于任一个单元格
                    continue;
                }
                // Row-major index: column 3, row 2 with 10 columns gives 23.
                int index = xIndex + yIndex * xSize;
                if (index >= squareNum) {
                    continue;
                }
                // The first device in a cell creates its cluster; later ones are appended to it.
                ClusterDevice c = clusters.get(index);
                if (c == null) {
                    c = new ClusterDevice();
                    c.add(one);
                    clusters.set(index, c);
                } else {
                    c.add(one);
                }
            }
        }

        // Collects occupied cells row by row, left to right; the clusters still stay in the shared
        // list until the next call.
        for (int i = 0; i < clusters.size(); i++) {
            ClusterDevice c = clusters.get(i);
            if (c != null) {
                listClusters.add(c);
            }
        }

        return listClusters;
    }


    /**
     * 按屏幕单元格聚合设备（百度地图），状态为1的设备不参与聚合
     */
    public ArrayList<ClusterDevice> clusterBaidu(List<DeviceInfo> devices) {
        clusters.clear();
        ArrayList<ClusterDevice> listClusters = new ArrayList<>();

        int xSize = baiduMapView.getWidth() / cellSize;
        int ySize = baiduMapView.getHeight() / cellSize;
        int squareNum = xSize * ySize;

        for (int i = 0; i < squareNum; i++) {
            clusters.add(null);
        }

        for (int i = 0; i < devices.size(); i++) {
            DeviceInfo one = devices.get(i);
            if (one != null && one.getOnlineStatus() != 1) {
                // The projection is fetched for each device; while it is null every device is
                // skipped, and the result can come back empty.
                Projection projection = baiduMapView.getMap().getProjection();
                if (projection != null) {
                    Point p = projection.toScreenLocation(new com.baidu.mapapi.model.LatLng(one.getLatitude(), one.getLongitude()));
                    // Same floor-to-cell step as in clusterAmap, including the correction for
                    // negative coordinates.
                    int xIndex = p.x / cellSize;
                    if (p.x % cellSize < 0) {
                        xIndex -= 1;
                    }
                    int yIndex = p.y / cellSize;
                    if (p.y % cellSize < 0) {
                        yIndex -= 1;
                    }
                    if (xIndex < 0 || xIndex >= xSize || yIndex < 0 || yIndex >= ySize) {//不属于任一个单元格
                        continue;
                    }
                    // Same row-major index as in clusterAmap: xIndex plus yIndex times the column
                    // count.
                    int index = xIndex + yIndex * xSize;
                    if (index >= squareNum) {
                        continue;
                    }
                    ClusterDevice c = clusters.get(index);
                    if (c == null) {
                        c = new ClusterDevice();
                        c.add(one);
                        clusters.set(index, c);
                    } else {
                        c.add(one);
                    }
                }
            }
        }

        // Compacts occupied cells into the returned list in index order.
        for (int i = 0; i < clusters.size(); i++) {
            ClusterDevice c = clusters.get(i);
            if (c != null) {
                listClusters.add(c);
            }
        }

        return listClusters;
    }
}
