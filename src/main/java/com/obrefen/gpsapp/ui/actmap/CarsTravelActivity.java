/*
 * Plays back a device's recorded track on an AMap map for a chosen time range, which starts as
 * today. After the first layout, queryToday sets the range and calls queryHistory. Its Rx chain
 * builds parallel coordinate and position lists on a computation thread and hands them to
 * onTrackLoaded on the main thread, which redraws the stops, route, endpoints and a new moving
 * marker. Play, pause and seeking go through togglePlay and the playState field. The marker's move
 * listener feeds updatePlayInfo, which updates the bar, time and speed and resets playback at the
 * route's end. A date-range dialog checks that the end is not before the start, then re-runs the
 * query.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ObservableField;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.quavivio.app.all.widget.MyActionbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.util.MySmoothMoveMarker;

import app.map.util.DateUtil;
import app.util.RxSchedulers;
import app.api.DeviceApi;
import app.user.session.UserSession;
import app.session.SessionManager;
import app.databinding.CarsTravelBinding;
import app.map.MapActivity;
import app.device.model.Position;
import app.device.model.Stop;
import app.device.model.TripReport;
import app.map.util.CoordUtil;
import app.glide.GlideApp;
import ui.datetime.DateTimeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 轨迹回放
 *
 */
@Route(path = "/cartravel/list")
public class CarsTravelActivity extends MapActivity implements View.OnClickListener {

    public ImageView startButton;
    /**
     * Playback state: 0 means stopped or reset, 1 playing, 2 paused. togglePlay handles 3 the same
     * way as 0.
     */
    public int playState = 0;
    public MySmoothMoveMarker moveMarker;
    // 自定义 infoWindow 窗口
    public Marker infoMarker;
    /**
     * Holds the cached info-window view. clearInfoWindow sets it back to null together with
     * infoMarker, so the next info window is inflated again.
     */
    public View infoView;
    // 轨迹路线点坐标集合
    public List<LatLng> routePoints = new ArrayList<>();
    // 轨迹点集合
    public List<Position> trackPoints = new ArrayList<>();
    // Lists built off the UI thread, swapped in by onTrackLoaded
    private List<LatLng> loadedRoutePoints = new ArrayList<>();
    private List<Position> loadedTrackPoints = new ArrayList<>();
    public TextView speedLabel;
    public SeekBar progressBar;
    // 当前时间
    public TextView currentTimeView;
    // 当前速度
    public TextView speedView;
    // 总里程
    public TextView totalDistanceView;
    /**
     * ARouter.getInstance().inject in onCreate fills these fields from the intent extras with the
     * same names. A field stays at its earlier value, initially null, when its extra is absent.
     */
    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;
    @Autowired
    public String deviceAvatar;
    public DeviceApi trackRepository;
    public UserSession trackViewModel;

    public SessionManager mapHelper;

    public ImageView avatarView;
    public TextView changePersonView;

    public LinearLayout dateLayout;
    public TextView userNameView, startTimeView, endTimeView;

    public Date startDate, endDate;
    public CarsTravelBinding binding;

    /**
     * A 1-based index into speedArr, valid from 1 to 10. The default 5 selects speedArr[4], which
     * is 1x.
     */
    public int speedIndex = 5;

    public Handler handler = new Handler();

    /**
     * Posted through handler so that onDestroy can remove it with removeCallbacks before it runs.
     */
    public Runnable playbackRunnable = () -> queryToday();

