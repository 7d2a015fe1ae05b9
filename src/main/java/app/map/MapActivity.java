/*
 * Forwards Android lifecycle calls to an AMap MapView that is created late, either by initMap or
 * by inflateMapStub, which inflates a ViewStub first. onCreate keeps the saved Bundle so that
 * initMap can hand it to the view. pendingResume covers an onResume that arrives before the view
 * exists, and initMap replays it. setupUiSettings and setupLocationStyle read map, so they work
 * only after initMap.
 */
package app.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewStub;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.obrefen.gpsapp.R;

import app.map.util.MapHelper;
import app.ui.base.BaseActivity;

public class MapActivity extends BaseActivity {
    public MapView mapView;
    public AMap map;
    // onResume 早于地图创建时置位，创建地图后补调 onResume
    public boolean pendingResume;
    /**
     * Null on a fresh start; set in onCreate and read only by initMap.
     */
    public Bundle savedState;

    /**
     * 取出地图控件，用保存的状态创建地图
     */
    public void initMap() {
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedState);
        // Example: onResume runs while mapView is null, so pendingResume becomes true, and a later
        // initMap calls onResume here. If onPause ran in between, the flag was cleared and the
        // view is not resumed.
        if (pendingResume) {
            mapView.onResume();
        }

        map = mapView.getMap();

        LatLng PRIMARY_LATLPNG = new LatLng(33.90403000, 130.40752500);
    }

    /**
     * 该页面单独初始地图
     */
    public void inflateMapStub() {
        ViewStub stub = findViewById(R.id.viewstub_map);
        // After a first inflate the stub is replaced in the view hierarchy and this lookup returns
        // null, so a second call returns early instead of creating the map again.
        if (stub == null) {
            return;
        }
        stub.inflate();

        initMap();
    }

    public void setupUiSettings() {
        MapHelper.prepareMap(map);
        UiSettings settings = map.getUiSettings();
        settings.setRotateGesturesEnabled(false);
        settings.setScaleControlsEnabled(true);
        settings.setZoomControlsEnabled(false);
        settings.setZoomPosition(1);
        settings.getZoomPosition();
    }

    public void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 精度圈边框和填充都透明
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location));
        // Refreshes the location every 2000 milliseconds.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the map was never created. Clearing mapView makes the other lifecycle
        // guards treat the map as gone.
        if (null != mapView) {
            mapView.onDestroy();
            mapView = null;
            map.setMyLocationEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        pendingResume = false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        } else {
            pendingResume = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
