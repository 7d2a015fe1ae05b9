/*
 * Animates a single AMap marker along a recorded track so that recorded device time plays back at
 * a fixed frame rate. setTrack copies the coordinates and their positions, works out each
 * segment's length in meters and its duration from the device timestamps, and places or creates
 * the marker at the first point. start submits a MoveTask to a small thread pool. The task walks
 * the segments, advancing 3000 ms of recorded time per frame, moving and rotating the marker
 * through interpolatePoint and reporting progress to the MoveListener. The state field, the
 * stopRequested flag and the lock object are shared between the caller's thread and the task, and
 * they decide when the task pauses or ends; setTrack must come before start, and destroy releases
 * the pool, the icon and the marker.
 */
package com.obrefen.gpsapp.ui.actmap.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

import app.device.model.Position;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 平滑移动的marker类
 */
public class MySmoothMoveMarker {

    /**
     * Wall-clock milliseconds per frame before dividing by speed; at speed 1 each 3000 ms slice of
     * recorded time is shown for 20 ms, so playback runs 150 times faster than recorded.
     */
    public long frameDuration = 20;

    public Marker marker;

    // marker 移动的距离
    public double totalDistance;
    /**
     * Track coordinates, index-aligned with trackPoints; segment i runs from points[i] to
     * points[i+1].
     */
    public LinkedList<LatLng> points;

    /**
     * Sum of all segment durations in milliseconds of device time; it is the divisor for the
     * progress rate and for seekToDistance.
     */
    public long totalTime;

    public AMap map;

    public ExecutorService executor;

    public BitmapDescriptor icon;

    // 指定在第几段移动
    public int segmentIndex;

    /**
     * Length in meters of each segment, one entry fewer than points.
     */
    public LinkedList<Double> segmentDistances;

    /**
     * Duration of each segment in milliseconds, taken as the difference of consecutive device
     * timestamps.
     */
    public LinkedList<Long> segmentTimes;

    /**
     * Offset in milliseconds into segment segmentIndex, set by seekToDistance; MoveTask skips
     * whole 3000 ms slices of it once and then clears it.
     */
    public long remainderTime = 0;

    /**
     * Guards the track lists while setTrack rewrites them and while MoveTask reads them or moves
     * the marker each frame.
     */
    public Object lock = new Object();

    // 设置真实轨迹
    public LinkedList<Position> trackPoints = new LinkedList<>();

    // smoothMarker的播放速度
    public float speed;

    public MoveListener moveListener;

    // marker是否需要重新设置icon
    public boolean pendingIcon = false;

    /**
     * Set to end the running MoveTask; it is checked before each segment and each frame, and
     * cleared when a new task starts.
     */
    public AtomicBoolean stopRequested = new AtomicBoolean(false);

    /**
     * INIT before a run or after stopAnimation, RUNNING once a task starts, RUN after its first
     * frame, STOP when paused, END after reaching the last point.
     */
    public SmoothState state = SmoothState.INIT;

