/*
 * Plays a recorded track back on an AMap map, either jumping to a seek position or advancing frame
 * by frame. onProgressSeek clears the map and replays every point before the seek position in one
 * pass, while onFrameUpdate draws one point, or one interpolated step between two points, per
 * call. Both run under PLAY_LOCK and share state with the parent: playIndex, lastPoint, the
 * mileage and duration totals, and the stay points. They build routePoints into a green polyline
 * and move a car marker whose icon loads asynchronously. As the map's CustomRenderer, the activity
 * also draws trailPoints as circles on every GL frame and keeps the stay-point popup pinned to its
 * coordinate.
 */
package com.quavivio.app.all.ui.history;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.quavivio.app.all.model.bean.TrackPoint;
import com.obrefen.gpsapp.R;

import app.util2.AppUtils;
import app.util2.TimeFormatter;
import app.gps.cache.MarkerIconManager;
import app.gps.core.common.util.AngleUtils;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AMapHistoryActivity extends HistoryParentActivity implements AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnMarkerClickListener, CustomRenderer {

    /**
     * Point list behind the green route polyline. appendTrail adds interpolated positions to it
     * only for the frame being drawn, so between frames it holds only whole track points.
     */
    public ArrayList<LatLng> routePoints = new ArrayList<>();

    /**
     * Read by drawTrail from the render callback while a seek rewrites it; copy-on-write lets that
     * iteration run without taking PLAY_LOCK.
     */
    public CopyOnWriteArrayList<LatLng> trailPoints = new CopyOnWriteArrayList<>();
    public BitmapDescriptor arrowIcon;
    public BitmapDescriptor emptyIcon;
    public BitmapDescriptor dotIcon;
    public MapView mapView = null;
    public AMap aMap = null;
    public Marker carMarker;
    public Polyline routePolyline;
    public Marker tapMarker;

    public static AMap getAMap(AMapHistoryActivity activity) {
        return activity.aMap;
    }

    /**
     * Only a BitmapDescriptor is used; any other icon object is ignored. A live marker just swaps
     * its icon, since moveCarMarker has already set its position and rotation. Otherwise a new
     * marker is created at latLng, centred on the point at zIndex 9, and turned by -angle when
     * AngleUtils.shouldRotate(device) allows.
     */
    private void updateCarIcon(LatLng latLng, int angle, Object object) {
        if (object instanceof BitmapDescriptor) {
            BitmapDescriptor descriptor = (BitmapDescriptor) object;
            if (carMarker != null && !carMarker.isRemoved()) {
                carMarker.setIcon(descriptor);
            } else {
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(descriptor)
                        .draggable(false)
                        .zIndex(9)
                        .anchor(0.5f, 0.5f);
                carMarker = aMap.addMarker(markerOptions);
                if (AngleUtils.shouldRotate(device)) {
                    carMarker.setRotateAngle(-angle);
                }
            }
        }
    }

    /**
     * Registers this activity as the map's click, long-click, marker-click, info-window and
     * custom-render handler. It then sets gesture and control options.
     */
    public final void initMapSettings() {
        aMap.setOnMapLongClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setCustomRenderer(this);
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);  // 隐藏缩放按钮
        settings.setScaleControlsEnabled(true);  // 设置显示比例尺
        settings.setCompassEnabled(false);       // 设置指南针
        settings.setScrollGesturesEnabled(true); // 设置平移
        settings.setZoomGesturesEnabled(true); // 设置缩放
        settings.setTiltGesturesEnabled(true); // 设置地图倾斜手势(俯仰角，3D)
        settings.setRotateGesturesEnabled(false); // 设置旋转手势

        // The device's position is captured here and used by the delayed camera move, which
        // reaches zoom 16 after 300 ms through the handler.
        LatLng latLng = new LatLng(device.getLatitude(), device.getLongitude());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            }
        }, 300L);
    }

    /**
     * The info window is hidden before the marker is removed. The field is nulled so later calls
     * see no marker.
     */
    public final void clearTapMarker() {
        if (tapMarker != null) {
            if (tapMarker.isInfoWindowShown()) {
                tapMarker.hideInfoWindow();
            }
            tapMarker.remove();
            tapMarker = null;
        }
    }

    /**
     * Without a map container there is nothing to host the map, so the activity finishes at once.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (mapLayout == null) {
            finish();
            return;
        }
        mapView = new MapView(this);
        // MapView needs its onCreate call before getMap is used.
        mapView.onCreate(bundle);
        mapLayout.addView(mapView);

        aMap = mapView.getMap();
        // The overlay frame is added after the MapView, so it is drawn above the map. It hosts the
        // stay-point popup.
        overlayLayout = new FrameLayout(this);
        overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapLayout.addView(overlayLayout);
        initMapSettings();

        emptyIcon = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.nothing, null));
        dotIcon = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.dot_view, null));

        // A course of -1 makes updateCarToPoint take its heading from the track point at
        // playIndex. With no track points, nothing is placed.
        updateCarToPoint(new LatLng(device.getLatitude(), device.getLongitude()), -1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Location.distanceBetween writes the distance in metres into distances[0], which is returned
     * as a double.
     */
    @Override
    public double calculateDistance(TrackPoint from, TrackPoint to) {
        float[] distances = new float[1];
        Location.distanceBetween(from.lat, from.lng, to.lat, to.lng, distances);
        return (double) distances[0];
    }

    /**
     * A null point is ignored. Each stay marker carries a Bundle holding the TrackPoint under
     * "TrackPoint", and onMarkerClick reads it back to open the popup.
     */
    @Override
    public void onStayPointAdded(TrackPoint point) {
        if (point != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("TrackPoint", point);
            Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(point.lat, point.lng))
                            .icon(BitmapDescriptorFactory.fromView(createStayMarkerView()))
                            .draggable(false));
            marker.setObject(bundle);
        }
    }

    @Override
    public void onProgressSeek(int progress) {
        // Rebuilds all playback state from scratch up to the seek position, under PLAY_LOCK so
        // onFrameUpdate cannot interleave. Example: progress 50 with 200 points gives playIndex 100,
        // and points 0..98 are replayed.
        synchronized (PLAY_LOCK) {

            mileage = 0;
            stopDuration = 0;
            runDuration = 0;
            stayPoints.clear();
            // This local shadows the field: the local follows every visited point and feeds the
            // text labels, while this.lastPoint stays on the last point kept in the route.
            TrackPoint lastPoint = null;
            routePoints.clear();
            trailPoints.clear();
            this.lastPoint = null;
            trackIndex = 0;
            stayCount = 0;
            // clear removes every marker and polyline, including the car and the route, so
            // routePolyline is nulled and the next draw creates a new one.
            aMap.clear();
            routePolyline = null;

            if (overlayLayout != null) {
                overlayLayout.removeAllViews();
            }

            // The seek percentage is mapped to a 1-based point index. Progress 0 gives index 0,
            // which is raised to playIndex 1. Progress 100 with 200 points gives 200.
            double ratio = (progress + 0.0) / 100 * trackPoints.size();
            int index = (int) ratio;
            playIndex = index <= 0 ? 1 : index;

            if (trackPoints.size() > 0) {
                addStartMarker(trackPoints.get(0));
            }

            // The point at playIndex-1 (0-based) is not replayed; the next
            // onFrameUpdate(playIndex, 0) draws it.
            if (playIndex > 1) {
                List<LatLng> tmpList = new ArrayList<>();
                for (int i = 0; i < playIndex - 1; i++) {
                    TrackPoint trackPoint = trackPoints.get(i);
                    lastPoint = trackPoint;

                    LatLng latLng = new LatLng(trackPoint.lat, trackPoint.lng);
                    // When accumulateSegment returns true the point is skipped entirely: it is not
                    // added to the route, and lastPoint stays on the last kept point.
                    if (this.lastPoint != null && accumulateSegment(this.lastPoint, trackPoint, 0)) {
                        continue;
                    }

                    routePoints.add(latLng);
                    addStayPoint(this.lastPoint, trackPoint);

                    if (isStayPoint(trackPoint)) {
                        tmpList.add(latLng);
                    }

                    accumulateTime(this.lastPoint, trackPoint);
                    this.lastPoint = trackPoint;
                }

                // The labels show the last point visited, even if accumulateSegment skipped it.
                if (lastPoint != null) {
                    distanceText.setText(getString(R.string.label_mileage) + AppUtils.formatMileage(this, mileage));
                    dateTimeText.setText(getString(R.string.label_time_my) + TimeFormatter.formatTimestamp(lastPoint.gpsTime * 1000L));
                    speedInfoText.setText(getString(R.string.label_speed) + formatSpeed(lastPoint.speed));
                }

                trailPoints.addAll(tmpList);
                // drawRoute needs at least two route points; otherwise the map keeps only the
                // start marker.
                drawRoute(routePoints);
            }
        }
    }

    /**
     * index is the 1-based track position and step is the sub-step between that point and the
     * next. Step 0 lands exactly on the point and is the only step that updates labels, markers,
     * stay points and time.
     */
    @Override
    public void onFrameUpdate(int index, int step) {
        synchronized (PLAY_LOCK) {
            // Frames for any index other than playIndex are dropped, for example frames already
            // queued before a seek changed playIndex.
            if (index != playIndex) {
                Log.w("wct", "onFrameUpdate  index != mCurrentIndex   \u8fc7\u6ee4\u6389\uff01\uff01\uff01\uff01");
                return;
            }
            if (mapView != null) {
                // Only indices 1..size are handled; anything else leaves the map unchanged.
                if (trackPoints != null && trackPoints.size() > 0 && index <= trackPoints.size() && index > 0) {
                    TrackPoint trackPoint = trackPoints.get(index - 1);
                    // Progress is the share of points reached, for example index 100 of 200 gives
                    // 50.
                    seekBar.setProgress((int) ((index + 0.0) / trackPoints.size() * 100.0));
                    if (index == 1 && step == 0) {
                        addStartMarker(trackPoint);
                    }
                    // The previous point is trackPoints[index-2], or null for the first point, so
                    // the first point is never passed to accumulateSegment.
                    TrackPoint lastPoint = index > 1 ? trackPoints.get(index - 2) : null;
                    this.lastPoint = lastPoint;
                    // When accumulateSegment returns true, nothing is drawn for this frame. The
                    // end-marker check below still runs.
                    if (lastPoint == null || !accumulateSegment(lastPoint, trackPoint, step)) {
                        if (step == 0) {
                            distanceText.setText(getString(R.string.label_mileage) + AppUtils.formatMileage(this, mileage));
                            dateTimeText.setText(getString(R.string.label_time_my) + TimeFormatter.formatTimestamp(trackPoint.gpsTime * 1000L));
                            speedInfoText.setText(getString(R.string.label_speed) + formatSpeed(trackPoint.speed));
                        }
                        // stepCount is how many frames the gap to the next point is split into,
                        // taken from this point's play interval.
                        int stepCount = getStepCount(getPlayInterval(trackPoint));
                        int angle;
                        LatLng latLng;
                        // Interpolate position and heading between this point and the next one
                        if (index < trackPoints.size() && step > 0) {
                            TrackPoint nextPoint = trackPoints.get(index);
                            // Example: step 2 of stepCount 4 gives fraction 0.5, so the car is
                            // drawn halfway between the two points. The heading is blended by
                            // AngleUtils between the two courses.
                            double fraction = (double) step / stepCount;
                            double lng = trackPoint.lng + (nextPoint.lng - trackPoint.lng) * fraction;
                            angle = AngleUtils.interpolateAngle(trackPoint.course, nextPoint.course, fraction);
                            latLng = new LatLng(trackPoint.lat + (nextPoint.lat - trackPoint.lat) * fraction, lng);
                        } else {
                            // On the last point, or at step 0, the car sits exactly on the track
                            // point with its recorded course.
                            latLng = new LatLng(trackPoint.lat, trackPoint.lng);
                            angle = trackPoint.course;
                        }
                        // Resetting before the increment below keeps trackIndex cycling through
                        // 1..14.
                        if (trackIndex >= 14) {
                            trackIndex = 0;
                        }
                        appendTrail(latLng, angle, step);
                        if (step == 0) {
                            isStayPoint(trackPoint);
                            trackIndex++;
                            addStayPoint(this.lastPoint, trackPoint);
                            // The camera only recentres when the point has left the visible
                            // region, so the view does not jump on every step.
                            if (isOutsideVisibleRegion(latLng)) {
                                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(trackPoint.lat, trackPoint.lng)));
                            }
                        }
                        if (step == 0) {
                            accumulateTime(this.lastPoint, trackPoint);
                            playTimeText.setText(TimeFormatter.formatClock(runDuration));
                        }
                    }
                    if (trackPoints != null) {
                        int size = trackPoints.size();
                        // The end marker is added once, when the last point is reached at step 0.
                        if (index == size && step == 0) {
                            addEndMarker(trackPoints.get(size - 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * An existing car marker moves at once, and its heading follows course when AngleUtils allows.
     * The icon for this track point then loads asynchronously, and updateCarIcon either swaps it
     * in or creates the marker at latLng if none exists.
     */
    public final void moveCarMarker(LatLng latLng, TrackPoint trackPoint, int course) {
        if (carMarker != null && !carMarker.isRemoved()) {
            carMarker.setPosition(latLng);
            if (AngleUtils.shouldRotate(device)) {
                carMarker.setRotateAngle(-course);
            }
        }

        MarkerIconManager.getInstance().loadDeviceIconForPoint(device, trackPoint, new MarkerIconManager.IconCallback() {
            @Override
            public void onIconReady(Object icon) {
                updateCarIcon(latLng, course, icon);
            }
        });
    }

    /**
     * Adds latLng to the route and moves the car to it. Once there are two or more points, the
     * polyline is created, or reused and refreshed with the current list. If there is a single
     * point, only the list grows.
     */
    public final void appendTrail(LatLng latLng, int course, int progressOn100) {
        if (latLng == null) {
            return;
        }

        if (routePoints == null) {
            routePoints = new ArrayList<>();
        }

        if (arrowIcon == null) {
            arrowIcon = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
        }
        routePoints.add(latLng);
        int size = routePoints.size();
        if (size >= 2) {
            updateCarToPoint(routePoints.get(size - 1), course);
            // A missing or hidden polyline is replaced by a new one with the same width, colour
            // and zIndex that drawRoute uses.
            if (routePolyline == null || !routePolyline.isVisible()) {
                routePolyline = aMap.addPolyline(new PolylineOptions()
                        .width(15)
                        .addAll(routePoints)
                        .zIndex(9)
                        .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                        .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
                        .color(Color.argb(255, 55, 201, 131)));
            } else {
                routePolyline.setPoints(routePoints);
            }
        }
        // A positive progress value means latLng is an interpolated step. It is drawn for this
        // frame and then taken out of routePoints, so the list keeps only step-0 points.
        if (progressOn100 > 0) {
            routePoints.remove(latLng);
        }
    }

    /**
     * This clamps the shared playIndex to the track size as a side effect. The track point at
     * playIndex-1 supplies the icon and, when course is -1, the heading. If trackPoints is empty
     * or playIndex is 0, nothing moves.
     */
    public final void updateCarToPoint(LatLng latLng, int course) {
        if (trackPoints.size() > 0) {
            if (playIndex > trackPoints.size()) {
                playIndex = trackPoints.size();
            }
            TrackPoint lastTrackPoint = null;
            if (playIndex > 0) {
                lastTrackPoint = trackPoints.get(playIndex - 1);
            }

            if (lastTrackPoint != null) {
                if (course == -1) {
                    course = lastTrackPoint.course;
                }
                moveCarMarker(latLng, lastTrackPoint, course);
            }
        }
    }

    @Override
    public void showInfoWindow(TrackPoint trackPoint, Bundle bundle, boolean z) {
        if (trackPoint != null && bundle != null) {
            LatLng latLng = new LatLng(trackPoint.lat, trackPoint.lng);
            if (overlayLayout != null) {
                overlayLayout.removeAllViews();
            }

            if (aMap.getProjection() != null && overlayLayout != null) {
                Point anchorPoint = aMap.getProjection().toScreenLocation(latLng);
                popupView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                overlayLayout.addView(popupView);
                popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredWidth = popupView.getMeasuredWidth();
                int measuredHeight = popupView.getMeasuredHeight();

                int gap = DensityUtil.dpToPx(this, 12.0F);
                popupView.setX(anchorPoint.x - measuredWidth / 2);
                popupView.setY(anchorPoint.y - measuredHeight - gap);
                popupView.setTag(trackPoint);

                if (z) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_up);
                    popupView.startAnimation(animation);

                }
            }
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = null;
        Bundle bundle = (Bundle) marker.getObject();
        if (bundle != null) {
            String type = bundle.getString("type");
            if (type != null && type.equals("overlay_staypoint")) {
                view = popupView;
            }
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void OnMapReferencechanged() {

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // A RemoteException from drawing the trail is swallowed, so the popup update below
            // still runs on every frame.
            drawTrail(gl);
        } catch (RemoteException e) {
        }

        // Re-anchors the popup on every frame with the same centring formula, so it follows its
        // point while the map pans or zooms. Frames are drawn on the GL thread, so the popup is
        // moved through the handler, on the UI thread that shows and removes it.
        handler.post(() -> {
            if (popupView != null) {
                TrackPoint tag = (TrackPoint) popupView.getTag();
                if (tag != null) {
                    LatLng latLng = new LatLng(tag.lat, tag.lng);
                    if (aMap.getProjection() != null) {
                        Point anchorPoint = aMap.getProjection().toScreenLocation(latLng);
                        int measuredWidth = popupView.getMeasuredWidth();
                        int measuredHeight = popupView.getMeasuredHeight();

                        int gap = DensityUtil.dpToPx(this, 12.0F);
                        popupView.setX(anchorPoint.x - measuredWidth / 2);
                        popupView.setY(anchorPoint.y - measuredHeight - gap);
                    }
                }
            }
        });
    }

    /**
     * Runs on the GL thread. It converts a 10 px width to OpenGL units once, then draws each trail
     * point as a purple circle through drawCircle. Copy-on-write iteration lets a seek replace the
     * list meanwhile.
     */
    public void drawTrail(GL10 gl) throws RemoteException {
        if (trailPoints != null && aMap != null) {
            Projection projection = aMap.getProjection();
            int widthPixels = 10;
            float widthOpenGl = projection.toOpenGLWidth(widthPixels);
            for (LatLng location : trailPoints) {
                PointF glPoint = projection.toOpenGLLocation(location);
                drawCircle(gl, Color.argb(255, 128, 0, 128), glPoint, widthOpenGl);
            }
        }
    }

    @Override
    public void onResume() {
        // The MapView receives resume before the parent, and pause also before the parent,
        // matching its own lifecycle.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Map overlays are cleared and the polyline reference dropped before the MapView is
        // destroyed.
        if (aMap != null) {
            aMap.clear();
            routePolyline = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Replaces the whole route with a new polyline through latLngs in one call. Fewer than two
     * points do nothing. The car moves to the last point, with its heading taken from the track
     * point at playIndex.
     */
    public final void drawRoute(List<LatLng> latLngs) {
        if (latLngs == null || latLngs.size() < 2) {
            return;
        }
        int size = latLngs.size();
        updateCarToPoint(latLngs.get(size - 1), -1);

        if (routePolyline != null) {
            routePolyline.remove();
        }
        if (arrowIcon == null) {
            arrowIcon = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
        }
        routePolyline = aMap.addPolyline(new PolylineOptions()
                .width(15)
                .addAll(latLngs)
                .zIndex(9)
                .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
                .color(Color.argb(255, 55, 201, 131)));
    }

    /**
     * Start and end markers carry no Bundle, so clicking them is ignored by onMarkerClick.
     */
    public void addEndMarker(TrackPoint trackPoint) {
        aMap.addMarker(new MarkerOptions().position(new LatLng(trackPoint.lat, trackPoint.lng))
                .icon(BitmapDescriptorFactory.fromView(createEndMarkerView())));
    }

    public void addStartMarker(TrackPoint trackPoint) {
        aMap.addMarker(new MarkerOptions().position(new LatLng(trackPoint.lat, trackPoint.lng))
                .icon(BitmapDescriptorFactory.fromView(createStartMarkerView())));
    }

    /**
     * A tap on empty map closes the tap marker and the popup and clears the selected stay point.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        clearTapMarker();
        if (overlayLayout != null) {
            overlayLayout.removeAllViews();
        }

        currentStayPoint = null;
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    /**
     * Only markers whose Bundle holds a TrackPoint open the stay popup. Returning true reports
     * every marker click as handled to the SDK, including clicks that do nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        Bundle bundle = (Bundle) marker.getObject();
        if (bundle != null) {
            TrackPoint trackPoint = (TrackPoint) bundle.getSerializable("TrackPoint");
            if (trackPoint != null) {
                currentStayPoint = trackPoint;
                showStayPopup(trackPoint, true);
            }
        }
        return true;
    }

    /**
     * Compares the point against the visible bounds, first by longitude, then by latitude. A null
     * point counts as visible.
     */
    public final boolean isOutsideVisibleRegion(LatLng latLng) {
        if (latLng == null) {
            return false;
        }
        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        if (latLng.longitude < latLngBounds.southwest.longitude
                || latLng.longitude > latLngBounds.northeast.longitude) {
            return true;
        } else if (latLng.latitude > latLngBounds.northeast.latitude
                || latLng.latitude < latLngBounds.southwest.latitude) {
            return true;
        }

        return false;

    }

    @Override
    public void resetData() {
        routePoints.clear();
        trailPoints.clear();
        if (aMap != null) {
            aMap.clear();
            routePolyline = null;
        }
        if (overlayLayout != null){
            overlayLayout.removeAllViews();
        }

        super.resetData();
    }
}
