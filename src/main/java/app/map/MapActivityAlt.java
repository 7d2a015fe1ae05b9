/*
 * Holds the same lazily created AMap MapView and lifecycle forwarding as MapActivity.
 * inflateMapStub inflates the stub and calls initMap, which builds the view from the Bundle kept
 * by onCreate. An onResume that arrives before the view exists is remembered in pendingResume and
 * replayed by initMap, and onPause clears it. The setup methods dereference map, so call them only
 * after initMap.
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

public class MapActivityAlt extends BaseActivity {
    public MapView mapView;
    public AMap map;
    // onResume 早于地图创建时置位，创建地图后补调 onResume
    public boolean pendingResume;
    public Bundle savedState;

    /**
     * 取出地图控件，用保存的状态创建地图
     */

    public void initMap() {
        mapView = findViewById(R.id.map);
        // savedState is the Bundle from onCreate and is null on a fresh start. The view uses it to
        // restore the state it wrote in onSaveInstanceState.
        mapView.onCreate(savedState);

        if (pendingResume) {
            mapView.onResume();
        }

        map = mapView.getMap();

        LatLng PRIMARY_LATLPNG = new LatLng(33.90403000, 130.40752500);
    }

    /**
     * 该页面单独初始化地图
     */
    public void inflateMapStub() {
        ViewStub stub = findViewById(R.id.viewstub_map);
        // A stub that was already inflated is no longer found, so repeated calls do not build a
        // second map.
        if (stub == null) {
            return;
        }
        stub.inflate();

        initMap();
    }

    public void setupUiSettings() {
        MapHelper.prepareMap(map);
        UiSettings mUiSettings = map.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomPosition(1);
//不显示默认缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.getZoomPosition();
    }

    public void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
//精度圈边框和填充都透明
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location));
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
//显示定位蓝点(默认)
        myLocationStyle.showMyLocation(true);
        map.setMyLocationStyle(myLocationStyle);
        // Turned on after the style is set, so the style configured above is the one in use.
        map.setMyLocationEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            // Runs only if initMap ran. mapView is then nulled, so onPause and onSaveInstanceState
            // skip the view afterwards.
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
        // Cleared so that an initMap after pausing does not resume a paused view.
        pendingResume = false;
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
