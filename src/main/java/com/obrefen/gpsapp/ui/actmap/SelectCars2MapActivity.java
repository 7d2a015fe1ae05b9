/*
 * Tracks one device on an AMap map, with a bottom card of its status. onCreate binds GpsService,
 * subscribes to RxBus position and Request events, then loadDevice either uses the device from the
 * intent or fetches it by deviceInfo's imei. Both routes post initMap3, which sets up the map
 * listeners and calls loadStatus. Each status response clears the map and redraws the car marker,
 * card and alarm marker. Later position events patch deviceStatus in place, move the car marker,
 * follow it with the camera while followCar is true, and extend the track line. Position events do
 * nothing until a status load has filled deviceStatus.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.actmap.model.Device;
import com.obrefen.gpsapp.ui.actmap.model.DeviceAlarm;
import com.obrefen.gpsapp.ui.actmap.model.DeviceStatus;

import app.core.RxBus;
import app.util.MapNavigator;
import app.util.RxSchedulers;
import app.location.CoordinateConverter2;
import app.api.DeviceApi;
import app.download.error.ErrorUtils;
import app.databinding.MapBottomCardBinding;
import app.model.PositionEvent;
import app.model.Request;
import app.session.SessionManager;
import app.map.MapActivityAlt;
import app.device.model.Position;
import app.map.util.CoordUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

@Route(path = "/gps/selectcar2map")
public class SelectCars2MapActivity extends MapActivityAlt {

    /**
     * Initial camera zoom from the intent; 0, the field default, makes the first moveCamera fall
     * back to 12.
     */
    @Autowired
    public float zoom;

    /**
     * Comes from the intent or from loadDevice's remote lookup; a null device at map setup or
     * status display finishes the activity.
     */
    @Autowired
    public Device device;

    @Autowired
    public String deviceImei;

    /**
     * Read only when device is absent, to supply the imei for the remote device lookup.
     */
    @Autowired
    public DeviceInfo deviceInfo;

    /**
     * Replaced by every status load and mutated field by field by position events, which are
     * ignored while it is null.
     */
    public DeviceStatus deviceStatus;

    public DeviceApi repository;

    /**
     * Queried for the permission that reveals the report-interval option on car devices.
     */
    public SessionManager featureManager;

    public Context context;

    public MapBottomCardBinding binding;
    public MyActionbar actionbar;
    public Handler handler = new Handler();
    /**
     * Recreated by every showDeviceStatus, because the status load has just cleared the map.
     */
    public Marker carMarker;
    public String deviceName;
    /**
     * At most one alarm marker exists: showAlarmMarker removes the previous one, and a status load
     * nulls this because map.clear already removed it.
     */
    public Marker alarmMarker;

    /**
     * True until the first moveCamera that has a point and a map; that call applies the injected
     * zoom and later moves keep the user's zoom.
     */
    public boolean zoomPending = true;
    /**
     * Guards collapsePanel and expandPanel so each one animates only from the opposite state.
     */
    public boolean panelExpanded = true;
    public GpsService gpsService;


    public Runnable mapSetupTask;

    public ServiceConnection serviceConnection;

    /**
     * While true, every position update recenters the camera on the car; dragging the map clears
     * it and the locate button sets it again.
     */
    public boolean followCar;

    /**
     * Every valid position received since creation; status reloads do not clear it, so the redrawn
     * line spans the whole session.
     */
    public List<LatLng> trackPoints;

    {
        // Shared by both device-ready routes in loadDevice, so map setup starts only once a device
        // is known.
        mapSetupTask = () -> {
            initMap3();
        };

        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                // 实例化Service
                GpsService.LocalBinder binder = (GpsService.LocalBinder) service;
                gpsService = binder.getService();
                // Registers this activity class with the service; onDestroy removes it if the
                // connection was made.
                gpsService.addActivityClass(SelectCars2MapActivity.this.getClass());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

        };
        followCar = true;  //是否在追踪  是
        trackPoints = new ArrayList<>();  //坐标
    }

    //显示报警标记的信息窗口
    private void onAlarmMarkerClick(View view) {
        // Focusing the alarm also stops following, otherwise the next position update would pull
        // the camera back to the car.
        if (alarmMarker != null) {
            alarmMarker.showInfoWindow();
            moveCamera(alarmMarker.getPosition());  //移动摄像头定位
            followCar = false;   //是否追踪  否
            syncFollowMode();   //跟随模式
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getAppComponent().inject(this);
        binding = (MapBottomCardBinding) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_select_cars2_map);
        // This handler instance is the one updateStatusViews and syncFollowMode later reach
        // through binding.getHandler() to set its observable fields.
        binding.setHandler(new ClickHandler());
        // 初始化Arouter动态路由注解
        ARouter.getInstance().inject(this);
        actionbar = findViewById(R.id.myActionbar);
        actionbar.initActionbar(true, "跟踪定位", 0, 0);

        initClickListeners();

        // 绑定service
        GpsService.bindGpsService(this, serviceConnection);
        // 监听位置变化
        addDisposable(RxBus.getInstance().toObservable(PositionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((PositionEvent event) -> {
                    // Events arrive for any device; onPositionUpdate drops those whose imei
                    // differs from this device.
                    onPositionUpdate(event);
                }));
        // 监听状态刷新
        addDisposable(RxBus.getInstance().toObservable(Request.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Request request) -> {
                    // Any Request event triggers a full status reload, whatever it contains.
                    onStatusRefresh(request);
                }));

        // Called last, after ARouter injection has filled device and deviceInfo and after both
        // event subscriptions exist.
        loadDevice();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_car_maps_menu, menu);  //菜单加载
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消绑定GpsService对象服务
        GpsService.unbindGpsService(this, serviceConnection);
        // gpsService stays null if the service never connected, so the class is removed only after
        // a connection.
        if (gpsService != null) {
            gpsService.removeActivityClass(getClass());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The event and alarm items open the same events route and differ only in showType, 3 or
        // 4; ClickHandler's buttons reuse these values.
        if (item.getItemId() == R.id.action_event) {
            //事件列表Activity
            ARouter.getInstance().build("/gps/events").
                    withString("deviceName", deviceName).
                    withString("deviceImei", device.imei).
                    withInt("showType", 3).navigation();

        } else if (item.getItemId() == R.id.action_alarm_notify) {
            //报警信息Activity
            ARouter.getInstance().build("/gps/events").
                    withString("deviceName", deviceName).
                    withString("deviceImei", device.imei).
                    withInt("showType", 4).navigation();
        } else if (item.getItemId() == R.id.action_control) {
            //指令列表Activity
            ARouter.getInstance().build("/command/list").
                    withString("deviceImei", device.imei).
                    withString("deviceName", deviceName).
                    navigation();
        }  else if (item.getItemId() == R.id.action_navi) {
            //导航到设备位置
            if (deviceStatus != null) {
                // The status is WGS-84 and is converted to GCJ-02 before it goes to a navigation
                // app; before the first status load, or if neither app checked by MapNavigator is
                // installed, nothing opens.
                double[] gcj = CoordinateConverter2.wgs84ToGcj02(deviceStatus.latitude, deviceStatus.longitude);
                if (MapNavigator.isAmapInstalled(this)) {
                    MapNavigator.openAmapNavigation(this, 0, 0, gcj[0], gcj[1], "");
                } else if (MapNavigator.isBaiduMapInstalled(this)) {
                    MapNavigator.openBaiduNavigation(this, gcj[0], gcj[1], "");
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public final void initClickListeners() {
        findViewById(R.id.handle_ctr).setOnClickListener((view) -> {
            onHandleClick(view);
        });

        binding.remoteControlText.setOnClickListener((view) -> {
            onControlClick(view);
        });

        binding.viewDetailText.setOnClickListener((view) -> {
            onTravelClick(view);
        });

        binding.viewCarText.setOnClickListener((view) -> {
            onDetailClick(view);
        });

        binding.setReportTimeText.setOnClickListener((view) -> {
        });
    }


    public final void loadDevice() {
        // With a device from the intent setup is posted at once; otherwise the device is fetched
        // by deviceInfo's imei, and a failed fetch only shows a toast, so the map is never set up.
        if (device != null) {
            // 设备已传入，直接初始化地图
            getWindow().getDecorView().post(() -> {
                postMapSetup();
            });
        } else {
            // 请求远程设备信息，并初始化MapView
            addDisposable(repository.getDeviceInfo(deviceInfo.getImei())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe((Device newDevice) -> {
                        onDeviceLoaded(newDevice);
                    }, (Throwable e) -> {
                        onDeviceLoadError(e);
                    }));
        }
    }

    private void onDeviceLoadError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    private void onDeviceLoaded(Device device) {
        // The device must be stored before setup is posted, because initMap3 finishes the activity
        // when device is null.
        this.device = device;
        getWindow().getDecorView().post(() -> {
            postMapSetupDelayed();
        });
    }

    //队列发送初始化地图的Runnable任务
    private void postMapSetup() {
        // A zero delay still defers initMap3 to a later pass of the main looper, after the
        // decor-view post that scheduled it.
        handler.postDelayed(mapSetupTask, 0);
    }

    //队列发送初始化地图的Runnable任务
    private void postMapSetupDelayed() {
        handler.postDelayed(mapSetupTask, 0);
    }

    private void onStatusRefresh(Request request) {
        loadStatus();
    }

    public final void initMap3() {
        inflateMapStub();
        // Listeners go on before loadStatus, so markers built from its response are already
        // covered by the click and info-window handlers.
        initMapListeners();

        //定位数据为空,结束本activity
        if (device == null) {
            finish();
            return;
        }
        loadStatus();
    }

    public Marker createCarMarker() {
        // A flat marker anchored at its centre, so rotation turns it about its middle; callers set
        // its position and icon.
        MarkerOptions options =
                new MarkerOptions().
                        setFlat(true).
                        anchor(0.5f, 0.5f).
                        draggable(false);
        Marker marker =
                map.addMarker(options);
        return marker;
    }

    public final void onPositionUpdate(PositionEvent event) {
        Position position = event.getPosition();
        if (device == null || !device.imei.equals(position.getImei()))
            return;
        DeviceStatus status = deviceStatus;
        // Until loadStatus has filled deviceStatus, events change nothing, not even the marker.
        if (status == null)
            return;
        // Position, update and signal times all take the fix time; speed and course are truncated
        // to int, so 12.9 becomes 12.
        status.latitude = position.getLatitude();
        status.longitude = position.getLongitude();
        status.lastUpdateTime = position.getFixTime();
        status.positionUpdateTime = position.getFixTime();
        status.signalUpdateTime = position.getFixTime();
        status.speed = (int) position.getSpeed();
        status.direction = (int) position.getCourse();
        status.blockStatus = position.getBlockStatus();
        status.setAlarmStatus(position.getAlarmStatus());
        status.connectionStatus = position.getConnectionStatus();
        status.geofenceStatus = position.getGeofenceStatus();
        status.attribute = position.getAttributes();
        if (carMarker == null) {
            carMarker = createCarMarker();
        }
        // The marker moves even for a 0,0 fix; only the track below skips such a fix.
        updateMarkerFromPosition(carMarker, position);
        setCarIcon(carMarker, status);
        updateStatusViews(status);
        updateDetails(status);
        if (followCar)
            moveCamera(carMarker.getPosition());

        // 忽略无效位置
        if (position.getLongitude() == 0 && position.getLatitude() == 0)
            return;

        // 添加轨迹点
        LatLng point = CoordUtil.convertPosition(this, position);
        // Each valid point is appended to trackPoints and the whole line is drawn again.
        addTrackPoint(point);
    }


    public final void loadStatus() {
        // doFinally dismisses the progress dialog on success and on error; errors go to ErrorUtils
        // and leave the previous status on screen.
        addDisposable(repository.getDevPosition(device.imei)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> {
                    dismissLoading();
                })
                .subscribe((Response<DeviceStatus> result) -> {
                    onStatusLoaded(result);
                }, ErrorUtils::showError));
    }

    private void dismissLoading() {
        getDialogHost().dismissProgress();
    }

    private void onStatusLoaded(Response<DeviceStatus> result) {
        //判断实际信息是否为空
        if (result.body() == null)
            return;
        // Clearing drops the car marker, alarm marker and track polylines; trackPoints survives,
        // so the next position redraws the full line.
        map.clear();
        alarmMarker = null;
        // deviceName takes the plate number, which menu items and buttons pass on to other
        // screens.
        deviceName = device.plateNo;
        deviceStatus = (DeviceStatus) result.body();
        showDeviceStatus(deviceStatus, "");
    }

    public final void showDeviceStatus(DeviceStatus status, String loadError) {
        if (device == null) {
            finish();
            return;
        }
        binding.bottomFrame.setVisibility(View.VISIBLE);

        // Falls back to the VIN when the plate is null or empty.
        String title = TextUtils.isEmpty(deviceName) ? device.carVin : deviceName;
        actionbar.initActionbar(true, title, 0, 0);
        updateStatusViews(status);

        // Car devices hide the state, speed and remote-control views and show power; other devices
        // show state and speed and never the report-interval option.
        if (device.isCarDevice()) {
            // 车载设备
            binding.stateLayout.setVisibility(View.GONE);
            binding.speedLayout.setVisibility(View.GONE);
            binding.powerLayout.setVisibility(View.VISIBLE);
            binding.remoteControlText.setVisibility(View.GONE);
            binding.divider2.setVisibility(View.VISIBLE);
            if (featureManager.hasPermission("riskGpsMapManager:btn_setfreq")) {
                binding.divider4.setVisibility(View.VISIBLE);
                binding.setReportTimeText.setVisibility(View.VISIBLE);
            } else {
                binding.divider4.setVisibility(View.GONE);
                binding.setReportTimeText.setVisibility(View.GONE);
            }
        } else {
            binding.stateLayout.setVisibility(View.VISIBLE);
            binding.speedLayout.setVisibility(View.VISIBLE);
            binding.powerLayout.setVisibility(View.GONE);

            binding.divider4.setVisibility(View.GONE);
            binding.setReportTimeText.setVisibility(View.GONE);
        }
        // onStatusLoaded passes an empty loadError, so the line is the imei plus a trailing space.
        String imeiLine = device.imei + " " + loadError;
        binding.imeiText.setText(imeiLine);
        carMarker = createCarMarker();
        if (status != null) {
            placeMarker(carMarker, new LatLng(status.latitude, status.longitude), status.direction);
            setCarIcon(carMarker, status);
            updateDetails(status);
            LatLng point;
            // The marker position, already converted by placeMarker, is preferred; the raw status
            // coordinates are only a fallback.
            if (carMarker != null) {
                point = carMarker.getPosition();
            } else {
                point = null;
            }
            if (point == null) {
                point = new LatLng(status.latitude, status.longitude);
            }
            // 移动对应的摄像头定位
            moveCamera(point);
        }
    }

    public final void updateDetails(DeviceStatus status) {

        // Speed is taken as knots at 1.852 km each, so 10 shows as 18.5km/h with one decimal.
        double speedKmhDouble = status.speed * 1.852;
        binding.speedValue.setText(new DecimalFormat("0.0").format(speedKmhDouble) + "km/h");

        Date statusData = status.positionUpdateTime;
        String statusString = "";
        if (statusData != null) {
            statusString = TimeUtils.date2String(statusData);
        }

        Map<String, Object> attImies = status.attribute;
        Object stringBool = attImies != null ? attImies.get("approximate") : null;

        // An approximate attribute that is true labels the time as base-station positioning; false
        // or absent labels it as GPS.
        String text = statusString + (stringBool != null && ((Boolean) stringBool).booleanValue() ? " 基站定位" : " GPS定位");

        binding.lastSignalText.setText(text);

        Date signalData = status.signalUpdateTime;

        // The signal row is hidden when there is no signal time.
        if (signalData != null) {
            text = TimeUtils.date2String(signalData);
            binding.lastUpdateText.setText(text);
            binding.signalLayout.setVisibility(View.VISIBLE);
        } else {
            binding.signalLayout.setVisibility(View.GONE);
        }

        LatLng location = new LatLng(status.latitude, status.longitude);

        // Geocoding uses the converted coordinate, and its result lands in titleText later,
        // asynchronously.
        reverseGeocode(CoordUtil.convertFromGps(this, location));

        // Geofence status is shifted by one, so -1 reads index 0 of GPS_GEOFENCE_STATE and 0 reads
        // index 1.
        text = Device.GPS_GEOFENCE_STATE[status.getGeofenceStatus() + 1];

        binding.fenceStateText.setText(text);

        // Connection text goes into addressText; the geocoded address goes to titleText instead.
        text = status.getConnectionText();

        binding.addressText.setText(text);

        attImies = status.attribute;
        // Power is shown only when the attribute exists; it is read as a fraction, so 0.8567
        // becomes 85.67%.
        if (attImies != null && attImies.containsKey("power")) {
            Object power = attImies.get("power");
            double powerD = ((Double) power).doubleValue();
            powerD *= 100.0;
            //将power用百分数显示出来
            float powerF = (float) powerD;
            text = new DecimalFormat("0.00").format(powerF); //将电池电量转换为String
            text = text + "%";  //在电池电量加上 %

            if (status.attribute.containsKey("battery")) {
                //电池电压
                stringBool = status.attribute.get("battery");
                String batteryStr = String.valueOf(stringBool);
                int battery = 0;
                try {
                    battery = Integer.parseInt(batteryStr);
                } catch (NumberFormatException e) {

                    try {
                        // 非十进制数字时按3字节数据解析
                        byte[] bytes = ConvertUtils.hexString2Bytes(batteryStr);
                        if (bytes != null && bytes.length == 3) {
                            // If the value is not decimal but hexString2Bytes yields exactly three bytes,
                            // they are joined big-endian: 0x01,0x86,0xA0 gives 100000, which shows
                            // as 1.0V below. Any other length, or a failed parse, leaves battery
                            // at 0 and no voltage is shown.
                            battery = (bytes[0] & 0xFF) << 16 | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF);
                        }
                    } catch (Exception ignore) {
                    }
                }
                // Zero or negative readings add no voltage text.
                if (battery > 0) {
                    text += " 电池电压:" + battery / 100000.0f + "V";
                }
            }
            binding.powerText.setText(text);
        }
    }

    //    反向地理编码
    public final void reverseGeocode(LatLng point) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (result != null && result.getRegeocodeAddress() != null) {
                    binding.titleText.setText(result.getRegeocodeAddress().getFormatAddress());
                }
            }
        });
        LatLonPoint point2 = new LatLonPoint(point.latitude, point.longitude);
        // Searches within a 200 metre radius using the AMap coordinate type; a new search object
        // is built on every call, and only a non-null address updates the title.
        RegeocodeQuery query = new RegeocodeQuery(point2, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    public final void placeMarker(Marker marker, LatLng point, int direction) {

        // Takes a raw GPS point and converts it for the map here; a direction of 90 gives a rotate
        // angle of 270.
        point = CoordUtil.convertFromGps(this, point);
        marker.setRotateAngle(360 - direction);
        marker.setPosition(point);
    }

    public final void updateMarkerFromPosition(Marker marker, Position position) {
        // 更新车标
        LatLng point = CoordUtil.convertPosition(this, position);
        // Mirrors the course the same way as placeMarker but keeps its fraction, so 45.5 gives
        // 314.5.
        marker.setRotateAngle((float) (360 - position.getCourse()));
        marker.setPosition(point);
    }

    public final void setCarIcon(Marker marker, DeviceStatus status) {
        if (status == null)
            return;

        // The icon is the same blue car for every status; a null status leaves the icon unchanged.
        int resource = R.drawable.ico_car_blue;
        BitmapDescriptor carDescriptor = BitmapDescriptorFactory.fromResource(resource);
        marker.setIcon(carDescriptor);
    }

    public final void updateStatusViews(DeviceStatus status) {
        if (status == null)
            return;

        // 更新关联的报警状态布局
        int alarmStatus = status.getAlarmStatus();
        // The alarm layout shows only for a positive alarm status.
        binding.alarmLayout.setVisibility(alarmStatus <= 0 ? View.GONE : View.VISIBLE);
        binding.getHandler().address.set(status.getAlarmText());

        if (alarmStatus > 0) {
            // The listener is set again on every call while an alarm is active.
            binding.speedText.setOnClickListener((view) -> {
                onAlarmMarkerClick(view);
            });
            // Status 1 fetches the alarm record by imei, falling back to a built alarm at the
            // status position if the request fails; status 2 builds that alarm directly. Position
            // events call this too, so each event with a positive status repeats the fetch or the
            // rebuild.
            if (alarmStatus == 1) {
                // 报警定位 - 来自警报列表
                loadAlarms();
            } else if (alarmStatus == 2) {
                // 报警定位 - 来自状态表
                createAlarmFromStatus();
            }
        }
    }

    public void loadAlarms() {
        // 加载设备报警
        addDisposable(repository.getAlarmByImei(device.imei)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((DeviceAlarm alarm) -> {
                    showAlarmMarker(alarm);
                }, (Throwable e) -> {
                    fallbackToStatusAlarm(e);
                }));
    }

    public final void createAlarmFromStatus() {
        // Reads deviceStatus's current raw coordinates and last update time; the built alarm has
        // no id or type.
        DeviceAlarm alarm = new DeviceAlarm();

        alarm.setLatitude(deviceStatus.latitude);
        alarm.setLongitude(deviceStatus.longitude);
        alarm.setOccurTime(TimeUtils.date2String(deviceStatus.lastUpdateTime));
        showAlarmMarker(alarm);
    }

    private void fallbackToStatusAlarm(Throwable e) {
        createAlarmFromStatus();
    }

    public final void showAlarmMarker(DeviceAlarm alarm) {
        if (alarmMarker != null) {
            alarmMarker.remove();
        }
        // An anchor of 0.5, 1.0 puts the pin tip on the point, unlike the centred car marker.
        MarkerOptions options =
                new MarkerOptions().
                        setFlat(true).
                        anchor(0.5f, 1.0f).
                        draggable(false);
        Marker marker = map.addMarker(options);

        if (device.plateNo != null) {
            marker.setTitle(device.plateNo);
        }
        // Direction 0 makes placeMarker set 360, which keeps the pin upright.
        placeMarker(marker, new LatLng(alarm.getLatitude(), alarm.getLongitude()), 0);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location_warning));
        // The attached alarm is what the click and info-window handlers test for to tell this
        // marker from the car.
        marker.setObject(alarm);
        marker.showInfoWindow();
        alarmMarker = marker;
    }

    public final void addTrackPoint(LatLng point) {
        trackPoints.add(point);
        // Each call adds a new polyline with all points so far rather than updating one, so lines
        // pile up until the next map.clear.
        map.addPolyline(new PolylineOptions().addAll(trackPoints).width(20).color(Color.argb(235, 1, 180, 247)));
    }

    public final void initMapListeners() {
        setupUiSettings();

        setupLocationStyle();

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });

        map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // A drag stops following; lifting the finger only pushes followCar into the
                // binding and does not resume following.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                    followCar = false;
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    syncFollowMode();
            }
        });

        // Pushes the initial followCar state into the binding.
        syncFollowMode();

        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes every marker click, so the map's default handling never
                // runs and only alarm markers open a window.
                if (marker.getObject() instanceof DeviceAlarm) {
                    marker.showInfoWindow();  //报警信息窗口展开
                }
                return true;
            }
        });

        map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes AMap wrap the view from getInfoContents in its default
                // frame.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // 只能定制窗口内容
                // 如果要绘制窗口，请在前面的方法中实现
                View infoView = getLayoutInflater().inflate(R.layout.map_alarm_info, null);

                renderInfoWindow(marker, infoView);

                return infoView;
            }
        });
    }

    public void renderInfoWindow(Marker marker, View container) {
        String title = marker.getTitle();
        Object object = marker.getObject();

        TextView textView = container.findViewById(R.id.title);

        if (title != null) {
            textView.setText(title);
        }

        if (object instanceof DeviceAlarm) {
            DeviceAlarm alarm = (DeviceAlarm) object;
            textView = container.findViewById(R.id.address);
            textView.setVisibility(View.GONE);

            textView = container.findViewById(R.id.alarm_type);

            String alarmType = alarm.getType();

            // The type label comes from the current status text, not the alarm; alarm.getType is
            // used only in the comparison below.
            textView.setText("报警类型：" + deviceStatus.getAlarmText());

            textView = container.findViewById(R.id.time);

            textView.setText("报警时间：" + alarm.getOccurTime());

            //清空onclick事件
            container.findViewById(R.id.layout).setOnClickListener((View view) -> {
            });
            //关闭信息窗口
            container.findViewById(R.id.viewAlarm).setOnClickListener((View view) -> {
                marker.hideInfoWindow();
            });

            int alarmStatus = deviceStatus.getAlarmStatus();
            //从状态报警转过来的就不显示了
            if (alarmStatus == 1 && deviceStatus != null && deviceStatus.attribute != null) {
                java.lang.Object obj = deviceStatus.attribute.get("alarm");
                //状态中的报警类型与此报警不一致时显示忽略报警按钮
                boolean sameType = obj != null && !TextUtils.isEmpty(String.valueOf(obj)) && String.valueOf(obj).equals(alarmType);

                if (!sameType) {
                    container.findViewById(R.id.alarm_split).setVisibility(View.VISIBLE);
                    container.findViewById(R.id.ignoreAlarm).setVisibility(View.VISIBLE);
                    container.findViewById(R.id.ignoreAlarm).setOnClickListener((View view) -> {
                        onIgnoreAlarmClick(alarm, view);
                    });
                }
            }
        }
    }

    private void onIgnoreAlarmClick(DeviceAlarm alarm, View view) {
        showIgnoreDialog(alarm.getId());
    }

    public final void showIgnoreDialog(String alarmId) {
        getDialogHost().showDialog().setTitle2("忽略报警").setMessage("你将要忽略此报警？")
                .setPositiveButton("确定", (dialogInterface, w) -> {
                    // Confirming dismisses the dialog and passes the alarm's id on to ignoreAlarm.
                    onIgnoreConfirm(alarmId, dialogInterface, w);
                }).setNegativeButton("取消", null).show();
    }

    private void onIgnoreConfirm(String alarmId, DialogInterface dialog, int which) {
        dialog.dismiss();
        ignoreAlarm(alarmId);
    }

    public final void ignoreAlarm(String alarmId) {

    }

    public final void syncFollowMode() {
        // followMode is the inverse of followCar, so it is true while the user moves the map
        // freely.
        binding.getHandler().followMode.set(!followCar);
    }

    public final void moveCamera(LatLng point) {
        // Without a point or a map nothing moves and zoomPending stays set.
        if (point == null || map == null)
            return;
        float targetZoom = zoom;
        // On the first move zoom 15 gives 15 and zoom 0 gives 12; every later move keeps the map's
        // current zoom, so a user's zooming survives updates.
        if (zoomPending) {
            // 在第一次摄像头移动时设置缩放级别
            if (targetZoom == 0f) {
                targetZoom = 12f; //缩放级别
            }

            zoomPending = false;
        } else {
            targetZoom = map.getCameraPosition().zoom;
        }

        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(point, targetZoom);

        map.moveCamera(update);

    }

    private void onHandleClick(View view) {
        if (panelExpanded) {
            collapsePanel();
        } else {
            expandPanel();
        }
    }

    public void collapsePanel() {
        // 隐藏地址栏
        if (panelExpanded) {
            // The flag flips before the animation runs, so a second tap during it expands rather
            // than collapsing again.
            panelExpanded = false;

            // The frame slides down by its height minus 83dp, leaving that strip visible.
            // The icon changes after collapsing but before expanding.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bottomFrame, "translationY", binding.bottomFrame.getTranslationY(), binding.bottomFrame.getHeight() - SizeUtils.dp2px(83.0F));
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    binding.bottomFrame.invalidate();

                    binding.alarmIcon.setImageResource(R.drawable.ico_unfold_grey);
                }
            });

            animator.start();
        }
    }

    public void expandPanel() {
        // 显示地址栏
        if (!panelExpanded) {
            panelExpanded = true;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            // Animates from wherever the frame currently sits back to 0, so an interrupted
            // collapse also returns to rest.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bottomFrame, "translationY", binding.bottomFrame.getTranslationY(), 0);
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    binding.bottomFrame.invalidate();

                    binding.alarmIcon.setImageResource(R.drawable.ico_fold_grey);
                }
            });

            animator.start();
        }
    }

    /**
     * Passes the device object itself, along with its imei and the display name.
     */
    private void onControlClick(View view) {
        if (device == null) {
            return;
        }
        //远程控制指令activity
        ARouter.getInstance().build("/car/control").
                withString("deviceImei", device.imei).
                withString("deviceName", deviceName).
                withSerializable("device", device).
                navigation();
    }

    private void onTravelClick(View view) {
        //行程查询ACTIVITY
        ARouter.getInstance().build("/cartravel/list").
                withString("deviceName", deviceName).
                withString("deviceImei", device.imei).
                navigation();
    }

    private void onDetailClick(View view) {
        if (device == null) {
            return;
        }
        //车辆信息Activity
        ARouter.getInstance().build("/gps/deviceDetail").
                withString("imei", device.imei).
                withString("name", device.plateNo).
                withString("avatar", device.avatar).
                navigation();
    }

    /**
     * Bound into the layout in onCreate; address holds the alarm text set by updateStatusViews,
     * and followMode mirrors the inverse of followCar.
     */
    public class ClickHandler {
        public ObservableField<String> address = new ObservableField<>();
        public ObservableBoolean followMode = new ObservableBoolean();

        public void onAlarmEventsClick(View view) {
            //报警信息Activity
            ARouter.getInstance().build("/gps/events").
                    withString("deviceName", deviceName).
                    withString("deviceImei", device.imei).
                    withInt("showType", 4).navigation();
        }

        public void onEmptyClick(View view) {
        }

        public void onLocateClick(View view) {
            // Recenters only when a car marker exists, but turns following back on either way, so
            // the next position update recenters.
            LatLng point = carMarker != null ? carMarker.getPosition() : null;
            if (point != null) {
                moveCamera(point);
            }
            followCar = true;
            syncFollowMode();
        }

        public void onEventsClick(View view) {
            //事件列表Activity
            ARouter.getInstance().build("/gps/events").
                    withString("deviceName", deviceName).
                    withString("deviceImei", device.imei).
                    withInt("showType", 3).navigation();
        }
    }

}
