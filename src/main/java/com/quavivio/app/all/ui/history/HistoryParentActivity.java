/*
 * Replays a device's recorded track as an abstract base activity. onCreate reads the device and
 * time range from the intent. updateInfoViews resets playback state and calls startLoading, which
 * restarts the play thread through resetData and requests track points from DeviceApi.
 * handleTrackPoints appends the converted points to trackPoints and wakes the play thread, which
 * walks playIndex forward and posts frame messages to handler for the subclass to draw in
 * onFrameUpdate. isPaused, isFinished, playIndex and PLAY_LOCK coordinate that thread with the
 * click, seek-bar and lifecycle callbacks, while subclasses supply distance, drawing, seeking,
 * info windows and stay-point markers.
 */
package com.quavivio.app.all.ui.history;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.model.bean.TrackPoint;
import com.quavivio.app.all.model.bean.TrackPointWithSpeed;
import com.quavivio.app.all.model.bean.TrackPoints;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import app.api.DeviceApi;
import app.gps.cache.DeviceManager;
import app.gps.config.ServerConfig;
import app.ui.base2.BaseActivity;
import app.util.RxSchedulers;
import app.util2.AppUtils;
import app.util2.SharedPrefs;
import app.util2.TimeFormatter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class HistoryParentActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = HistoryParentActivity.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance; updateInfoViews, resetData and onLoadError
     * set it back to 0.
     */
    public static long playTime;
    /**
     * Monitor for the play thread's wait and for each notifyAll that resumes it (new points, play
     * tap, destroy); it also guards the playIndex increment. Being static, all instances share it.
     */
    public static final Object PLAY_LOCK = new Object();
    public TextView popStartTime;
    public TextView popEndTime;
    public TextView popDuration;
    public TextView popAddress, popPosition;
    public TextView devNameText, dateTypeText;
    public View devLayout;
    public RelativeLayout mapLayout;
    public FrameLayout overlayLayout;
    public void loadTrack(long time) {
        // Requests points from time up to the endTime field for the device's IMEI; success goes to
        // handleTrackPoints through onTrackPointsLoaded, failure to onLoadError, and the
        // subscription is handed to addDisposable.
        addDisposable(deviceApi.getTrackPoints(device.getImei(), time, endTime, true, 1000)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onTrackPointsLoaded, this::onLoadError));
    }

    private void onTrackPointsLoaded(TrackPoints points) {
        handleTrackPoints(points);
    }

    private void onLoadError(Throwable throwable) {
        // Hides the indicator that startLoading showed; trackPoints stays empty, so the play
        // thread keeps waiting.
        hideLoading();
        showToast(throwable.getCause() + "," + throwable.getMessage());
        playTime = 0;
    }

    public ImageView playButton;
    public TextView dateTimeText;
    public TextView speedInfoText;
    public TextView distanceText;
    public TextView playTimeText;
    public View popupView;
    public int stayCount;
    public long endTime;
    /**
     * Built without a Looper argument, so it belongs to the thread that creates the activity, the
     * main thread. Message what 1 carries playIndex in arg1 and the sub-step in arg2 and is
     * forwarded to onFrameUpdate; other codes are ignored.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://当前的step
                    onFrameUpdate(msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Body of the play thread: until isFinished it waits on PLAY_LOCK while paused or past the
     * end, otherwise posts frames for the current point and advances playIndex.
     * InterruptedException is swallowed, so an interrupt only cuts short a wait or sleep and the
     * loop goes on while isFinished is false.
     */
    public Runnable playRunnable = new Runnable() {

        @Override
        public void run() {
            while (!isFinished) {
                try {
                    synchronized (PLAY_LOCK) {
                        // Waits while paused or while playIndex exceeds the list size, as right
                        // after resetData when playIndex is 1 and the list is empty; notifyAll
                        // from handleTrackPoints, the play button or onDestroy releases it.
                        if (playIndex > trackPoints.size() || isPaused) {
                            if (currentProgress == 100) {//已经播放完成
                                handler.post(() -> {
                                    updatePlayButton();
                                });
                                frameStep = 0;
                            }
                            PLAY_LOCK.wait();
                        }
                    }
                    // Rechecked after waking, because onDestroy sets isFinished before its
                    // notifyAll and no frame should be posted then.
                    if (!isFinished) {
                        // 当前点与上一个点的路程作为移动的单元
                        if (playIndex > 0) {
                            int step = 0;
                            if (trackPoints != null && playIndex <= trackPoints.size()) {
                                // The point read is trackPoints.get(playIndex - 1), so playIndex 1
                                // selects the element at index 0, while arg1 of each message
                                // carries playIndex itself.
                                int index = playIndex - 1;
                                if (index < 0) {
                                    index = 0;
                                }
                                TrackPoint currPoint = trackPoints.get(index);
                                // When lastPoint is set and currPoint sits at (0,0), one message
                                // with step 0 goes out with no sleep, so the loop moves straight
                                // on.
                                if (null != lastPoint && isEmptyLocation(lastPoint, currPoint)) {//当前点为空坐标时直接发送，不做延时
                                    handler.sendMessage(handler.obtainMessage(1, playIndex, step));
                                } else {
                                    // Splits the point's delay into 20 ms frames. Example:
                                    // speedRank 30 in speedMode 2 gives 120 ms, getStepCount
                                    // returns 6, and six messages with arg2 0 to 5 go out 20 ms
                                    // apart.
                                    int delay = getPlayInterval(currPoint);
                                    step = getStepCount(delay);
                                    if (step > 1) {
                                        // Total time is step × 20 ms, which rounds the delay up:
                                        // 50 ms yields 3 steps and 60 ms. A delay of 20 ms or less
                                        // instead sends one message and sleeps exactly the delay.
                                        for (int i = 0; i < step; i++) {
                                            handler.sendMessage(handler.obtainMessage(1, playIndex, i));
                                            Thread.sleep(20);
                                        }
                                    } else {
                                        handler.sendMessage(handler.obtainMessage(1, playIndex, 0));
                                        Thread.sleep(delay);
                                    }
                                }
                            } else {//如果目前的点超过了总共点的数目，那么防止出现突兀的一个跳跃或者卡呆，则这里直接发送到最后一个
                                handler.sendMessage(handler.obtainMessage(1, playIndex, 0));
                            }
                        }
                    }
                    synchronized (PLAY_LOCK) {
                        // playIndex stops at trackPoints.size(), so after the last point the loop
                        // keeps posting frames for that point until isPaused is set, for example
                        // by the seek bar reaching 100.
                        if (playIndex < trackPoints.size()) {
                            playIndex = playIndex + 1;
                        }
                    }
                } catch (InterruptedException e1) {
                }
            }
        }
    };

    @BindView(R.id.action_bar)
    public MyActionbar mActionbar;


    public Thread playThread;

    /**
     * Volatile because the play thread reads both flags outside PLAY_LOCK; isFinished ends its
     * loop and isPaused makes it wait.
     */
    public volatile boolean isFinished = false;
    public volatile boolean isPaused = false;

    public final int refreshInterval = 60;

    public PowerManager.WakeLock wakeLock;

    public boolean firstResume = true;
    public int stayThreshold = 0;
    @BindView(R.id.speed_txt)
    public TextView speedTxt;

    /**
     * accumulateSegment adds double distances to this int with a compound assignment, which drops
     * the fractional part at each addition.
     */
    public int mileage;


    public SeekBar seekBar;

    /**
     * Last progress seen by the seek-bar listener; 100 means playback ended, which the play thread
     * and play button check.
     */
    public int currentProgress;
    /**
     * Makes the next onProgressChanged act as a user seek even when the change comes from code;
     * the listener clears it.
     */
    public boolean forceSeek;
    public DeviceInfo device;

    /**
     * Written by the play thread; updatePlayButton's neighbours updateInfoViews and resetData put
     * it back to 1.
     */
    public int playIndex;
    public int frameStep;

    public int dateType;
    /**
     * Records which way the speed button last left mode 1; with speedMode it picks the next mode
     * in onClick.
     */
    public int speedModeState = 0;
    public SparseArray<TrackPoint> pointCache = new SparseArray<>();
    public boolean isFlagged = false;
    public long startTime;
    /**
     * Multiplier choice for getPlayInterval: 0 leaves the interval unchanged, 1 doubles it, 2
     * quadruples it, so 0 plays fastest.
     */
    public int speedMode = 1;
    public int trackIndex;
    public TrackPoint lastPoint;
    /**
     * Copy-on-write so the play thread can read size and elements while other code appends or
     * clears without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<TrackPoint> trackPoints = new CopyOnWriteArrayList<>();

    public final void updatePlayButton() {
        playButton.setImageResource(isPaused ? (R.drawable.icon_play) : (R.drawable.icon_pause));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_map);
		
        ButterKnife.bind(this);
        getActivityComponent().injectHistoryParentActivity(this);
        getBarHelper().init();
        // Gap limit in seconds, matching gpsTime: gaps above 600 count as stops in accumulateTime,
        // create a stay point in addStayPoint and are left out of validRunDuration.
        stayThreshold = 600;
        SharedPrefs.init(this);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Acquired in onStart and onResume, and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "all:MyTag");
        readIntentExtras();
        // readIntentExtras finishes only when device_data is present but null; a missing extra
        // leaves device null and is caught here before any view uses it.
        if (device == null) {
            finish();
            return;
        }
        firstResume = true;

        currentProgress = 0;
        forceSeek = false;

        // Order matters: initViews assigns seekBar and the text views that updateInfoViews and
        // resetData use. initSeekBar runs last, so the first resetData's setProgress(0) reaches no
        // listener.
        initViews();

        updateInfoViews();

        initSeekBar();
    }
    
    public final void initViews() {
        mActionbar.setTitleResource(true, R.string.route_playback, 0, 0);

        mapLayout = (RelativeLayout) this.findViewById(R.id.map_relative_layout);
        seekBar = (SeekBar) this.findViewById(R.id.sbar_history);
        dateTimeText = (TextView) this.findViewById(R.id.textViewDateTime);
        speedInfoText = (TextView) this.findViewById(R.id.textViewSpeed);
        distanceText = (TextView) this.findViewById(R.id.textViewDistance);
        playTimeText = (TextView) this.findViewById(R.id.textViewPlayTime);
        playButton = (ImageView) this.findViewById(R.id.iamgeViewPlay);
        playButton.setOnClickListener(this);
		
        devNameText = (TextView) this.findViewById(R.id.dev_name);
        dateTypeText = (TextView) this.findViewById(R.id.textViewDateType);
        devLayout = findViewById(R.id.dev_layout);
        
        this.speedTxt.setOnClickListener(this);
    }

    public final void readIntentExtras() {
        Intent i = getIntent();
        if (i == null) {
            finish();
            return;
        }
        if (i.hasExtra("device_data")) {
            device = (DeviceInfo) i.getSerializableExtra("device_data");
            if (device == null) {
                finish();
                return;
            }
        }
        // startTime stays 0 without the extra and is still sent as the request start.
        if (i.hasExtra("START_TIME")) {
            startTime = i.getLongExtra("START_TIME", 0);
        }
        if (i.hasExtra("END_TIME")) {
             endTime = i.getLongExtra("END_TIME", 0);
            //需要判断当前时间是否超于了endTime
            long curTime = System.currentTimeMillis()/1000;
            // Times are Unix seconds; an endTime later than now is cut to the current second so
            // the request does not reach past now.
            if (endTime>curTime){
                endTime = curTime;
            }
        }
        if(i.hasExtra("DATE_TYPE")) {
            // The default 4 applies only if the extra exists with a non-int type; without
            // DATE_TYPE, dateType stays 0 and the last_week label is shown.
            dateType = i.getIntExtra("DATE_TYPE", 4);
        }
    }

    public final void updateInfoViews() {
        distanceText.setText(getString(R.string.label_mileage) + mileage);
        if (device != null) {
            // Shows device.getRssi() through formatSpeed, which prints nothing for -1; the
            // last-locate time is in seconds and is scaled to milliseconds.
            speedInfoText.setText(getString(R.string.label_speed) + formatSpeed(device.getRssi()));
            dateTimeText.setText(getString(R.string.label_time_my) + TimeFormatter.formatTimestamp(device.getLastLocateTime() * 1000));
            devNameText.setText(device.getLocationStr());
        }
        switch (dateType) {
            case 0:
                dateTypeText.setText(getString(R.string.date_type, getString(R.string.last_week)));
                break;
            case 1:
                dateTypeText.setText(getString(R.string.date_type, getString(R.string.current_week)));
                break;
            case 2:
                dateTypeText.setText(getString(R.string.date_type, getString(R.string.yesterday)));
                break;
            case 3:
                dateTypeText.setText(getString(R.string.date_type, getString(R.string.today)));
                break;
            case 4:
                dateTypeText.setText(getString(R.string.date_type, getString(R.string.newest)));
                break;
            case 5:
                dateTypeText.setText(getString(R.string.date_type, getString(R.string.custom)));
                break;
            default:
                break;
        }
        // Resets playback state so the new play thread starts unpaused at playIndex 1.
        isFinished = false;
        isPaused = false;
        trackIndex = 0;
        stayCount = 0;
        playIndex = 1; // 从第二个点开始播放
        frameStep = 0;
        playTime = 0;

        // Must exist before startLoading, because resetData clears it.
        stayPoints = new ArrayList<TrackPoint>();
        startLoading();
    }

    @Override
    public void onDestroy() {
        // isFinished is set before notifyAll so the woken thread leaves its loop; removing handler
        // messages drops queued frames so onFrameUpdate does not run after destruction, and
        // interrupt cuts short a sleep.
        isFinished = true;
        synchronized (PLAY_LOCK) {
            PLAY_LOCK.notifyAll();
        }
        if (null!=handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (playThread != null) {
            playThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Any pause of the activity pauses playback; only the first onResume unpauses, so later
        // returns wait for a play tap.
        isPaused = true;
        updatePlayButton();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (firstResume) {
            isPaused = false;
            updatePlayButton();
            firstResume = false;
        }
        // Acquired in both onStart and onResume; the isHeld check keeps it from being taken twice.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void startLoading() {
        // Comes first: it clears trackPoints and starts a fresh play thread, which waits until
        // handleTrackPoints fills the list.
        resetData();
        showLoadingWithText(getString(R.string.loading));
        loadTrack(startTime);
    }

    public boolean isStayPoint(TrackPoint point) {
        return (point != null && point.state == -1);
    }

    public final void handleTrackPoints(TrackPoints points) {
        if (points != null && points.positions != null) {
            for (app.device.model.Position p : points.positions) {
                TrackPoint point = new TrackPoint();
                // Fix time goes from milliseconds to seconds, and speed and course are truncated
                // to int. Points built here are plain TrackPoint, so getPlayInterval uses
                // ServerConfig.defaultInterval for them.
                point.gpsTime = p.getFixTime().getTime() / 1000;
                point.lat = p.getLatitude();
                point.lng = p.getLongitude();
                point.speed = (int) p.getSpeed();
                point.course = (int) p.getCourse();
                trackPoints.add(point);
            }
            // Wakes the play thread, which was waiting because playIndex 1 exceeded the empty
            // list's size.
            synchronized (PLAY_LOCK) {
                PLAY_LOCK.notifyAll();
            }
        }
        hideLoading();
        // With no points the thread keeps waiting and playback is marked paused.
        if (trackPoints.size() == 0) {
            showToast(getString(R.string.no_history));
            isPaused = true;
        }
        // 初始化移动时间
        computeMovingTime();
    }

    /**
     * 点击停留点就弹出这个停留点的信息（开始时间、结束时间、停留时长、详细地址）
     *
     * @param point
     */
    public void showStayPopup(TrackPoint point, boolean focus) {
        // Inflates a new popup each call and stores it in popupView and the pop* fields; start and
        // end times are seconds scaled to milliseconds.
        if (point != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.popup_layout_history, null);
            popStartTime = (TextView) popupView.findViewById(R.id.pop_start_time);
            popEndTime = (TextView) popupView.findViewById(R.id.pop_end_time);
            popDuration = (TextView) popupView.findViewById(R.id.pop_name_duration);
            popAddress = (TextView) popupView.findViewById(R.id.pop_address);
            popPosition = (TextView) popupView.findViewById(R.id.pop_name_position);
            // 开始时间
            popStartTime.setText(AppUtils.formatDateTime(point.startTime * 1000L));
            // 结束时间
            popEndTime.setText(AppUtils.formatDateTime(point.endTime * 1000L));
            // 停留时长
            popDuration.setText(this.getString(R.string.stay) + TimeFormatter.formatDuration(this, point.stayTime, 2));
            // A cached address is shown directly; otherwise the placeholder string is shown and
            // validatePoint is called.
            String address = DeviceManager.getInstance().getCachedAddress(point.lng, point.lat);
            if (TextUtils.isEmpty(address)) {
                popAddress.setText(R.string.reverse);
                validatePoint(point);
            } else {
                popAddress.setText(address);
            }
            // The label is the 1-based index of the first stayPoints entry equal to point; with no
            // match it keeps its layout text.
            for (int i = 0; i < stayPoints.size(); i++) {
                TrackPoint p = stayPoints.get(i);
                if (p != null) {
                    if (p.equals(point)) {
                        popPosition.setText("" + (i + 1));
                        break;
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", "overlay_staypoint");
            showInfoWindow(point, bundle, true);
        }
    }

    public ArrayList<TrackPoint> stayPoints;
    public TrackPoint currentStayPoint;
    public long stopDuration, runDuration, validRunDuration;
    public DeviceApi deviceApi;

    public abstract void showInfoWindow(TrackPoint point, Bundle extraData, boolean show);

    public void validatePoint(TrackPoint point) {
        if (point != null) {
            if (point.lat > 0) {
               
            } else if (point.lat == 0) {
            }
        }
    }

    public abstract void onProgressSeek(int progress);

    /**
     * 累计有效的移动时间（时间间隔不超过停留阈值）
     */
    public final void computeMovingTime() {
        // Walks consecutive pairs; pairs whose next point is at (0,0) are skipped, and for the
        // rest gaps up to stayThreshold add to validRunDuration. Example with threshold 600: gaps
        // of 30, 900 and 45 seconds add 75.
        if (trackPoints != null) {
            int size = trackPoints.size();
            for (int i = 1; i < size; i++) {
                TrackPoint prev = trackPoints.get(i - 1);
                TrackPoint next = trackPoints.get(i);
                if (prev != null && next != null) {
                    boolean isSkip = accumulateSegment(prev, next, 0);
                    if (!isSkip) {
                        long time = next.gpsTime - prev.gpsTime;
                        if (time <= stayThreshold) {
                            validRunDuration += time;
                        }
                    }
                }
            }
            // Discards the distance summed during the loop. validRunDuration is not zeroed here;
            // resetData does that before each load.
            mileage = 0;// 移除此点的里程
        }
    }

    public boolean accumulateSegment(TrackPoint prev, TrackPoint next, int markMode) {
        // Distance is computed first in every case; next at exactly (0,0) returns true and adds
        // nothing, otherwise only markMode 0 adds to mileage.
        double distance = calculateDistance(prev, next);
        long time = next.gpsTime - prev.gpsTime;

        // 判断 经纬度是否为 0
        if (next.lat == 0 && next.lng == 0) {
            return true;
        }
        else if (markMode == 0) {
            mileage += distance; // 累计里程（实际里程）
        }
        return false;
    }

    /**
     * 判断下一个点的经纬度是否为空 (0,0)
     *
     * @param prev prev
     * @param next next
     * @return boolean
     */
    public boolean isEmptyLocation(TrackPoint prev, TrackPoint next) {
        // True only when both points are given and next lies at (0,0); prev matters only for the
        // null check.
        if (prev != null && next != null) {
            double distance = calculateDistance(prev, next);
            long time = next.gpsTime - prev.gpsTime;
            boolean isForward = time > 0;
            // 判断 经纬度是否为 0
            if (next.lat == 0 && next.lng == 0) {
                return true;
            }
        }
        return false;
    }


    public void accumulateTime(TrackPoint prev, TrackPoint point) {// 累计时间
        // Each gap goes to one total: with threshold 600, a 700 s gap adds to stopDuration and a
        // 600 s gap to runDuration.
        if (prev != null && point != null) {
            long time = point.gpsTime - prev.gpsTime;
            if (time > stayThreshold) {
                stopDuration += time;
            } else {
                runDuration += time;
            }
        }
    }

    /**
     * 历史记录中的停留点
     *
     * @param prev prev
     * @param p p
     */
    public void addStayPoint(TrackPoint prev, TrackPoint p) {
        // p must be non-null whenever prev is set. A stay spans prev's time to p's and takes p's
        // position: prev 1000 and p 1700 give stayTime 700, above 600, so it is stored and passed
        // to onStayPointAdded.
        if (prev != null) {
            long d = p.gpsTime - prev.gpsTime;
            if (d > stayThreshold) {
                // 添加停留点
                TrackPoint stay = new TrackPoint();
                stay.startTime = prev.gpsTime;
                stay.endTime = p.gpsTime;
                stay.stayTime = stay.endTime - stay.startTime;
                stay.lat = p.lat;
                stay.lng = p.lng;
                stayPoints.add(stay);
                onStayPointAdded(stay);
            }
        }
    }

    public abstract void onStayPointAdded(TrackPoint stay);

    /**
     * 返回地图上开始点的标记视图
     *
     * @return View
     */
    public View createStartMarkerView() {
        View view=View.inflate(this, R.layout.history_start_marker_layout, null);
        return view;
    }

    /**
     * 返回地图上停留点的标记视图
     *
     * @return View
     */
    public View createStayMarkerView() {
        final View view= View.inflate(this, R.layout.history_stay_marker_layout, null);
        TextView tv = view.findViewById(R.id.history_stay_num);

        // stayCount grows on every call, so markers are numbered in creation order and restart
        // after a reset. Font shrinks with digits: 1 to 9 use 14, 10 to 99 use 13, 100 and up 12.
        stayCount++;
        int textSize;
        int len = String.valueOf(stayCount).length();
        if (len <= 1) {
            textSize = 14;
        } else if (len <= 2) {
            textSize = 13;
        } else {
            textSize = 12;
        }
        tv.setTextSize(textSize);
        tv.setText(String.valueOf(stayCount));
        return view;
    }

    public View createEndMarkerView() {
        View view=View.inflate(this, R.layout.history_end_marker_layout, null);
        return view;
    }

    /**
     * 用 10 个顶点的三角扇画一个实心圆
     */
    public void drawCircle(GL10 gl, int color, PointF center, float radius) {
        // Skips a zero radius or missing center. The ten vertices lie on the circle around center,
        // and as a triangle fan they fill a ten-sided polygon.
        if (radius != 0.0F && center != null) {
            float[] vertices = new float[20];
            for (int i = 0; i < 10; i++) {
                int index = i * 2;
                double angle = i * 0.6283185307179586;
                vertices[index] = (float) Math.cos(angle) * radius + center.x;
                vertices[index + 1] = (float) Math.sin(angle) * radius + center.y;
            }
            FloatBuffer buffer = makeFloatBuffer(vertices);
            // Push and pop keep the caller's matrix, and the vertex-array state is enabled only
            // for this draw.
            gl.glPushMatrix();
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            // Channels are scaled from 0..255 to the 0..1 floats glColor4f takes.
            float red = Color.red(color) / 255.0F;
            float green = Color.green(color) / 255.0F;
            float blue = Color.blue(color) / 255.0F;
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer);
            gl.glColor4f(red, green, blue, Color.alpha(color) / 255.0F);
            gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 10);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glPopMatrix();
            gl.glFlush();
        }
    }

    public final FloatBuffer makeFloatBuffer(float[] values) {
        // Four bytes per float in a direct buffer with native byte order, as GL reads vertex data
        // from native memory; the position is rewound after put so reading starts at the first
        // vertex.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(values);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }

    public int getPlayInterval(TrackPoint pp) {
        // Base is ServerConfig.defaultInterval, or speedRank for a TrackPointWithSpeed, then
        // scaled by speedMode: base 25 gives 25 in mode 0, 50 in mode 1, 100 in mode 2. The play
        // thread treats it as milliseconds.
        int res = ServerConfig.defaultInterval;
        if (pp instanceof TrackPointWithSpeed) {
            TrackPointWithSpeed pos = (TrackPointWithSpeed) pp;
            res = pos.speedRank;
        }
        switch (speedMode)
        {
            case 1:
                res = res * 2;
                break;
            case 2:
                res = res * 4;
                break;
            default:
                break;
        }
        return res;
    }
    
    /**
     * 按每 20 毫秒一步拆分播放间隔
     * @param interval
     * @return
     */
    public int getStepCount(int interval) {
        // Ceiling division by 20: 100 gives 5, 101 gives 6, and 20 or less, including 0 or
        // negative, gives 1.
        int count = 1;
        if (interval > 20) {
            count = (interval + 20 - 1) / 20;
        }
        return count;
    }
    
    public abstract double calculateDistance(TrackPoint prev, TrackPoint point);

  
    public abstract void onFrameUpdate(int index1,int index2);


    public static String formatSpeed(int speed) {
        // -1 yields an empty string instead of a speed.
        if (speed == -1) {
            return "";
        } else {
            return speed + " km/h";
        }
    }

    /**
     * 重置所有数据并重新启动播放线程
     */
    public void resetData() {
        // Clears points, stay points and totals, then replaces the play thread: the old one is
        // interrupted and dropped from playThread before a new one starts.
        lastPoint = null;
        trackPoints.clear();
        stayPoints.clear();
        trackIndex = 0;
        stayCount = 0;
        mileage = 0;
        stopDuration = 0;
        runDuration = 0;
        validRunDuration = 0;
        playIndex = 1;// 从第二个密集点开始
        frameStep = 0;

        // On later reloads the listener sees fromUser false, so it only records progress 0.
        seekBar.setProgress(0);
        playTime = 0;
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }

        playThread = new Thread(playRunnable);
        playThread.start();
        Log.w("xyz","resetData新起线程:"+playThread.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iamgeViewPlay:
                // Tapping play while paused at 100 restarts from the start: forceSeek makes the
                // listener call onProgressSeek(0). notifyAll then wakes the thread; tapping while
                // playing only sets isPaused, seen on the thread's next pass.
                if (isPaused) {
                    if (currentProgress == 100) {
                        forceSeek = true;
                        seekBar.setProgress(0);
                        frameStep=0;
                    }
                    isPaused = false;
                    synchronized (PLAY_LOCK) {
                        PLAY_LOCK.notifyAll();
                    }
                } else {
                    isPaused = true;
                }
                updatePlayButton();
                break;
            case R.id.speed_txt:
                // Taps cycle speedMode 1, 0, 1, 2, 1 with speedModeState 0, 1, 2, 1, 0, so the
                // interval multiplier runs 2, 1, 2, 4, 2.
                if (speedMode == 1) {
                    if (speedModeState == 0) {//快进
                        speedMode = 0;
                        speedModeState = 1;
                        this.speedTxt.setText(R.string.entries_list_preference_monitor_interval_speed_3);
                    } else {
                        speedModeState = 1;
                        speedMode = 2;
                        this.speedTxt.setText(R.string.entries_list_preference_monitor_interval_speed_1);
                    }

                } else {
                    int previousMode = speedMode;
                    speedMode = 1;
                    if (previousMode == 0) {//慢进
                        speedModeState = 2;
                        this.speedTxt.setText(R.string.entries_list_preference_monitor_interval_speed_2);
                    } else {
                        speedModeState = 0;
                        this.speedTxt.setText(R.string.entries_list_preference_monitor_interval_speed_2);
                    }

                }
                break;

            default:
                break;
        }
    }

    public final void initSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, from code or user, updates currentProgress and 100 pauses
                // playback; only user changes or a forced one reset frameStep and reach
                // onProgressSeek.
                currentProgress = progress;
                if (progress==100){//已播放结束，暂停
                    isPaused = true;
                    updatePlayButton();
                }
                if (fromUser || forceSeek) {
                    forceSeek = false;
                    frameStep = 0;
                    onProgressSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