    public MySmoothMoveMarker(AMap amap) {
        segmentDistances = new LinkedList<>();
        segmentTimes = new LinkedList<>();
        totalTime = 0;
        remainderTime = 0;
        points = new LinkedList<>();
        map = amap;
        totalDistance = 0;
        // One core thread, at most two, with a SynchronousQueue that holds nothing: a task
        // submitted while two are running is rejected instead of queued.
        executor = new ThreadPoolExecutor(1, 2, 5,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), (Runnable r) -> {
            return new Thread(r, "MoveSmoothThread");
        });
        segmentIndex = 0;
    }

    public final void stopAnimation() {
        try {
            // Only a running or paused animation needs stopping; in any other state the call does
            // nothing.
            if (state == SmoothState.RUN || state == SmoothState.STOP) {
                //取消当前的任务
                stopRequested.set(true);
                // The pool is not shut down here, so this just waits up to one frame plus 20 ms,
                // giving the task time to see the flag at its next check.
                executor.awaitTermination(frameDuration + 20, TimeUnit.MILLISECONDS);
                if (marker != null)
                    marker.setAnimation(null);
                state = SmoothState.INIT;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public enum SmoothState {
        INIT, RUNNING, RUN, STOP, END
    }

    /**
     * 开启平滑移动过程
     */
    public class MoveTask implements Runnable {
        @Override
        public void run() {
            try {
                // Starting 100000 ms in the past makes the first frame report to the listener.
                long lastTime = System.currentTimeMillis() - 100000;
                state = SmoothState.RUNNING;

                //重置
                stopRequested.set(false);

                double moveDistance = 0;
                long moveTime = 0;
                // On resuming after a pause or seek, the distance and time already covered by
                // earlier segments are recovered so that the reported totals stay cumulative.
                for (int j = 0; j < segmentIndex; j++) {
                    moveDistance += segmentDistances.get(j);
                    moveTime += segmentTimes.get(j);
                }
                while (!stopRequested.get() && segmentIndex <= points.size() - 2) {
                    long sgt;
                    double segDistance;
                    long startTime;
                    synchronized (lock) {
                        if (stopRequested.get()) {
                            return;
                        }
                        // Rechecked under the lock because setTrack may have replaced the lists
                        // since the loop condition was read.
                        if (segmentIndex > points.size() - 2) {
                            break;
                        }
                        final int is = points.size() - 1;
                        sgt = segmentTimes.get(segmentIndex);
                        segDistance = segmentDistances.get(segmentIndex);
                        startTime = trackPoints.get(segmentIndex).getDeviceTime().getTime();
                    }
                    // d counts 3000 ms slices of recorded time in this segment and s is meters per
                    // slice; for example, a 7500 ms, 100 m segment gives d = 2.5 and s = 40.
                    float d = 1.0f * sgt / 3000;
                    double s = d == 0 ? 0 : segDistance / d;
                    double segmentMoveDistance = 0;

                    long curTime = startTime;
                    if (remainderTime > 0) {
                        // 跳过已经播放过的时间片
                        int skip = (int) (remainderTime / 3000);
                        d -= skip;
                        segmentMoveDistance += skip * s;
                        curTime += skip * 3000L;
                        remainderTime = 0;
                    }
                    do {
                        double realDuration = frameDuration / speed;
                        synchronized (lock) {
                            if (stopRequested.get()) {
                                return;
                            }

                            // A pause ends this task without advancing segmentIndex, so a later
                            // start replays this segment from its beginning unless a seek set
                            // remainderTime.
                            if (state == SmoothState.STOP) {
                                return;
                            }
                            double currentDistance;
                            // A whole slice advances by s, and if only a fraction remains
                            // afterwards, this frame's sleep is shortened by 1 - d. Tracing d =
                            // 2.5: frames leave d at 1.5 and then 0.5 with the sleep halved, and
                            // the else branch adds 0.5·s, ending the segment at exactly its full
                            // length.
                            if (d > 1) {
                                segmentMoveDistance += s;
                                curTime += 3000;
                                d -= 1;
                                currentDistance = moveDistance + segmentMoveDistance;
                                if (d < 1) {
                                    realDuration *= (1 - d);
                                }
                            } else {
                                // Final partial slice: the segment is finished, so its whole
                                // length is added to moveDistance, and d = 0 ends the do-while.
                                segmentMoveDistance += s * d;
                                curTime += (long) (3000 * d);
                                moveDistance += segDistance;
                                currentDistance = moveDistance;
                                d = 0;
                            }
                            long lt = curTime - startTime;
                            // The rate passed is the fraction of this segment's length covered; a
                            // zero-length segment stays at its start point.
                            IPoint point = interpolatePoint(curTime, segDistance == 0 ? 0 : segmentMoveDistance / segDistance);
                            marker.setGeoPoint(point);
                            state = SmoothState.RUN;
                            long currentTime = System.currentTimeMillis();
                            // The listener is throttled to one call per wall-clock second. The
                            // reported distance is kept 0.01 m below the total, so only jumpToEnd
                            // reports the full total, and the rate is elapsed recorded time over
                            // totalTime.
                            if (currentTime - lastTime > 1000) {
                                if (moveListener != null) {
                                    moveListener.onMove(currentDistance >= totalDistance ? totalDistance - 0.01 : currentDistance, curTime, (lt + moveTime) * 1.0 / totalTime);
                                }
                                lastTime = currentTime;
                            }
                        }
                        Thread.sleep((long) realDuration);
                    } while (d > 0);
                    segmentIndex = segmentIndex + 1;
                    moveTime += sgt;
                }
                // Reached when all segments are played or stopRequested was seen at the top of the
                // loop; both cases snap the marker to the last point.
                jumpToEnd();
                state = SmoothState.END;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void resetSegmentIndex() {
        segmentIndex = 0;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        // The previous descriptor is recycled before being replaced, so callers should not reuse
        // it afterwards.
        if (icon != null) {
            icon.recycle();
        }
        icon = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    /**
     * 设置轨迹
     *
     * @param list
     * @param list1
     */
    public void setTrack(List<LatLng> list, List<Position> list1) {
        synchronized (lock) {
            try {
                // Fewer than two points give no segment, so the call returns before anything is
                // changed.
                if (list == null || list.size() < 2)
                    return;
                pauseAnimation();
                points.clear();
                for (LatLng latLng : list) {
                    if (latLng == null) {
                        throw new NullPointerException();
                    }
                    points.add(latLng);
                }
                trackPoints.clear();
                trackPoints.addAll(list1);
                // Each coordinate needs a matching Position for its device time; a size mismatch
                // throws and is caught below.
                if (points.size() != trackPoints.size()) {
                    throw new NullPointerException();
                }
                segmentDistances.clear();
                totalDistance = 0;
                totalTime = 0;
                segmentTimes.clear();
                // For example, device times 0 and 9000 ms give a segment time of 9000, which
                // MoveTask plays as three 3000 ms slices.
                for (int i = 0; i < points.size() - 1; i++) {
                    LatLng s = points.get(i);
                    LatLng e = points.get(i + 1);
                    double distance = AMapUtils.calculateLineDistance(s, e);
                    segmentDistances.add(distance);
                    totalDistance += distance;
                    long stime = trackPoints.get(i).getDeviceTime().getTime();
                    long etime = trackPoints.get(i + 1).getDeviceTime().getTime();
                    totalTime += etime - stime;
                    segmentTimes.add(etime - stime);
                }

                LatLng start = points.get(0);
                if (marker != null) {
                    marker.setPosition(start);
                    updatePendingIcon();
                } else {
                    // With no icon yet, the marker is created without one, and pendingIcon asks
                    // the next setTrack call to apply the icon through updatePendingIcon.
                    if (icon == null) {
                        pendingIcon = true;
                    }
                    MarkerOptions options = new MarkerOptions().belowMaskLayer(true).position(start)
                            .icon(icon).title("").
                                    anchor(0.5f, 0.5f);
                    marker = map.addMarker(options);
                }
                // Called while holding the lock: a task waiting on the lock sees stopRequested
                // once it gets the lock and returns, and the state is left at INIT so the next
                // start begins at segment 0.
                stopAnimation();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * The argument is compared with a fraction of totalTime, so it is progress in recorded time
     * from 0 to 1. For example, with segment times 6000 and 9000 and an argument of 0.6, the first
     * segment gives 0.4, which is not above 0.6, and the second gives 1.0, which is. So
     * segmentIndex becomes 1 and remainderTime 9000 - 6000 = 3000. A value of 1 or more matches no
     * segment and changes nothing.
     */
    public void seekToDistance(double distance) {
        long t = 0;
        for (int i = 0; i <= points.size() - 2; i++) {
            t += segmentTimes.get(i);
            if (t * 1.0 / totalTime > distance) {
                segmentIndex = i;
                remainderTime = (long) (distance * totalTime - (t - segmentTimes.get(i)));
                break;
            }
        }
    }

    public void setSpeed(float newSpeed) {
        speed = newSpeed;
    }

    /**
     * 开始移动
     */
    public void start() {
        // Resuming from a pause keeps segmentIndex, so playback continues from the start of the
        // paused segment, or from a seek position when remainderTime is set.
        if (state == SmoothState.STOP) {
            state = SmoothState.RUN;
            executor.execute(new MoveTask());
        } else if (state == SmoothState.INIT || state == SmoothState.END) {

            if (points.size() < 1) {
                return;
            }

            // A fresh run starts from the first segment; in RUNNING or RUN the call does nothing.
            segmentIndex = 0;
            try {
                executor.execute(new MoveTask());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 暂停移动
     */
    public void pauseAnimation() {
        // Only the state changes here; the task notices STOP at its next frame and exits.
        if (state == SmoothState.RUN) {
            state = SmoothState.STOP;
        }
    }

    public final void jumpToEnd() {
        stopRequested.set(true);
        // The marker goes to the last point, and segmentIndex is left on the last segment (index
        // size - 2, at least 0) so that it stays valid for interpolatePoint.
        segmentIndex = points.size() - 1;
        LatLng endPoint = points.get(segmentIndex);
        segmentIndex = Math.max(--segmentIndex, 0);
        IPoint mapPoint = new IPoint();
        MapProjection.lonlat2Geo(endPoint.longitude, endPoint.latitude, mapPoint);
        if (moveListener != null) {
            // Reports the full distance with a rate of 1.0 and a createTime of 0.
            moveListener.onMove(getTotalDistanceValue(), 0, 1.0);
        }
        marker.setGeoPoint(mapPoint);
    }

    public final void updatePendingIcon() {
        if (pendingIcon) {
            if (icon != null) {
                marker.setIcon(icon);
                pendingIcon = false;
            }
        }
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        try {
            stopAnimation();
            // shutdownNow interrupts a task that is sleeping between frames, so it stops even if
            // the short wait in stopAnimation was not enough.
            executor.shutdownNow();
            if (icon != null) {
                icon.recycle();
            }
            if (marker != null) {
                marker.destroy();
                marker = null;
            }
            synchronized (lock) {
                points.clear();
                segmentDistances.clear();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 计算当前段上按比例插值的点，并更新marker的旋转角度
     */
    public final IPoint interpolatePoint(long time, double rate) {
        // Interpolates between points[segmentIndex] and the next point in projected integer map
        // coordinates, so a rate of 0.5 gives the midpoint of the two projected points.
        int originSegment = segmentIndex;
        LatLng originPoint = points.get(originSegment);
        int targetSegment = originSegment + 1;
        LatLng targetPoint = points.get(targetSegment);
        final IPoint originMapPoint = new IPoint();
        MapProjection.lonlat2Geo(originPoint.longitude, originPoint.latitude, originMapPoint);
        final IPoint targetMapPoint = new IPoint();
        MapProjection.lonlat2Geo(targetPoint.longitude, targetPoint.latitude, targetMapPoint);
        double media = rate;
        int xa = targetMapPoint.x - originMapPoint.x;
        int ya = targetMapPoint.y - originMapPoint.y;
        // The heading is only updated on segments longer than 3 m, while shorter ones keep the
        // previous rotation; the camera bearing is added so the icon follows the track on a
        // rotated map.
        if (AMapUtils.calculateLineDistance(originPoint, targetPoint) > 3) {
            float rotate = computeBearing(originMapPoint, targetMapPoint);
            marker.setRotateAngle(360 - rotate + map.getCameraPosition().bearing);
        }
        return new IPoint((int) (originMapPoint.x + xa * media), (int) (originMapPoint.y + ya * media));
    }

    public final float computeBearing(IPoint from, IPoint target) {
        if (from == null || target == null)
            return 0;
        // The angle is the atan2 of the x difference and the negated y difference, in degrees from
        // -180 to 180: 0 when the target has a smaller y and the same x, and 90 when it lies only
        // at a greater x.
        float r = (float) (Math.atan2((double) target.x - from.x, (double) from.y - target.y) / Math.PI * 180);
        return r;
    }

    public int getCurrentSegment() {
        return segmentIndex;
    }

    public double getTotalDistanceValue() {
        return totalDistance;
    }

    public Marker getMarker() {
        return marker;
    }

    public interface MoveListener {
        /**
         * distance is in meters, createTime is the recorded time in ms of the current position (0
         * from jumpToEnd), and rate is the fraction of totalTime played.
         */
        void onMove(double distance, long createTime, double rate);
    }

}