    /**
     * A zero delay still queues queryToday as a later message instead of running it immediately.
     */
    private void scheduleStart() {
        handler.postDelayed(playbackRunnable, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter injection must come before setModel and initViews, because AvatarHolder and
        // initViews read deviceName and deviceAvatar.
        getActivityComponent().inject(this);
        ARouter.getInstance().inject(this);

        binding = (CarsTravelBinding) DataBindingUtil.setContentView(this, R.layout.activity_cars_travel);
        // AvatarHolder copies deviceAvatar when it is constructed, so it has to be created after
        // injection.
        binding.setModel(new AvatarHolder());


        MyActionbar actionbar = (MyActionbar) findViewById(R.id.myActionbar);
        actionbar.initActionbar(true, "轨迹", 0, 0);

        initViews();
        // The start is deferred to a message posted on the decor view, so queryToday runs after
        // onCreate returns and the views exist.
        getWindow().getDecorView().post(() -> scheduleStart());
    }


    public final void initViews() {
        userNameView = findViewById(R.id.userName);
        changePersonView = findViewById(R.id.changePerson);
        changePersonView.setOnClickListener(view -> ARouter.getInstance().build("/change/person").navigation());

        dateLayout = findViewById(R.id.history2_date_layout);

        dateLayout.setOnClickListener(v -> onDateLayoutClick(v));

        startTimeView = findViewById(R.id.history2_start_time);
        endTimeView = findViewById(R.id.history2_end_time);

        userNameView.setText(deviceName);

        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(this);

        speedLabel = (TextView) findViewById(R.id.playSpeed);
        speedLabel.setOnClickListener(this);

        progressBar = (SeekBar) findViewById(R.id.seekBar);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (moveMarker == null) {
                    return;
                }
                // 拖动进度条的时候，停止轨迹回放
                moveMarker.pauseAnimation();

                // Setting state 2 means the togglePlay in onStopTrackingTouch takes the resume
                // branch and restarts from the new seek point.
                playState = 2;
                startButton.setImageResource(R.drawable.ico_play_big);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (moveMarker == null) {
                    return;
                }
                int progress = seekBar.getProgress();

                // The fraction passed to seekToDistance is kept below 1.0. For example, a bar at
                // 100 seeks to 0.99 of the route distance.
                if (progress >= 100) {
                    progress = 99;
                }

                // 移动moveMarker到指定的距离点
                moveMarker.seekToDistance(progress / 100.0);
                // The state is 2 here, so togglePlay restarts the marker from the seek point and
                // shows the pause icon.
                togglePlay();
            }
        });


        avatarView = findViewById(R.id.icon);

        // An empty or null avatar URL leaves whatever image avatarView already shows.
        if (!TextUtils.isEmpty(deviceAvatar)) {

            GlideApp.with(this).load(deviceAvatar).circleCrop().into(avatarView);
        }

        currentTimeView = (TextView) findViewById(R.id.currentTime);
        speedView = (TextView) findViewById(R.id.speed);
        totalDistanceView = (TextView) findViewById(R.id.total_dis);
    }

    /**
     * getStringExtra returns null for missing keys, so absent extras clear these fields. Only the
     * header is refreshed here; the new deviceImei is used by the next queryHistory call.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        deviceImei = intent.getStringExtra("deviceImei");
        deviceName = intent.getStringExtra("deviceName");
        deviceAvatar = intent.getStringExtra("deviceAvatar");


        userNameView.setText(deviceName);

        if (!TextUtils.isEmpty(deviceAvatar)) {
            GlideApp.with(this).load(deviceAvatar).circleCrop().into(avatarView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // moveMarker is null if no track was ever shown.
        if (moveMarker != null) {
            moveMarker.destroy();
        }

        handler.removeCallbacks(playbackRunnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.start) {
            togglePlay();
        }

        if (v.getId() == R.id.playSpeed) {

            // Each tap moves speedIndex from 1 up to 10, then wraps back to 1. For example, a tap
            // at 10 gives 1, which is 0.1X.
            if (speedIndex >= 10) {
                speedIndex = 1;
                updateSpeedLabel();
                return;
            }

            speedIndex++;
            updateSpeedLabel();
        }
    }

    /**
     * Playback multipliers indexed by speedIndex - 1. The ten entries match speedIndex's range of
     * 1 to 10.
     */
    public float speedArr[] = {0.1f, 0.2f, 0.3f, .5f, 1f, 2f, 3f, 4f, 5f, 6f};

    /**
     * The speed is applied to the marker only when one exists, but the label always updates. Float
     * formatting gives labels such as "0.5X" or "1.0X".
     */
    public final void updateSpeedLabel() {

        if (moveMarker != null) {
            moveMarker.setSpeed(speedArr[speedIndex - 1]);
        }

        speedLabel.setText(speedArr[speedIndex - 1] + "X");
    }

    public final void togglePlay() {
        // An empty route shows a dialog and returns. A non-empty route means onTrackLoaded has
        // already run showTrack, so moveMarker is non-null below.
        if (routePoints.size() < 1) {
            getDialogHelper().showDialog().setTitle2("提示").setMessage("没有轨迹路线").setPositiveButtonRes(R.string.ok, null).show();
            return;
        }
        // Cases 0 and 3 reset the speed to 1x and then fall through into case 2 to start the
        // marker. Case 2 resumes without changing the speed. Case 1 pauses.
        switch (playState) {
            case 0:
            case 3: {
                speedIndex = 5;
                updateSpeedLabel();
            }
            case 2: {
                moveMarker.start();
                playState = 1;
                startButton.setImageResource(R.drawable.ico_pause_big);
                break;
            }
            case 1: {
                moveMarker.pauseAnimation();
                playState = 2;
                startButton.setImageResource(R.drawable.ico_play_big);
            }
        }
    }

    /**
     * The AtomicLong gives the dialog callback a mutable holder for the picked time. The selected
     * start or end Date seeds the dialog, so that Date must already be set.
     */
    public final void pickDate(boolean bStart, final TextView txtTime) {
        final AtomicLong time = new AtomicLong();
        Date d = (bStart ? startDate : endDate);
        time.set(d.getTime());
        DateTimeDialog.create(CarsTravelActivity.this, time.get(), (year, month, dayOfMonth, hourOfDay, minute) -> setDateTime(time, bStart, txtTime, year, month, dayOfMonth, hourOfDay, minute));
    }

    /**
     * Builds today's range from 00:00:00 to 23:59:59 on one Calendar. The second set of fields
     * overwrites the first, so startDate must be read before the fields change.
     */
    public final void queryToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startDate = calendar.getTime();
        String startTime = DateUtil.format(startDate);
        startTimeView.setText(startTime);

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate = calendar.getTime();
        String endTime = DateUtil.format(endDate);
        endTimeView.setText(endTime);

        // The request is issued first, but its result reaches onTrackLoaded through the
        // main-thread scheduler. That happens only after this method has finished the map setup
        // below.
        queryHistory(startDate, endDate);

        inflateMapStub();

        initMap2();
    }

    /**
     * Only the dialog's text view is updated. The activity's startDate and endDate change only
     * when confirmDateRange accepts the range.
     */
    private void setDateTime(AtomicLong time, boolean bStart, final TextView txtTime, int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);

        time.set(cal.getTime().getTime());
        // Start times get :00 seconds and end times get :59 seconds, so a whole picked minute is
        // covered. The result is, for example, "… 18:30:00" for a start and "… 18:30:59" for an
        // end.
        cal.set(Calendar.SECOND, bStart ? 0 : 59);
        cal.set(Calendar.MILLISECOND, bStart ? 0 : 59);
        String dateTime = formatDate(cal.getTime());
        txtTime.setText(dateTime);
    }

    /**
     * 初始化地图
     */
    public final void initMap2() {

        setupUiSettings();
        map.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        // The location refresh interval is given in milliseconds.
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(1);
        map.setMyLocationStyle(myLocationStyle);

        // Tapping empty map hides any open stop info window.
        map.setOnMapClickListener(latLng -> clearInfoWindow(latLng));

        // Returning true handles the click here, and the marker's info window is shown explicitly.
        map.setOnMarkerClickListener(marker -> {
            marker.showInfoWindow();
            return true;
        });
    }

    /**
     * infoView is set only after getInfoView runs, and the adapter sets infoMarker just before
     * that, so infoMarker is non-null whenever this branch runs.
     */
    private void clearInfoWindow(LatLng latLng) {

        if (infoView != null) {
            infoMarker.hideInfoWindow();
            infoMarker = null;
            infoView = null;
        }
    }

    /**
     * Draws the route as a single 30-pixel-wide textured polyline with a gradient.
     */
    public final void drawRoute(List<LatLng> routePoints) {
        PolylineOptions options = new PolylineOptions();
        options.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture)).addAll(routePoints).useGradient(true).width(30f);
        map.addPolyline(options);
    }

    public final String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }


    /**
     * The progress label changes once data arrives. Parsing runs on a computation thread and the
     * result is applied on the main thread. The subscription is registered through addDisposable.
     */
    public final void queryHistory(Date startDate, Date endDate) {
        KProgressHUD hud = getDialogHelper().showProgress("数据获取中...").show();

        String start = DateUtil.formatCompact(startDate);
        String end = DateUtil.formatCompact(endDate);

        addDisposable(trackRepository.getTrackPositions(deviceImei, start, end, true).compose(RxSchedulers.applySchedulers()).doOnNext(trip -> hud.setLabel("数据解析中...")).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).doOnNext(trip -> loadTrackPoints(trip)).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(trip -> onTrackLoaded(trip), e -> onLoadError(e)));
    }

    /**
     * Runs off the UI thread. It writes only the loaded* fields, and onTrackLoaded later swaps
     * them into routePoints and trackPoints on the main thread.
     */
    private void loadTrackPoints(TripReport tripReport) {
        // Fresh lists are filled, so points from an earlier range never mix with new ones.
        List<LatLng> newRoutePoints = new ArrayList<>();
        List<Position> newTrackPoints = new ArrayList<>();
        // The fields point at the new lists before they are filled. A null positions list
        // therefore still leaves empty lists for onTrackLoaded.
        loadedRoutePoints = newRoutePoints;
        loadedTrackPoints = newTrackPoints;

        if (tripReport.positions == null) {
            return;
        }

        for (Position p : tripReport.positions) {

            // A position at exactly 0,0 is dropped from both lists at once. The two lists stay
            // index-aligned, which updatePlayInfo relies on when it looks up trackPoints by
            // segment.
            if (p.getLongitude() == 0 && p.getLatitude() == 0) {
                continue;
            }

            LatLng latLng = CoordUtil.convertPosition(this, p);
            newRoutePoints.add(latLng);
            newTrackPoints.add(p);
        }
    }

    /**
     * Clears the previous range's polyline and markers, then draws the stop markers before the
     * track and the new moving marker.
     */
    private void onTrackLoaded(TripReport tripReport) {
        routePoints = loadedRoutePoints;
        trackPoints = loadedTrackPoints;
        map.clear();
        addStopMarkers(tripReport.stops);
        showTrack(trackPoints, routePoints);
        getDialogHelper().dismissProgress();
    }

    /**
     * Any error in the request or in parsing closes the progress dialog, shows the message and
     * finishes the activity.
     */
    private void onLoadError(Throwable e) {
        getDialogHelper().dismissProgress();
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 展示轨迹
     */
    public final void showTrack(List<Position> positions, List<LatLng> routePoints) {

        // A null position list draws nothing and keeps the current moveMarker.
        if (positions == null) {
            return;
        }
        // 绘制轨迹路线
        drawRoute(routePoints);
        LatLngBounds bounds;
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < routePoints.size(); i++) {
            b.include(routePoints.get(i));
        }
        bounds = b.build();

        // The camera fits every route point, with 100 pixels of padding.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        // Start and finish markers are added only when the route has at least two points.
        if (routePoints.size() > 1) {
            addEndpointMarker(routePoints.get(0), R.drawable.ico_location_start);
            addEndpointMarker(routePoints.get(routePoints.size() - 1), R.drawable.ico_location_finish);
        }

        // The previous marker is destroyed so that only one moving marker and its animation exist
        // at a time.
        if (moveMarker != null) {
            moveMarker.destroy();
        }

        moveMarker = new MySmoothMoveMarker(map);
        // 设置滑动的图标
        moveMarker.setMoveListener((v, d, p) -> postProgress(v, d, p));
        moveMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car_white));

        moveMarker.setTrack(routePoints, positions);

        // The moving car gets no info window, so marker clicks and the info window adapter only
        // act on stop markers.
        if (moveMarker.getMarker() != null) {
            moveMarker.getMarker().setClickable(false);
            moveMarker.getMarker().setInfoWindowEnable(false);
        }

        // The total distance is in metres and is truncated to whole kilometres. For example,
        // 12,850 gives "12公里".
        double total = moveMarker.getTotalDistanceValue();
        totalDistanceView.setText(((int) (total / 1000.0)) + "公里");

        map.setInfoWindowAdapter(infoWindowAdapter);
    }

    public final void addEndpointMarker(LatLng position, int resource) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(position);
        markerOption.visible(true);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resource);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        // The bottom-centre anchor puts the icon's tip on the coordinate. These markers are not
        // clickable.
        markerOption.anchor(0.5f, 1);
        Marker endMarker = map.addMarker(markerOption);
        endMarker.setClickable(false);
    }

    public final void addStopMarkers(List<Stop> stops) {

        if (stops == null) {
            return;
        }

        int count = stops.size();

        for (int i = 0; i < count; i++) {
            addStopMarker(stops.get(i), R.drawable.ico_dot_stop);
        }
    }

    /**
     * The stop's raw GPS coordinate is converted with CoordUtil.convertFromGps before placement.
     * The centred, clickable marker carries the duration as its title and the arrival and
     * departure times as a two-line snippet for getInfoView.
     */
    public final void addStopMarker(Stop stop, int resource) {
        LatLng position = new LatLng(stop.getLatitude(), stop.getLongitude());
        LatLng mapPosition = CoordUtil.convertFromGps(this, position);

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(mapPosition);
        markerOption.visible(true);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resource);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        markerOption.anchor(0.5f, 0.5f);
        Marker marker = map.addMarker(markerOption);

        Date startDate = stop.getStartTime();
        Date endDate = stop.getEndTime();

        marker.setClickable(true);
        marker.setTitle(formatDuration(startDate, endDate));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        String sStartDate = dateFormat.format(startDate);
        String sEndDate = dateFormat.format(endDate);

        marker.setSnippet(new StringBuffer().append("停靠时间：").append(sStartDate).append('\n').append("离开时间：").append(sEndDate).toString());

    }

    /**
     * Splits the difference in milliseconds into days, hours, minutes and seconds. For example,
     * 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, so "停靠1天1小时1分钟1秒". 125,000 ms
     * gives "停靠2分钟5秒".
     */
    public String formatDuration(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
        long second = (((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("停靠");

        if (day > 0) {
            stringBuffer.append(day + "天");
        }

        if (hour > 0) {
            stringBuffer.append(hour + "小时");
        }

        // Days and hours are omitted when they are zero, but minutes and seconds are always
        // appended, even as "0分钟0秒".
        stringBuffer.append(minute + "分钟" + second + "秒");

        return stringBuffer.toString();
    }

    // 自定义 infoWindow 窗口
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        // Both methods store the marker in infoMarker, so clearInfoWindow can hide it, and both
        // return the same filled cached view.
        @Override
        public View getInfoWindow(Marker marker) {
            infoMarker = marker;
            return getInfoView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            infoMarker = marker;
            return getInfoView(marker);
        }
    };

    public final View getInfoView(Marker marker) {
        // The view is inflated once and stays cached until clearInfoWindow sets infoView back to
        // null. It is filled for each marker.
        if (infoView == null) {
            infoView = getLayoutInflater().inflate(R.layout.travel_map_view_info, null);
        }
        TextView title = (TextView) infoView.findViewById(R.id.title);
        String titleStr = marker.getTitle();

        // A marker without a title shows an empty title line.
        if (titleStr == null) {
            titleStr = "";
        }

        title.setText(titleStr);
        TextView status = (TextView) infoView.findViewById(R.id.status);
        status.setText(marker.getSnippet());
        return infoView;
    }

    /**
     * Reaching exactly the total distance fills the bar and resets playback. Otherwise it shows
     * the point's time and the speed of the aligned Position, multiplied by 1.852 (the
     * knots-to-km/h factor) and shown to one decimal place.
     */
    public final void updatePlayInfo(double distance, long timestamp, double percent) {

        if (distance == moveMarker.getTotalDistanceValue()) {
            progressBar.setProgress(100);
            resetPlayback();
            return;
        }

        // A segment index is valid in trackPoints because loadTrackPoints keeps that list aligned
        // with routePoints, which the marker follows.
        int segmentIndex = moveMarker.getCurrentSegment();
        Position p = null;
        if (segmentIndex >= 0) {
            p = trackPoints.get(segmentIndex);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

        // The bar percentage is truncated, so a percent value of 0.456 sets the bar to 45.
        progressBar.setProgress((int) (percent * 100));
        Date date = new Date(timestamp);
        // 对时间格式化，更新时间View
        String time = simpleDateFormat.format(date);
        currentTimeView.setText(time);
        // 对速度格式化，更新速度View
        String speed = String.format("%.1f", p.getSpeed() * 1.852) + " " + getString(R.string.user_kmh);

        speedView.setText(speed);
    }

    /**
     * runOnUiThread runs the update immediately when already on the UI thread and posts it
     * otherwise, because updatePlayInfo touches views.
     */
    private void postProgress(final double distance, final long date, final double percent) {
        runOnUiThread(() -> updateProgress(distance,date,percent));
    }


    private void updateProgress(double distance, long date, double percent) {
        updatePlayInfo(distance, date, percent);
    }

    /**
     * Setting the state to 0 makes the next togglePlay reset the speed to 1x before starting again
     * from the first segment.
     */
    public final void resetPlayback() {
        if (moveMarker.getMarker() != null) {
            moveMarker.getMarker().hideInfoWindow();
        }

        moveMarker.pauseAnimation();
        moveMarker.resetSegmentIndex();
        playState = 0;
        startButton.setImageResource(R.drawable.ico_play_big);
    }

    private void onDateLayoutClick(View v) {
        showDateDialog();
    }


    /**
     * The dialog edits its own time views, which start from startDate and endDate. The activity's
     * state changes only through confirmDateRange.
     */
    public final void showDateDialog() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_time_new, null);

        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择时间段").setView(dialogView).create();

        LinearLayout startDateLayout = (LinearLayout) dialogView.findViewById(R.id.history2_start_layout);
        LinearLayout endDateLayout = (LinearLayout) dialogView.findViewById(R.id.history2_end_layout);
        TextView startTimeView = (TextView) dialogView.findViewById(R.id.history2_start_time);
        TextView endTimeView = (TextView) dialogView.findViewById(R.id.history2_end_time);
        Button btnCancel = (AppCompatButton) dialogView.findViewById(R.id.cancel);
        Button btnConfirm = (AppCompatButton) dialogView.findViewById(R.id.confirm);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> confirmDateRange(startTimeView, endTimeView, dialog, v));
        startDateLayout.setOnClickListener(v -> onStartDateClick(startTimeView, v));
        endDateLayout.setOnClickListener(v -> onEndDateClick(endTimeView, v));

        startTimeView.setText(formatDate(startDate));
        endTimeView.setText(formatDate(endDate));

        dialog.show();
    }

    private void onStartDateClick(TextView startTimeView, View v) {
        pickDate(true, startTimeView);
    }

    private void onEndDateClick(TextView endTimeView, View v) {
        pickDate(false, endTimeView);
    }

    /**
     * The parameters shadow the activity fields: startTimeView and endTimeView are the dialog's
     * views, while this.startTimeView and this.endTimeView are the activity's views.
     */
    private void confirmDateRange(TextView startTimeView, TextView endTimeView, AlertDialog dialog, View v) {
        String startTime = startTimeView.getText().toString();
        Date sd = DateUtil.parse(startTime);
        long st = sd.getTime();

        String endTime = endTimeView.getText().toString();
        Date ed = DateUtil.parse(endTime);
        long et = ed.getTime();

        // An end before the start keeps the dialog open with a toast. Equal times are accepted.
        if (et < st) {
            Toast.makeText(this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }

        this.startDate = sd;
        this.endDate = ed;
        // The dialog's text is copied into the activity header so that it matches the range being
        // queried.
        this.startTimeView.setText(startTimeView.getText().toString());
        this.endTimeView.setText(endTimeView.getText().toString());

        queryHistory(sd, ed);

        dialog.dismiss();
    }


    public class AvatarHolder {
        /**
         * Holds deviceAvatar as it was when setModel ran. A later change to the field, such as in
         * onNewIntent, does not update this observable.
         */
        public ObservableField<String> avatar = new ObservableField<>(deviceAvatar);
    }

}
