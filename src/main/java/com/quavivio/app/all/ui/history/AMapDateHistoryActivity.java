/*
 * Shows a device's position on an AMap map placed into the inherited map layout, with a single
 * marker for the device and a camera that zooms to it. onCreate builds the MapView, configures its
 * gestures and calls showLocation with the inherited device's coordinates; a returned result
 * carrying device data repeats that step. Lifecycle callbacks are forwarded to the MapView, which
 * the map SDK needs in order to draw and release the map.
 */
package com.quavivio.app.all.ui.history;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import app.gps.cache.MarkerIconManager;

public class AMapDateHistoryActivity extends SelectDateHistory2Activity {

	public MapView mapView = null;

	public AMap aMap = null;

	public Marker marker;

	/**
	 * Removes the previous marker first so at most one device marker stays on the map; a result
	 * that is not a BitmapDescriptor is ignored and the old marker stays. The 0.5 anchor centres
	 * the icon on the position.
	 */
	private void onMarkerIconLoaded(LatLng position, Object icon) {
		if (icon instanceof BitmapDescriptor) {
			BitmapDescriptor iconBitmapDescriptor = (BitmapDescriptor) icon;
			if (marker != null) {
				marker.remove();
			}
			MarkerOptions markerOptions = new MarkerOptions().position(position).icon(iconBitmapDescriptor).draggable(false).zIndex(9.F).anchor(0.5F, 0.5F);
			marker = aMap.addMarker(markerOptions);
		}
	}

	private void moveCamera(LatLng position) {
		CameraUpdate msg = CameraUpdateFactory.newLatLngZoom(position, 16.F);
		aMap.animateCamera(msg);
	}

	public final void loadMarkerIcon(LatLng position) {
		MarkerIconManager.getInstance().loadDeviceIcon(device, icon -> onMarkerIconLoaded(position, icon));
	}

	public final void configureUiSettings() {
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setScaleControlsEnabled(true);
		uiSettings.setCompassEnabled(false);
		uiSettings.setScrollGesturesEnabled(true);
		uiSettings.setZoomGesturesEnabled(true);
		uiSettings.setTiltGesturesEnabled(true);
		uiSettings.setRotateGesturesEnabled(false);
	}

	public final void showLocation(LatLng position) {
		loadMarkerIcon(position);
		// The camera move is posted 300 ms later through the map view, independent of the icon
		// load, which may finish before or after it.
		mapView.postDelayed(() -> moveCamera(position), 300l);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (data.hasExtra("device_data")) {
				if (device != null) {
					LatLng target = new LatLng(device.getLatitude(), device.getLongitude());
					showLocation(target);
				}
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView = new MapView(this);
		mapView.onCreate(savedInstanceState);
		mMapLayout.addView(mapView);

		aMap = mapView.getMap();
		configureUiSettings();

		LatLng target = new LatLng(device.getLatitude(), device.getLongitude());
		showLocation(target);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
