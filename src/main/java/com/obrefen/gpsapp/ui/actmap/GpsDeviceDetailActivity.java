/*
 * Shows one GPS device's latest position status and links to its track history, command list,
 * geofence settings and voice or video calls. onCreate binds the layout with a fresh StatusFields
 * and fills the routed extras and injected dependencies. It then sets isOwnDevice by comparing the
 * IMEI with the logged-in account, starts the status request with a progress dialog, and wires the
 * click listeners. A loaded status goes to deviceStatus and into the observable fields the layout
 * reads. The call entries first fetch the device's ids and call the first one.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dds.core.voip.CallSingleActivity;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.DeviceStatus;

import app.util.RxSchedulers;
import com.blankj.utilcode.util.TimeUtils;
import app.api.DeviceApi;
import app.download.error.ErrorUtils;
import app.databinding.GpsDeviceDetailBaseBinding;
import app.session.SessionManager;
import app.ui.base.BaseToolbarActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * 设备详情页面，轨迹，指令，电子栅栏
 */
@Route(path = "/gps/deviceDetail")
public class GpsDeviceDetailActivity extends BaseToolbarActivity {
    @Autowired
    public String deviceImei;
    @Autowired
    public String deviceName;
    @Autowired
    public String deviceAvatar;

    @Inject
    public DeviceApi deviceRepository;
    @Inject
    public SessionManager userSession;


    /**
     * Also lets track history open without VIP and hides the command, fence and call entries in
     * bindClickListeners.
     */
    public boolean isOwnDevice; // 当前登录账号是否就是该设备
    /**
     * Holds the display strings the layout observes; onCreate sets one as the binding item, so
     * binding.getItem() is non-null afterwards.
     */
    public class StatusFields {
        public ObservableField<String> imei = new ObservableField<>();
        public ObservableField<String> gpsSource = new ObservableField<>();
        public ObservableField<String> longitude = new ObservableField<>(); // 经度
        public ObservableField<String> latitude = new ObservableField<>(); // 纬度
        public ObservableField<String> signalUpdateTime = new ObservableField<>(); // 信号更新时间
        public ObservableField<String> positionUpdateTime = new ObservableField<>(); // 位置更新时间
        public ObservableField<String> speed = new ObservableField<>(); // 速度
        public ObservableField<String> totalDistance = new ObservableField<>(); // 累计里程
    }


