/*
 * Shows tracked devices on an AMap map, using one marker per device below 200 devices and numbered
 * cluster markers at 200 or more, plus a popup marker over the selected device and an optional
 * fence circle. deviceMarkers holds both kinds of marker, told apart by the type stored in
 * getObject(); the popup is tagged "mInfoWindows" so onMarkerClick can recognise it. onCreate
 * builds the MapView and calls setupMap, which registers every map listener and creates the
 * location client; onResume and onPause then start and stop that client. Clusters are computed in
 * ClusterTask off the UI thread and applied in updateClusters on the UI thread.
 */
package com.quavivio.app.all.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.quavivio.app.all.markColection.baidu.ClusterDevice;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.model.bean.Fence;
import com.quavivio.app.all.ui.charge.DevRechargeActivity;
import com.obrefen.gpsapp.R;

import map.cluster.DeviceClusterer;
import app.gps.cache.MarkerIconManager;
import app.device.map.MainMapActivity;
import app.gps.core.common.util.AngleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AMainActivity extends MainMapActivity implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, LocationSource {

    /**
     * Screen position of the last ACTION_DOWN, kept so onTouch can measure how far a drag has
     * moved.
     */
    public float touchDownX;
    public float touchDownY;
    public MapView mapView;
    public AMap aMap;
    /**
     * An AsyncTask instance can execute only once, so restartClustering replaces this object
     * rather than re-running it.
     */
    public ClusterTask clusterTask = new ClusterTask();
    /**
     * Given by AMap through activate; each fix from onLocationChanged is forwarded to it so the
     * my-location dot moves. It is null after deactivate.
     */
    public OnLocationChangedListener locationListener;

    /**
     * Popup marker over the selected device, drawn from a snapshot of popupView. It is null while
     * no popup is shown.
     */
    public Marker infoMarker;
    public Circle fenceCircle;
    /**
     * Per-device markers (object is a DeviceInfo) and cluster markers (object is a ClusterDevice)
     * share this list, so every scan filters by getObject() type.
     */
    public ArrayList<Marker> deviceMarkers = new ArrayList<>();
    /**
     * Holds the latest callback result, including failed fixes and null.
     */
    public AMapLocation lastLocation;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationClientOption;

    @Override
    public void moveCamera(double latitude, double longitude, float zoom) {
        if (aMap != null) {
            LatLng position = new LatLng(latitude, longitude);

            // A zoom of zero or less means pan only and keep the current zoom: moveCamera(lat,
            // lng, 0) just recentres, while 16 recentres and zooms to 16.
            if (zoom <= 0) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(position));
            } else {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
            }
        }
    }

    @Override
    public void showDeviceFence(Fence fenceInfo, boolean animateToIt) {
        if (fenceInfo != null) {
            // 显示围栏
            if (aMap != null) {
                LatLng fencePosition = new LatLng(fenceInfo.getLatitude(), fenceInfo.getLongitude());
                // A visible circle is moved and resized in place. If there is no circle, or it is
                // hidden, a new one is added and stored.
                if (fenceCircle != null && fenceCircle.isVisible()) {
                    fenceCircle.setCenter(fencePosition);
                    fenceCircle.setRadius(fenceInfo.getRadius());
                } else {
                    fenceCircle = aMap.addCircle(new CircleOptions()
                            .center(fencePosition)
                            .radius(fenceInfo.getRadius())
                            .strokeWidth(2)    ////设置Circle边框的宽度，单位是像素
                            .strokeColor(Fence.BORDER_COLOR)   //设置Circle边框的颜色
                            .fillColor(Fence.SHADOW_COLOR));  // 设置Circle的填充颜色
                }

                // 镜头移动到围栏位置
                if (animateToIt) {
                    // The camera is framed by mapSettings.getRadius(), not by the fence's own
                    // radius.
                    moveCameraToRadius(fencePosition, mapSettings.getRadius());
                }
            }
        }
    }

    @Override
    public void removeNewFence() {
        if (fenceCircle != null) {
            // Setting the field to null makes the next showDeviceFence add a new circle instead of
            // updating this removed one.
            fenceCircle.remove();
            fenceCircle = null;
        }
    }

    @Override
    public void refreshMapConfig() {
        // Only clears the markers. The next refreshMarkers call redraws them with the current
        // settings.
        clearMarkers();
    }

    @Override
    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    public void hideInfoWindow() {
        if (infoMarker != null) {
            infoMarker.remove();
            infoMarker = null;
        }
    }

    public final void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDeviceLoadSuccess() {
        // popupView is rebuilt first. fromView below takes a static image of it, so its text and
        // colour must be set before that snapshot.
        initPopupView();
        if (currentDevice != null) {
            carNameView.setText(currentDevice.getLocationStr());
            carNameView.setTextColor(getStatusColor( currentDevice));
            LatLng p = new LatLng(currentDevice.getLatitude(), currentDevice.getLongitude());
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(popupView);
            if (infoMarker != null) {
                infoMarker.setPosition(p);
                infoMarker.setIcon(bitmapDescriptor);
                // When the marker is reused, setToTop keeps the popup drawn above device and
                // cluster markers.
                infoMarker.setToTop();
            } else {
                // aMap is assigned in onCreate, so this path assumes the activity has been
                // created.
                infoMarker = aMap.addMarker(new MarkerOptions()
                        .position(p)
                        .icon(bitmapDescriptor));
            }
            // The tag is set in both branches; onMarkerClick matches this exact string to open the
            // recharge screen.
            infoMarker.setObject("mInfoWindows");

            // 更新设备坐标点Marker的状态
            updateMarkerPosition(currentDevice);
        } else {
            hideInfoWindow();
        }
    }

    @Override
    public void setMapType(int mapType) {
        // 0 selects the normal map; any other value selects satellite.
        aMap.setMapType(mapType == 0 ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
    }

    /**
     * Finds the marker by IMEI with a linear scan. Only DeviceInfo-tagged markers that are not
     * removed count, so cluster markers are never moved. It returns true at the first match and
     * false when the device has no marker.
     */
    public final boolean updateMarkerPosition(DeviceInfo device) {
        if (deviceMarkers == null) return false;

        LatLng position = new LatLng(device.getLatitude(), device.getLongitude());
        for (Marker marker : deviceMarkers) {
            if (marker != null && marker.getObject() instanceof DeviceInfo && !marker.isRemoved()) {
                DeviceInfo temp = (DeviceInfo) marker.getObject();
                if (temp != null && TextUtils.equals(temp.getImei(), device.getImei())) {
                    marker.setPosition(position);
                    // The marker is rotated only when AngleUtils.shouldRotate accepts the device;
                    // otherwise it keeps its current angle.
                    if (AngleUtils.shouldRotate(device)) {
                        marker.setRotateAngle(360.0f - device.getSpeed());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same IMEI match as updateMarkerPosition. A false result tells addDeviceMarker to
     * create a new marker.
     */
    public final boolean updateMarkerIcon(DeviceInfo device, BitmapDescriptor icon) {
        for (Marker marker : deviceMarkers) {
            if (marker != null && marker.getObject() instanceof DeviceInfo && !marker.isRemoved()) {
                DeviceInfo temp = (DeviceInfo) marker.getObject();
                if (temp == null || !TextUtils.equals(temp.getImei(), device.getImei())) continue;

                marker.setIcon(icon);
                return true;
            }
        }

        return false;
    }

    public final void restartClustering() {
        if (deviceList != null) {
            // The write lock of the shared lock wraps the cancel-and-replace, so two callers
            // cannot swap clusterTask at the same time. A cancelled AsyncTask gets onCancelled
            // instead of onPostExecute, so the old task's result is never applied.
            lock.writeLock().lock();
            try {
                clusterTask.cancel(true);
                clusterTask = new ClusterTask();
                clusterTask.execute();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    @Override
    public void refreshMarkers() {
        if (deviceMarkers == null) {
            deviceMarkers = new ArrayList<>();
        }
        if (deviceList != null && deviceList.size() > 0) {
            // For example, 150 devices are drawn one marker each, while 200 or more go through
            // clustering. A null or empty list changes nothing and leaves existing markers in
            // place.
            if (deviceList.size() < 200) { // 设备数量较多时改用聚合显示
                removeStaleMarkers();
                refreshAllMarkers();
            } else {
                restartClustering();
            }
        }
    }

    /**
     * Remove markers when devices not in deviceList
     */
    public final void removeStaleMarkers() {
        // The current IMEIs are gathered once. contains is a linear search, so the check costs
        // devices times markers.
        ArrayList<String> deviceImeis = new ArrayList<>();
        for (DeviceInfo device : deviceList) {
            deviceImeis.add(device.getImei());
        }

        if (deviceMarkers != null) {
            Iterator<Marker> iterator = deviceMarkers.iterator();
            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                // Only DeviceInfo markers are checked; cluster markers are left for updateClusters
                // to replace.
                if (marker != null && marker.getObject() != null && marker.getObject() instanceof DeviceInfo) {
                    DeviceInfo temp = (DeviceInfo) marker.getObject();
                    if (temp != null && !deviceImeis.contains(temp.getImei())) {
                        marker.remove();
                        // iterator.remove keeps the list in step with the map while iterating,
                        // without a ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Removes both device and cluster markers from the map, then empties the list. The fence and
     * the popup marker are not touched.
     */
    public void clearMarkers() {
        if (deviceMarkers != null) {
            for (Marker marker : deviceMarkers) {
                if (marker != null)
                    marker.remove();
            }

            deviceMarkers.clear();
        }
    }

    /**
     * Static accessors that ClusterTask uses to pass this activity's map objects to
     * DeviceClusterer.
     */
    public static AMap getAMap(AMainActivity m) {
        return m.aMap;
    }

    public static MapView getMapView(AMainActivity m) {
        return m.mapView;
    }

    /**
     * synchronized so two cluster results cannot edit deviceMarkers at once. A null result, which
     * ClusterTask returns when deviceList is null, leaves the markers unchanged.
     */
    public synchronized void updateClusters(ArrayList<ClusterDevice> clusers) {
        if (clusers == null) return;

        // Indexes the existing cluster markers by their set of member IMEIs, so a cluster with the
        // same members can reuse its marker instead of flickering.
        HashMap<DeviceImeiSet, Marker> oldClusters = new HashMap<>();
        for (Marker marker : deviceMarkers) {
            if (marker != null && marker.getObject() instanceof ClusterDevice) {
                ClusterDevice cluster = (ClusterDevice) marker.getObject();
                if (cluster != null && cluster.getDevices() != null) {
                    DeviceImeiSet imeiSet = new DeviceImeiSet(cluster.getDevices());
                    oldClusters.put(imeiSet, marker);
                }
            }
        }
        // 添加个性化Marker的坐标和图标，和事件监听
        for (ClusterDevice cluster : clusers) {
            // Inflated with a null parent because the view is only rendered into a bitmap and
            // never attached to a layout.
            @SuppressLint("InflateParams")
            View markerView = LayoutInflater.from(this).inflate(R.layout.drawable_mark, null);
            TextView markerText = (TextView) markerView.findViewById(R.id.drawble_mark);
            markerText.setPadding(3,3,3,3);
            ArrayList<DeviceInfo> devices = cluster.getDevices();
            if (devices != null) {
                int num = devices.size();
                // At zoom 15 or higher, and for single-device clusters, the members are drawn as
                // individual markers. Because no old cluster marker is taken from oldClusters on
                // this path, the final loop removes any cluster marker that covered them.
                if (zoomLevel >= 15.0f || num < 2) {
                    for (DeviceInfo device : devices) {
                        displayMap(device);
                    }
                    continue;
                }
                HashMap<String, DeviceInfo> newDevices = new HashMap<>();
                // The selected device keeps its own marker through displayMap, but it is still
                // counted in num and in the cluster key. Devices with an empty IMEI are neither
                // drawn nor removed here.
                String currentDeviceImei = currentDevice == null ? "" : currentDevice.getImei();
                for (DeviceInfo device : devices) {
                    if (TextUtils.equals(device.getImei(), currentDeviceImei)) {
                        displayMap(device);
                    } else if (!TextUtils.isEmpty(device.getImei())) {
                        newDevices.put(device.getImei(), device);
                    }
                }

                // Index loop with i-- after each removal, so the element that shifts into slot i
                // is not skipped.
                for (int i = 0; i < deviceMarkers.size(); i++) {
                    Marker marker = deviceMarkers.get(i);
                    if (marker != null && marker.getObject() instanceof DeviceInfo) {
                        DeviceInfo temp = (DeviceInfo) marker.getObject();
                        if (temp != null && newDevices.containsKey(temp.getImei())) {
                            marker.remove();
                            deviceMarkers.remove(i--);
                        }
                    }
                }

                markerText.setText(String.valueOf(num));
                // The background image is chosen from the member count.
                markerText.setBackgroundResource(getClusterIcon(num));

                LatLng iconPosition = cluster.getAmapPosition(1, 1);
                BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromView(markerView);

                DeviceImeiSet deviceImeis = new DeviceImeiSet(devices);
                // Matching relies on DeviceImeiSet equality. For example, an old cluster {A,B,C}
                // that comes back as {A,B,C} has its marker moved and re-iconed. If it comes back
                // as {A,B}, a new marker is added and the old {A,B,C} marker is dropped by the
                // final loop.
                if (oldClusters.containsKey(deviceImeis)) { // Update it
                    Marker marker = oldClusters.remove(deviceImeis);
                    marker.setPosition(iconPosition);
                    marker.setIcon(iconBitmap);
                    marker.setObject(cluster);
                } else { // create new marker
                    // Centre anchor and zIndex 9 match the settings used for individual device
                    // markers.
                    Marker marker = aMap.addMarker(new MarkerOptions().position(iconPosition).icon(iconBitmap).draggable(false).anchor(0.5f, 0.5f).zIndex(9.0f));
                    marker.setObject(cluster);
                    deviceMarkers.add(marker);
                }
            }
        }

        // Old cluster markers that matched no new cluster are removed from both the list and the
        // map.
        for (Marker oldMarker : oldClusters.values()) {
            deviceMarkers.remove(oldMarker);
            oldMarker.remove();
        }
    }

    /**
     * Callback target for MarkerIconManager. The icon arrives as an Object, and only a
     * BitmapDescriptor whose bitmap has not been recycled is used; anything else is ignored.
     */
    private void addDeviceMarker(final DeviceInfo device, final Object bitmap) {
        if (bitmap instanceof BitmapDescriptor) {
            BitmapDescriptor descriptor = (BitmapDescriptor) bitmap;
            if (!descriptor.getBitmap().isRecycled()) {
                // The existing marker's icon is updated when one exists, so repeated loads do not
                // add duplicate markers for the same IMEI.
                if (!updateMarkerIcon(device, descriptor)) {
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(device.getLatitude(), device.getLongitude()))
                            .icon(descriptor)
                            .draggable(false)
                            .zIndex(9.0f)
                            .anchor(0.5f, 0.5f));
                    if (AngleUtils.shouldRotate(device)) {
                        marker.setRotateAngle(360.0f - device.getSpeed());
                    }
                    marker.setObject(device);
                    deviceMarkers.add(marker);
                }

                // The popup is rebuilt so its snapshot stays current when the selected device's
                // marker changes while the bottom panel is open.
                if (device.equals(currentDevice) && isBottomPanelShown()) {
                    onDeviceLoadSuccess();
                }
                if (currentDevice != null && TextUtils.equals(currentDevice.getImei(), device.getImei())) {
                    // The locate button shows the same icon as the selected device's marker.
                    myLocationBtn.setImageBitmap(descriptor.getBitmap());
                }
            }
        }
    }

    @Override
    public void displayMap(final DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            // The position updates at once, but the icon loads asynchronously. A device with no
            // marker yet appears only when the loader calls back.
            updateMarkerPosition(deviceInfo);
            MarkerIconManager.getInstance().loadDeviceIcon(deviceInfo, icon -> addDeviceMarker(deviceInfo, icon));
        }
    }

    @Override
    public void addDeviceMarkers(ArrayList<DeviceInfo> devices) {
        if (devices != null && devices.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            boolean hasDevices = false;
            for (DeviceInfo deviceInfo : devices) {
                if (deviceInfo != null) {
                    hasDevices = true;

                    LatLng point = new LatLng(deviceInfo.getLatitude(), deviceInfo.getLongitude());
                    builder.include(point);
                }
            }

            // hasDevices ensures build runs only after at least one point was included. A list of
            // only nulls leaves the camera unchanged.
            if (hasDevices) {
                LatLngBounds bounds = builder.build();
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            }
        }
    }

    @Override
    public void selectDevice(DeviceInfo deviceInfo, boolean zoomIn) {
        if (deviceInfo != null) {
            super.selectDevice(deviceInfo, zoomIn);
            // Zooming in raises the zoom to at least 18 but never lowers it: 12 becomes 18, while
            // 19 stays 19.
            if (zoomIn && zoomLevel < 18.0f) {
                zoomLevel = 18.0f;
            }
            refreshDevice();
            showDeviceInfo(deviceInfo, true, true, true);
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The shared carNameView is the whole info window, so getInfoContents can return null.
        return carNameView;
    }

    /**
     * Always returns true, so the map's default click handling does not run. The device stored on
     * the marker may be an older snapshot, so the copy held by mapHelper is preferred when
     * found.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            Object object = marker.getObject();
            if (object != null) {
                if (object instanceof DeviceInfo) {
                    DeviceInfo device = (DeviceInfo) object;
                    DeviceInfo temp = mapHelper.findDevice(device.getImei());
                    if (temp != null) {
                        device = temp;
                    }
                    // The device's index in mapHelper's list is stored before selection, so it
                    // refers to the fresh copy found above.
                    preDevIdx = mapHelper.indexOfDevice(device);
                    selectDevice(device, true);
                } else if (object instanceof ClusterDevice) {
                    // A cluster tap zooms one step, centred on the cluster marker; the camera
                    // callback then reclusters at the new zoom.
                    zoomIntoCluster(marker.getPosition(), (ClusterDevice) object);
                } else if (object instanceof String
                        && TextUtils.equals((String) object, "mInfoWindows")) {
                    // The recharge screen opens only for an expired, soon-expiring or overdue
                    // device, or one matched by mapHelper.matchesDeviceState.
                    if (currentDevice != null && (currentDevice.isStale() || (mapHelper != null && mapHelper.matchesDeviceState(currentDevice))
                            || currentDevice.isRecentlyActive() || currentDevice.isRecentlyReported())) {
                        DevRechargeActivity.launch(this, currentDevice);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The old zoom is kept before it is overwritten so a change can be detected.
        float lastZoomLevel = zoomLevel;
        if (cameraPosition != null) {
            zoomLevel = cameraPosition.zoom;
        }
        if (lastZoomLevel != zoomLevel) {
            // Reclustering on zoom runs only with 200 or more devices, and only when the zoom
            // actually changed. Plain pans do not recluster.
            if (deviceList != null && deviceList.size() >= 200) {
                refreshMarkers();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView is added at index 0, so it is drawn beneath the layout's other children.
        mapView = new MapView(this);
        mapViewLayout.addView(mapView, 0);
        // mapView.onCreate must run before getMap is used; AMap's MapView needs its lifecycle
        // calls forwarded.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);

        // Needs aMap, so it must follow getMap; it also creates locationClient, which onResume's
        // startLocation relies on.
        setupMap();

        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        if (clusterTask != null) {
            // Cancelled first so a pending onPostExecute cannot add markers to a map that is being
            // destroyed.
            clusterTask.cancel(true);
        }

        clearMarkers();
        if (fenceCircle != null) {
            fenceCircle.remove();
            fenceCircle = null;
        }

        // clear map。
        if (aMap != null) {
            aMap.clear();
        }

        if (mapView != null) {
            mapView.onDestroy();
        }
        // The location client is stopped and released after the map teardown; super.onDestroy runs
        // last.
        stopLocation();
        destroyLocation();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // Location updates stop while the screen is not visible; onResume restarts them.
        stopLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

        startLocation();
    }

    /**
     * Unregisters before destroying. Nulling the client turns stopLocation and
     * startLocation into no-ops afterwards.
     */
    public final void destroyLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        if (locationClient == null) {
            locationClientOption = null;
        }

        // Also detaches AMap's listener, so later fixes are not forwarded to the map.
        deactivate();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // AMap calls this once setMyLocationEnabled(true) is set in setupMap. It only stores the
        // listener; fixes come from locationClient once it is started.
        locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        lastLocation = amapLocation;
        if (locationListener != null) {
            // Every result is forwarded before any error check, so failed fixes reach the map as
            // well; an error code of 0 means success.
            locationListener.onLocationChanged(amapLocation);
        }
        if (amapLocation == null) {
            Log.e("AmapErr", "定位失败");
        } else if (amapLocation.getErrorCode() != 0) {
            Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Deselects on a tap on empty map. It cancels pending handler messages 3, 4 and 11, clears
        // route mode for the device and hides the locate button.
        if (currentDevice != null && handler != null) {
            handler.removeMessages(3);
            handler.removeMessages(4);

            if (isRouteDevice(currentDevice)) {
                clearDeviceMode(currentDevice);
            }

            currentDevice = null;
            previousDevice = null;

            handler.removeMessages(11);
            mapWindow = 1001;
            myLocationBtn.setVisibility(View.INVISIBLE);
            myLocationBtn.setImageBitmap(null);
        }
        // Runs on every map tap, even when nothing was selected.
        expandBottomPanel();
    }

    @Override
    public void onMapLoaded() {
        refreshMarkers();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN arms drag detection through listLoaded and records the start point.
                listLoaded = true;
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (listLoaded) {
                    // A move of more than 20 px on either axis sends message 11 with arg1 1002
                    // once per gesture; clearing the flag stops repeats. For example, from
                    // (100,100) to (115,125) the Y change is 25, so it fires.
                    if (Math.abs(motionEvent.getX() - touchDownX) > 20
                            || Math.abs(motionEvent.getY() - touchDownY) > 20) {
                        Log.w("wct", "手指按下 ， 设置为非跟随");
                        handler.removeMessages(11);
                        Message msg = new Message();
                        msg.what = 11;
                        msg.arg1 = 1002;
                        handler.sendMessage(msg);
                        listLoaded = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Any pending message 11 is dropped first, so only the newest mode change is
                // waiting.
                handler.removeMessages(11);
                Message msg = new Message();
                msg.what = 11;
                // If the selected device is off-screen, 1002 is sent at once; otherwise 1001
                // follows after 2000 ms.
                if (isSelectedOutsideView()) {
                    msg.arg1 = 1002;
                    handler.sendMessage(msg);
                    Log.w("wct", "手指离开 ，屏幕外 ，  设置为非跟随");
                } else {
                    msg.arg1 = 1001;
                    handler.sendMessageDelayed(msg, 2000L);
                    Log.w("wct", "手指离开 ，屏幕内 ，  5秒后跟随");
                }
                break;
        }
    }

    public boolean isSelectedOutsideView() {
        // With no selected device this returns false, which counts as inside the view.
        if (currentDevice == null) return false;

        LatLng currentPosition = new LatLng(currentDevice.getLatitude(), currentDevice.getLongitude());

        // 获取屏幕的坐标
        Projection proj = aMap.getProjection();
        LatLngBounds bounds = proj.getVisibleRegion().latLngBounds;
        double dMinLatitude = bounds.southwest.latitude;
        double dMinLongitude = bounds.southwest.longitude;
        double dMaxLatitude = bounds.northeast.latitude;
        double dMaxLongitude = bounds.northeast.longitude;

        // A plain check against the visible region's southwest and northeast corners; true means
        // the device lies outside the visible box.
        return !((currentPosition.longitude >= dMinLongitude && currentPosition.longitude <= dMaxLongitude) && (currentPosition.latitude <= dMaxLatitude && currentPosition.latitude >= dMinLatitude));
    }

    public final void zoomIntoCluster(LatLng position, ClusterDevice cluster) {
        if (aMap != null && aMap.getCameraPosition() != null) {
            // Reads the camera's actual zoom so earlier changes to the field do not build up.
            zoomLevel = aMap.getCameraPosition().zoom;
        }
        // One zoom step, capped at the map's maximum: with a maximum of 20, 10.4 becomes 11.4 and
        // 19.5 becomes 20.
        zoomLevel += 1;
        if (zoomLevel >= aMap.getMaxZoomLevel()) {
            zoomLevel = aMap.getMaxZoomLevel();
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
    }

    public final void moveCameraToRadius(LatLng position, int radius) {
        // 半径（米）换算为该纬度上的经度差
        double radiusAtLatitude = Math.toDegrees(radius / 6.371009E06) / Math.cos(Math.toRadians(position.latitude));
        // The bounds are two points due east and west at the same latitude, so the camera fits a
        // width of twice the radius, with 50 px padding.
        LatLngBounds bounds = new LatLngBounds.Builder().include(new LatLng(position.latitude, position.longitude + radiusAtLatitude))
                .include(new LatLng(position.latitude, position.longitude - radiusAtLatitude))
                .build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    public void setupMap() {
        //通过aMap对象设置定位数据源的监听
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        int myLocation = R.drawable.mylocation;
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(myLocation));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        // An alpha of 0 makes the accuracy circle fill fully transparent.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 100));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(2.0f);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(6);

        myLocationStyle.showMyLocation(true);
        myLocationStyle.anchor(0.5f, 0.5f);
        // The location client is configured here but not started. startLocation in onResume
        // starts it.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationRotateAngle(180);

        // Every map callback is routed to this activity; the camera, tap, load and touch handlers
        // above depend on these registrations.
        aMap.setOnCameraChangeListener(AMainActivity.this);
        aMap.setOnMarkerClickListener(AMainActivity.this);
        aMap.setOnMapClickListener(AMainActivity.this);
        aMap.setOnMapLoadedListener(AMainActivity.this);
        aMap.setOnMapTouchListener(AMainActivity.this);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        aMap.setLocationSource(AMainActivity.this);// 设置定位监听
        // Enabling my-location makes AMap call activate with its listener.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setInfoWindowAdapter(this);

        // The client is built with the application context rather than the activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(AMainActivity.this);

        locationClientOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a fix every 5000 ms while the client is running.
        locationClientOption.setInterval(5000);

        locationClient.setLocationOption(locationClientOption);
    }

    /**
     * Created per run by restartClustering. Cancelling it skips onPostExecute, so results from an
     * outdated run are never applied.
     */
    public class ClusterTask extends AsyncTask<Void, Void, ArrayList<ClusterDevice>> {

        @Override
        public ArrayList<ClusterDevice> doInBackground(Void... params) {
            // Runs off the UI thread and reads deviceList and the map objects. A null list yields
            // null, which updateClusters ignores.
            if (deviceList == null) return null;

            DeviceClusterer clusterer = new DeviceClusterer(AMainActivity.this, getAMap(AMainActivity.this), clusterGridSize, getMapView(AMainActivity.this));
            return clusterer.clusterAmap(deviceList);
        }

        @Override
        public void onPostExecute(ArrayList<ClusterDevice> clusters) {
            // Runs on the UI thread after a successful run and applies the clusters to the map
            // markers.
            updateClusters(clusters);
        }
    }

}
