/*
 * Plays back a recorded track on a Baidu map inside the inherited mapLayout, with a transparent
 * FrameLayout on top of the map for the stay-point popup. onFrameUpdate is called once per
 * animation frame: interval 0 lands exactly on track point playIndex, and a positive interval
 * draws a point interpolated toward the next one. onProgressSeek rebuilds the route, counters and
 * markers from the first point up to the chosen position. The route polyline, the car marker and
 * pathPoints are shared between these paths, and the seek and frame paths run while holding
 * PLAY_LOCK. The popup is placed by projecting its track point to screen coordinates and is placed
 * again whenever the map moves.
 */
package com.quavivio.app.all.ui.history;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quavivio.app.all.model.bean.TrackPoint;
import com.obrefen.gpsapp.R;

import app.gps.core.common.util.AngleUtils;
import app.util.DensityUtil;
import app.util2.AppUtils;
import app.util2.TimeFormatter;
import app.gps.cache.MarkerIconManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the map's click, long-click, status-change and marker-click listener in
 * initMap; the long-click, POI and status-change-start callbacks do nothing.
 */
public class BMapHistoryActivity extends HistoryParentActivity implements BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    /**
     * Route vertices in drawing order; it holds only real track points between frames, because
     * interpolated points are removed again right after each frame is drawn.
     */
    public ArrayList<LatLng> pathPoints = new ArrayList<>();
    public MapView mapView = null;
    public BaiduMap baiduMap = null;
    public Polyline routeLine;
    /**
     * Created asynchronously in the icon callback of updateMarker, so it can still be null for a
     * short time after the first move.
     */
    public Marker carMarker;
    public MapStatus lastMapStatus;
    public LatLng currentPosition;
    /**
     * Loaded lazily from assets the first time a route is drawn and then shared by appendPoint and
     * drawRoute.
     */
    public BitmapDescriptor arrowTexture;
    public BitmapDescriptor startIcon;
    public BitmapDescriptor endIcon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the inherited mapLayout there is nowhere to attach the map, so the activity
        // closes instead of failing on a null layout.
        super.onCreate(savedInstanceState);
        if (mapLayout == null) {
            finish();
            return;
        }

        // 初始化地图
        mapView = new MapView(this);
        // The map is added before overlayLayout, so the overlay is drawn above it and popups
        // appear over the map.
        mapLayout.addView(mapView);
        baiduMap = mapView.getMap();

        // 创建覆盖层
        overlayLayout = new FrameLayout(this);
        overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        mapLayout.addView(overlayLayout);

        initMap();
        // Passing -1 makes the car face the course of the current track point; moveCarTo returns
        // at once when there are no track points.
        moveCarTo( new LatLng(device.getLatitude(),device.getLongitude()),-1);
    }

    /**
     * Centres the map on the device at zoom 17 with an animation and locks the map to a flat,
     * north-up view by disabling tilt, rotation and the compass.
     */
    public final void initMap() {
        LatLng targetPoint = new LatLng(device.getLatitude(),device.getLongitude());

        // 添加比例尺
        mapView.showScaleControl(true);
        // 隐藏缩放控件
        mapView.showZoomControls(false);
        // 调整地图中心点
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder()
                        .zoom(17)
                        .target(targetPoint)
                        .build()
        ));

        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapLongClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);

        // 设置地图ui
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);//禁用俯视
        uiSettings.setRotateGesturesEnabled(false);//禁用旋转手势
        uiSettings.setCompassEnabled(false);//禁用指南针
    }

    @Override
    public double calculateDistance(TrackPoint prev, TrackPoint current) {
        if (prev != null && current != null) {
            LatLng prevLatLng = new LatLng(prev.lat, prev.lng);
            LatLng currentLatLng = new LatLng(current.lat, current.lng);
            return DistanceUtil.getDistance(prevLatLng, currentLatLng);
        }
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Wakes one thread waiting on PLAY_LOCK before the map is torn down.
        synchronized (PLAY_LOCK) {
            PLAY_LOCK.notify();
        }
        // Overlays and the route reference are dropped before mapView.onDestroy so that nothing
        // uses the map after it is destroyed; super.onDestroy runs last.
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
            routeLine = null;
        }
        if (startIcon != null) {
            startIcon.recycle();
            startIcon = null;
        }
        if (endIcon != null){
            endIcon.recycle();
            endIcon = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The MapView must receive the activity's resume and pause calls to start and stop its own
        // rendering.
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
    public void onMapClick(LatLng latLng) {
        // 隐藏所有覆盖层
        baiduMap.hideInfoWindow();
        if (overlayLayout != null) {
            overlayLayout.removeAllViews();
        }
        // 清除当前选中的轨迹点
        currentStayPoint = null;
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Posting defers the move until the current callback returns, so the popup follows the map
        // on every status change during a pan or zoom.
        handler.post(this::updateInfoWindowPosition);
    }

    /**
     * Uses the TrackPoint stored as the popup's tag by showInfoWindow and its last measured size.
     * Example: screen point (500, 800), size 200×100 and 12dp = 36px gives x = 400 and y = 664, so
     * the popup is centred above the point with its bottom 12dp above it.
     */
    private void updateInfoWindowPosition() {
        if (popupView != null) {
            TrackPoint point = (TrackPoint) popupView.getTag();
            if (point != null) {
                LatLng latLng = new LatLng(point.lat, point.lng);
                if ( baiduMap.getProjection() != null) {
                    Point screenPoint = baiduMap.getProjection().toScreenLocation( latLng);
                    int width = popupView.getMeasuredWidth();
                    int height = popupView.getMeasuredHeight();
                    popupView.setX(screenPoint.x - width / 2);
                    popupView.setY(screenPoint.y - height - DensityUtil.dpToPx(this, 12));
                }
            }
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        lastMapStatus =  baiduMap.getMapStatus();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only stay markers carry a "TrackPoint" extra; the start, end and car markers have none,
        // so tapping them does nothing here.
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo != null) {
            TrackPoint point = (TrackPoint) extraInfo.getSerializable("TrackPoint");
            if (point != null) {
                currentStayPoint = point;
                showStayPopup(point, true);
            }
        }
        return false;
    }

    @Override
    public void onProgressSeek(int progress) {
        synchronized (PLAY_LOCK) {
            mileage = 0;
            stopDuration = 0;
            runDuration = 0;
            stayPoints.clear();
            pathPoints.clear();
            this.lastPoint = null;

            trackIndex = 0;
            stayCount = 0;


            // clear removes every overlay, including the polyline, so routeLine is nulled to make
            // the next draw create a new one.
            baiduMap.clear();
            routeLine = null;

            // 移除所有覆盖层
            if (overlayLayout != null) {
                overlayLayout.removeAllViews();
            }

            double ratio = (progress + 0.0) / 100.0;
            // playIndex is 1-based with a minimum of 1. Example: progress 50 with 200 points gives
            // index 100, and the loop replays points 0 to 98; progress 0 gives playIndex 1, the
            // loop is skipped and only the start marker is drawn.
            int index = (int) (ratio * trackPoints.size());
            playIndex = index <= 0 ? 1 : index;

            TrackPoint point = null;

            if (trackPoints.size() > 0) {
                TrackPoint start = trackPoints.get(0);
                addStartMarker(start);
            }
            if (playIndex > 1) {
                for (int i = 0; i < playIndex - 1; i++) {
                    point = trackPoints.get(i);
                    LatLng position = new LatLng(point.lat, point.lng);
                    // A point for which accumulateSegment returns true is left out of the path and
                    // does not become lastPoint, so the next point is compared with the last
                    // kept one.
                    if (this.lastPoint != null && accumulateSegment(this.lastPoint, point, 0)) {
                        Log.w("wct", "回放isShiftPoint!!!");
                        continue;
                    }
                    pathPoints.add(position);
                    // These calls run before lastPoint is updated, so each one sees the previous
                    // kept point and the current point as a pair.
                    addStayPoint(this.lastPoint, point);
                    isStayPoint(point);
                    accumulateTime(this.lastPoint, point);
                    this.lastPoint = point;
                }
                // point is the last point examined by the loop, even if it was skipped as a shift
                // point, so the labels show its time and speed.
                if (point != null) {
                    distanceText.setText(getString(R.string.label_mileage) + AppUtils.formatMileage(this, mileage));
                    dateTimeText.setText(getString(R.string.label_time_my)  + TimeFormatter.formatTimestamp(point.gpsTime * 1000L));
                    speedInfoText.setText(getString(R.string.label_speed)  + formatSpeed(point.speed));
                }
                // The whole rebuilt path is drawn in one call, which also moves the car to its
                // last vertex.
                drawRoute(pathPoints);
            }
        }
    }

    @Override
    public void onFrameUpdate(int progress, int interval) {
        synchronized (PLAY_LOCK) {
            // The field is read once while holding the lock so that the checks and the element
            // reads below all use the same index.
            int playIndex = this.playIndex;
            if (mapView == null || trackPoints == null || trackPoints.size() <= 0 || playIndex > trackPoints.size() || playIndex <= 0) {
                return;
            }

            TrackPoint point = trackPoints.get(playIndex - 1);
            // Updates the seek bar to match the position; e.g. playIndex 50 of 200 gives 25.
            int ratio = (int) ((playIndex + 0.0) / trackPoints.size() * 100.0);
            seekBar.setProgress(ratio);

            // The start marker is added only on the exact frame of the first point, not on its
            // interpolated frames.
            if (playIndex == 1 && interval == 0) {
                addStartMarker(point);
            }

            TrackPoint previousPoint = playIndex > 1 ? trackPoints.get(playIndex - 2) : null;
            // Unlike the seek loop, the previous point here is always the immediately preceding
            // raw point, whether or not it was skipped.
            this.lastPoint = previousPoint;
            if (previousPoint != null && accumulateSegment(previousPoint, point, interval)) {
                Log.w("wct", "播isShiftPoint!!!");
            } else {
                if (interval == 0) {
                    distanceText.setText(getString(R.string.label_mileage) + AppUtils.formatMileage(this, mileage));
                    dateTimeText.setText(getString(R.string.label_time_my) + TimeFormatter.formatTimestamp(point.gpsTime * 1000L));
                    speedInfoText.setText(getString(R.string.label_speed) + formatSpeed(point.speed));
                }

                // frames is the number of steps between this point and the next, and it is the
                // denominator of the interpolation fraction below.
                final int frames = getStepCount(getPlayInterval(point));

                LatLng position;
                int course;
                // The point is interpolated only on an intermediate frame that has a next point.
                // Example: frames 10 and interval 3 give 0.3, so latitude 30.00 moving toward
                // 30.10 is drawn at 30.03, and the course is blended by the same fraction.
                if (playIndex < trackPoints.size() && interval > 0) {
                    TrackPoint curr = trackPoints.get(playIndex);
                    double latDiff = curr.lat - point.lat;
                    double lngDiff = curr.lng - point.lng;
                    double ratioToNext = interval / (double) frames;

                    position = new LatLng(
                            point.lat + latDiff * ratioToNext,
                            point.lng + lngDiff * ratioToNext
                    );
                    course = AngleUtils.interpolateAngle( point.course, curr.course, ratioToNext);
                } else {
                    position = new LatLng(point.lat, point.lng);
                    course = point.course;
                }
                currentPosition = position;

                // Keeps trackIndex between 0 and 14; it wraps to 0 before the increment below.
                if (trackIndex >= 14) trackIndex = 0;

                // On intermediate frames appendPoint draws the point and then removes it, so only
                // the frame with interval 0 leaves a lasting vertex.
                appendPoint(position, course, interval);
                // Stay detection, the index counter and recentring run once per real point, not on
                // each intermediate frame.
                if (interval == 0) {
                    addStayPoint(this.lastPoint, point);
                    isStayPoint(point);
                    trackIndex++;

                    // Despite its name, isInBounds returns true when the position is outside the
                    // visible area, so the map recentres only when the car leaves the screen.
                    if (isInBounds(position)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(position));
                    }
                }

                if (interval == 0) {
                    accumulateTime(this.lastPoint, point);
                    playTimeText.setText(TimeFormatter.formatClock(runDuration));
                }
            }

            // The end marker is added on the exact frame of the last point.
            if (trackPoints != null && playIndex == trackPoints.size() && interval == 0) {
                TrackPoint end = trackPoints.get(playIndex - 1);
                addEndMarker(end);
            }
        }
    }

    /**
     * 位置不在当前地图可视范围内时返回 true
     */
    public final boolean isInBounds(LatLng position) {
        BaiduMap map = baiduMap;
        // Returns false while the map or its status is not yet available, so no recentring is
        // attempted then.
        return map != null && map.getMapStatus() != null && !baiduMap.getMapStatus().bound.contains(position);
    }

    /**
     * 添加路线点
     */
    public final void appendPoint(LatLng point, int course, int interval) {
        // Appends the point, redraws the route once it has at least two vertices, and moves the
        // car to the new end of the route.
        if (point == null) return;

        if (pathPoints == null) {
            pathPoints = new ArrayList<LatLng>();
        }

        pathPoints.add(point);
        if (pathPoints.size() >= 2) {
            moveCarTo(pathPoints.get(pathPoints.size() -1),course);
            // 方向箭头纹理
            if (arrowTexture == null) {
                arrowTexture = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow3.png");
            }
            // The polyline is created once and later updated with setPoints; it is created again
            // after map.clear() or removal has dropped it.
            if (routeLine == null || routeLine.isRemoved()) {
                routeLine = (Polyline) baiduMap.addOverlay(new PolylineOptions().points(pathPoints)
                        .width(14)
                                .customTexture(arrowTexture)
                                .dottedLine(true)
                        .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                        .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound));

            } else {
                routeLine.setPoints(pathPoints);
            }
        }

        // 插值得到的中间点只用于本帧绘制
        if (interval > 0) {
            // Removing the interpolated point keeps the next frame from building on it; that frame
            // appends a new point from the real track point again.
            pathPoints.remove(point);
        }
    }

    /**
     * 绘制路线
     */
    public final void drawRoute(List<LatLng> points) {
        // A polyline needs at least two vertices, so a shorter list draws nothing and leaves the
        // car where it is.
        if (points == null || points.size() < 2) return;
        moveCarTo(points.get(points.size() - 1),-1);
        if (routeLine == null || routeLine.isRemoved()) {
            // 方向箭头纹理
            if (arrowTexture == null) {
                arrowTexture = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow3.png");
            }
            routeLine = (Polyline) baiduMap.addOverlay(new PolylineOptions().points(points)
                    .width(14)
                   .customTexture(arrowTexture)
                    .dottedLine(true)
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound));
        } else {
            routeLine.setPoints(points);
        }
    }

    /**
     * 将车辆标记移动到指定位置
     * @param point 车辆位置
     * @param course 方向角，-1 表示使用当前轨迹点的方向
     */
    public final void moveCarTo(LatLng point, int course) {
        // Clamps playIndex to the list size so the read below stays in range after the end of the
        // track, and uses that point both for the icon and for the default course.
        if (trackPoints.size() == 0) return;

        if (playIndex > trackPoints.size()) {
            playIndex = trackPoints.size();
        }
        TrackPoint curPoint = trackPoints.get(playIndex - 1);
        if (curPoint != null) {
            updateMarker(point, curPoint, course == -1 ? curPoint.course : course);
        }
    }

    /**
     * An existing marker is moved at once and rotated only when AngleUtils.shouldRotate allows it.
     * The icon arrives later through the callback, which either swaps the icon on the live marker
     * or creates a new centred marker at zIndex 9, using the position and course captured when
     * this method was called.
     */
    public final void updateMarker(LatLng latLng, TrackPoint point, int course) {
        if (carMarker == null || carMarker.isRemoved()) {
        }else if(AngleUtils.shouldRotate(device)){
            carMarker.setPosition(latLng);
            // The marker's rotation is the course with its sign reversed.
            carMarker.setRotate(-1*course);
        }else{
            carMarker.setPosition(latLng);
        }
        MarkerIconManager.getInstance().loadDeviceIconForPoint(device, point, new MarkerIconManager.IconCallback() {
            @Override
            public void onIconReady(Object icon) {
                if(icon instanceof BitmapDescriptor){
                    BitmapDescriptor d = (BitmapDescriptor) icon;
                    if (carMarker == null || carMarker.isRemoved()) {
                    }else{
                        if(AngleUtils.shouldRotate(device)){
                        }else{
                        }
                        carMarker.setIcon(d);
                        return;
                    }
                    MarkerOptions markerOptions = null;
                    if(AngleUtils.shouldRotate(device)){
                        markerOptions = new MarkerOptions().position(latLng).icon(d).zIndex(9).draggable(false).rotate(-1*course);
                    }else{
                        markerOptions = new MarkerOptions().position(latLng).icon(d).zIndex(9).draggable(false);
                    }

                    markerOptions.anchor(0.5f, 0.5f);
                    carMarker = (Marker) baiduMap.addOverlay(markerOptions);
                }
            }
        });

    }

    @Override
    public void onStayPointAdded(TrackPoint point) {
        // Stay markers sit at zIndex 10, above the car (9) and below the start and end markers
        // (11). The "TrackPoint" key must match the one read in onMarkerClick.
        if (point != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("TrackPoint",point);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(point.lat,point.lng))
                    .icon(BitmapDescriptorFactory.fromView(createStayMarkerView()))
                    .zIndex(10)
                    .draggable(false)
                    .extraInfo(bundle);
            baiduMap.addOverlay(markerOptions);
        }
    }

    /**
     * 在轨迹点上方显示弹出视图
     */
    @Override
    public void showInfoWindow(TrackPoint point, Bundle position, boolean animate) {
        // If the map projection is not ready, the overlay is left empty and no popup is shown.
        LatLng latLng = new LatLng(point.lat,point.lng);

        // 清空已有覆盖层
        if (overlayLayout != null) {
            // Emptying the overlay also detaches popupView if it was shown before, so addView
            // below does not fail on a view that already has a parent.
            overlayLayout.removeAllViews();
        }
        if (baiduMap.getProjection() != null && overlayLayout != null) {
            Point statusPoint = baiduMap.getProjection().toScreenLocation(latLng);
            // 将popupView添加到覆盖层（而不是地图上）
            popupView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            overlayLayout.addView(popupView);
            // The view is measured with no size limit to get its natural size before any layout
            // pass, so it can be centred right away.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // 计算基于屏幕坐标的位置
            int width = popupView.getMeasuredWidth();
            int y = statusPoint.y - popupView.getMeasuredHeight() - DensityUtil.dpToPx(this, 12);
            int x = statusPoint.x - width / 2;

            // 更新位置
            popupView.setX(x);
            popupView.setY(y);

            // 保存当前点
            popupView.setTag(point);

            // 显示动画
            if (animate) {
                Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.pop_up);
                popupView.startAnimation(fadeIn);
            }
        }
    }

    /**
     * 添加起点标记
     */
    public void addStartMarker(TrackPoint point) {
        // Start and end markers carry no extra info, so onMarkerClick ignores them; at zIndex 11
        // they are drawn above the stay and car markers.
        LatLng startPoint = new LatLng(point.lat, point.lng);

        // 创建并添加起点Marker
        baiduMap.addOverlay(new MarkerOptions()
                .position(startPoint)
                .zIndex(11)
                .icon(BitmapDescriptorFactory.fromView(createStartMarkerView()))
        );
    }

    /**
     * 添加终点标记
     */
    public void addEndMarker(TrackPoint point) {
        LatLng startPoint = new LatLng(point.lat, point.lng);

        // 创建并添加终点Marker
        baiduMap.addOverlay(new MarkerOptions()
                .position(startPoint)
                .zIndex(11)
                .icon(BitmapDescriptorFactory.fromView(createEndMarkerView()))
        );
    }

    @Override
    public void resetData() {
        // Clears the local path, overlays and popup before the parent resets its own state, and
        // nulls routeLine so that the next draw creates a new polyline.
        pathPoints.clear();
        if (baiduMap != null) {
            baiduMap.clear();
            routeLine = null;
        }
        if (overlayLayout != null) {
            overlayLayout.removeAllViews();
        }
        super.resetData();
    }
}