    public GpsDeviceDetailBaseBinding binding;
    public void updateStatusFields(DeviceStatus s) {
        // A null status, such as the empty body of a failed response, leaves the previously shown
        // values in place.
        if (s == null) {
            return;
        }

        binding.getItem().imei.set(s.imei);
        binding.getItem().gpsSource.set(s.gotsrc); // gps信号源
        binding.getItem().longitude.set(s.longitude + ""); // 经度
        binding.getItem().latitude.set(s.latitude + ""); // 纬度
        binding.getItem().signalUpdateTime.set(TimeUtils.date2String(s.signalUpdateTime)); // 信号更新时间
        binding.getItem().positionUpdateTime.set(TimeUtils.date2String(s.positionUpdateTime)); // 位置更新时间
        binding.getItem().speed.set(s.speed + "km/h"); // 速度
        // The cast applies to totalDistance before the integer division, so 12345.6 becomes 12345,
        // then 12, shown as "12km"; the remainder is dropped.
        binding.getItem().totalDistance.set((int)s.totalDistance / 1000 + "km"); // 累计里程
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    public DeviceStatus deviceStatus; // 设备状态
    /**
     * Does nothing without an IMEI. showLoading decides both whether the progress dialog is shown
     * and whether the success or error handler dismisses it, keeping show and dismiss paired. The
     * subscription is registered with addDisposable.
     */
    public final void loadStatus(boolean showLoading) {
        if (TextUtils.isEmpty(deviceImei)) {
            return;
        }

        if (showLoading) {
            getDialogHost().showDefaultProgress();
        }
        addDisposable(deviceRepository.getDevPosition(deviceImei)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(s -> onStatusLoaded(showLoading, s),
                        e -> handleLoadError(showLoading, e)));
    }

    private void onStatusLoaded(boolean  isShowLoading, Response<DeviceStatus> s) {
        // The body is stored even when null, so deviceStatus can be cleared by a failed response.
        deviceStatus = s.body();
        updateStatusFields(s.body());
        if (isShowLoading) {
            getDialogHost().dismissProgress();
        }
    }

    private void handleLoadError(boolean  isShowLoading, Throwable e) {
        ErrorUtils.showError(e);
        if (isShowLoading) {
            getDialogHost().dismissProgress();
        }
    }

    /**
     * travel 跳转到车辆历史轨迹页面
     */
    private void onTravelClicked(View view) {

        // Non-VIP users reach the history only for their own device; everyone else gets the VIP
        // notice dialog.
        if (userSession.isVip() || isOwnDevice) {
            ARouter.getInstance().build("/cartravel/list")
                    .withString("deviceName", deviceName)
                    .withString("deviceImei", deviceImei)
                    .withString("deviceAvatar", deviceAvatar)
                    .navigation();
        } else {
            showVipDialog();
        }
    }

    public final void showVipDialog() {
        getDialogHost().showDialog().setTitle2("提示").setMessage("历史轨迹仅对VIP用户开放")
                .setPositiveButton("确定", null).show();
    }

    private void onCommandClicked(View view) {
        // command 跳转到车辆指令页面
        ARouter.getInstance().build("/command/list")
                .withString("deviceName", deviceName)
                .withString("deviceImei", deviceImei)
                .navigation();
    }

    private void onFenceClicked(View view) {
        // fence 跳转到电子围栏页面
        ARouter.getInstance().build("/carfence/list")
                .withString("deviceName", deviceName)
                .withString("deviceImei", deviceImei)
                .withInt("showType", CarFencesActivity.MODE_SETTINGS)
                .navigation();
    }

    /**
     * 语音通话
     */
    private void onVoiceCallClicked(View view) {
        // getWsIds yields the ids the device can be reached under; an empty list is treated as
        // offline in startVoiceCall.
        addDisposable(deviceRepository.getWsIds(deviceImei)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(keys -> startVoiceCall(keys),
                        e -> ErrorUtils.showError(e)));
    }

    private void onVideoCallClicked(View view) {
        addDisposable(deviceRepository.getWsIds(deviceImei)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(keys -> startVideoCall(keys),
                        e -> ErrorUtils.showError(e)));
    }
    private void startVoiceCall(List<String> keys) {
        // No ids means the device is offline: a short toast is shown and no call is started.
        if (keys.size() == 0) {
            Toast.makeText(activity, "对方不在线", Toast.LENGTH_SHORT).show();
            return;
        }
        // Voice and video calls differ only in the fifth argument, isAudioOnly: true here, false for video.
        CallSingleActivity.openActivity(this, keys.get(0), true, "", true, true);
    }

    private void startVideoCall(List<String> keys) {
        if (keys.size() == 0) {
            Toast.makeText(activity, "对方不在线", Toast.LENGTH_SHORT).show();
            return;
        }
        CallSingleActivity.openActivity(this, keys.get(0), true, "", false, true);
    }

    /**
     * Must run after binding is set and after isOwnDevice is known, since both the listeners and
     * the hiding depend on them.
     */
    public final void bindClickListeners() {
        // travel 跳转到车辆历史轨迹页面
        binding.statusLayout.setOnClickListener(view -> onTravelClicked(view));

        //command 跳转到车辆指令页面
        binding.contentLayout.setOnClickListener(view -> onCommandClicked(view));

        // fence 跳转到电子围栏页面
        binding.infoLayout.setOnClickListener(view -> onFenceClicked(view));

        // 语音通话
        binding.detailLayout.setOnClickListener(view -> onVoiceCallClicked(view));

        // 视频通话
        binding.footerLayout.setOnClickListener(view -> onVideoCallClicked(view));

        // 设备即当前登录账号时, 隐藏指令、电子围栏和通话入口
        if (isOwnDevice) {
            // Only the track-history entry stays visible for the account's own device.
            binding.contentLayout.setVisibility(View.GONE);
            binding.infoLayout.setVisibility(View.GONE);
            binding.detailLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gps_device_detail);
        binding.setItem(new StatusFields());
        // Route extras must be injected here, and userSession on the next line, before isOwnDevice
        // and loadStatus read deviceImei and the session.
        ARouter.getInstance().inject(this);
        getAppComponent().inject(this);
        setToolbarTitle("设备详情");

        // Compares the device IMEI with the logged-in account name.
        isOwnDevice = StringUtils.equals(deviceImei, userSession.getAccount());
        loadStatus(true);
        bindClickListeners();
    }
}
