/*
 * Shows the device's current position on a Baidu map: the camera animates to it at zoom 17, and
 * the device icon is placed there as a single marker. The same move runs on creation and again
 * when a returning result carries "device_data". The MapView is created in onCreate, and its
 * resume, pause and destroy calls follow the activity lifecycle.
 */
package com.quavivio.app.all.ui.history;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import app.gps.cache.MarkerIconManager;

public class BMapDateHistoryActivity extends SelectDateHistory2Activity {
    public MapView baiduMapView = null;

    public BaiduMap baiduMap = null;

    public Marker marker;

    /**
     * The icon arrives through a callback, and anything that is not a Baidu BitmapDescriptor is
     * ignored. Any existing marker is removed before the new overlay is added, so at most one
     * device marker is on the map, centred on latLng at zIndex 9.
     */
    public final void loadMarkerIcon(LatLng latLng) {
        MarkerIconManager.getInstance()
                .loadDeviceIcon(device, new MarkerIconManager.IconCallback() {
                    @Override
                    public void onIconReady(Object icon) {
                        if (icon instanceof BitmapDescriptor) {
                            BitmapDescriptor descriptor = (BitmapDescriptor) icon;
                            if (marker != null) {
                                marker.remove();
                            }
                            MarkerOptions options = new MarkerOptions()
                                    .position(latLng)
                                    .icon(descriptor)
                                    .zIndex(9)
                                    .draggable(false)
                                    .anchor(0.5f, 0.5f);
                            marker = (Marker) baiduMap.addOverlay(options);
                        }
                    }
                });
    }

    /**
     * The camera moves at once, and the old marker is removed before the icon request, so the
     * stale position disappears while the new icon loads.
     */
    public final void moveToLocation(LatLng latLng) {
        MapStatus mMapStatus = new MapStatus.Builder().zoom(17).target(latLng).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(mMapStatusUpdate);

        if (marker != null) {
            marker.remove();
        }

        loadMarkerIcon(latLng);
    }

    /**
     * Scale bar on, zoom buttons off. Tilt, rotate and compass are disabled, so the map stays flat
     * and north-up.
     */
    public final void setupMapUi() {
        baiduMapView.showScaleControl(true);
        baiduMapView.showZoomControls(false);
        UiSettings settings = baiduMap.getUiSettings();
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setCompassEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recentres only when the returned Intent carries "device_data" and a device is set, using
        // the device's latitude and longitude after the parent has handled the result.
        if (data != null && data.hasExtra("device_data") && device != null) {
            moveToLocation(new LatLng(device.getLatitude(), device.getLongitude()));
        }
    }

    @Override()
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The MapView is added to the parent's layout before the map is configured and centred.
        // Map taps do nothing, and marker clicks return false, leaving them to the SDK's default
        // handling.
        baiduMapView = new MapView(this);
        mMapLayout.addView(baiduMapView);
        baiduMap = baiduMapView.getMap();
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                return false;
            }
        });

        setupMapUi();

        moveToLocation(new LatLng(device.getLatitude(), device.getLongitude()));
    }

    @Override
    public void onResume() {
        super.onResume();
        baiduMapView.onResume();
    }

    @Override
    public void onPause() {
        baiduMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        baiduMapView.onDestroy();
        super.onDestroy();
    }

}
