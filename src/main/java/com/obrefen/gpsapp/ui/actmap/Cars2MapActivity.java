/*
 * Shows tracked devices as markers on an AMap map and keeps them current from server lists and
 * pushed positions. onCreate restores the departId saved under "DEPART_ID", subscribes to RxBus
 * events and posts startUp, which sets up the map and requests permissions. Either permission
 * outcome passes the location-mode check into refreshAfterLocationCheck, which binds the GPS
 * service and loads departments or a one-shot location. Fetched devices are stored by imei in
 * devices, merged with last positions and drawn into markers; pushes, department changes and
 * reload events update that same shared state. Each resume also polls the clipboard for share
 * invitations.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.Postcard;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.Device;
import com.obrefen.gpsapp.ui.actmap.model.DeviceStatus;
import com.obrefen.gpsapp.ui.actmap.model.Geofence;

import app.util.RxSchedulers;
import app.map.util.DateUtil;
import app.util.StatusBarUtil;
import app.api.UserMessageApi;
import app.api.DeviceApi;
import app.api.ApiMarker;
import app.download.error.ErrorUtils;
import app.user.model.DepartmentInfo;
import app.user.model.MessageInfo;
import app.api.DepartmentApi;
import app.databinding.Cars2MapBinding;
import app.user.session.UserSession;
import app.model.PositionEvent;
import app.model.IdHolder;
import app.model.LoginExpiredEvent;
import app.model.DeviceListChangedEvent;
import app.model.ConnectionChangedEvent;
import app.map.MapActivity;
import app.map.GpsServiceConnector;
import app.storage.LocationSender;
import app.location.LocationRepository;
import app.location.LocationInfo;
import app.location.CoordinateConverter2;
import app.model.NamedItem;
import app.model.Command;
import app.model.Query;
import app.model.Request;
import app.model.FencesChangedEvent;
import app.model.Action;
import net.welrolor.TimedName;
import app.device.model.QueryParams;
import app.device.model.Position;
import app.device.model.Message2;
import app.map.util.CoordUtil;
import app.map.util.UnitConverter;
import app.position.MyPosition;
import app.viewmodel.MineViewModel;
import app.update.UpdateChecker;
import app.permission.PermissionRationale;
import app.glide.AvatarOptions;
import app.core.RxBus;
import mvvm.binding.command.BindingCommand;
import mvvm.binding.command.BindingConsumer;
import com.blankj.utilcode.util.TimeUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 主地图页面：显示设备标记，处理位置推送、好友分享和各类跳转。
 */
@Route(path = "/gps/main")
public class Cars2MapActivity extends MapActivity {

    // 日志标签，用于打印调试信息。
    public static final String TAG = Cars2MapActivity.class.getSimpleName();

    public static boolean initialized = false;
    public static boolean firstShow = true;

    //公司id
    public static int departId = 0;

    public static boolean refreshing = false;
    public static boolean backgroundMode = false;

    // 声明一个 Cars2MapBinding 类型的变量 binding，用于与布局文件中的视图进行交互。
    public Cars2MapBinding binding;
    // 声明一个 Context 类型的变量 context。
    public Context context;
    // 声明一个 DeviceApi 类型的变量 apiService，用于与服务器进行交互，获取设备信息。
    public DeviceApi apiService;
    // 声明一个 UserMessageApi 类型的变量 deviceService，用于获取消息信息。
    public UserMessageApi deviceService;

    // 声明一个 UserSession 类型的变量 userSession，用于管理用户的会话信息。
    public app.session.SessionManager userSession;
    // 声明一个 DepartmentApi 类型的变量 vehicleRepository，用于获取当前用户信息。
    public UserSession vehicleRepository;
    // 部门列表接口
    public DepartmentApi statusRepository;
    // 声明一个 LocationSender 类型的变量 locationSender，用于读写本地保存的配置。
    public LocationSender locationSender;
    // 声明一个 ApiMarker 类型的变量 mapRepository。
    public ApiMarker mapRepository;
    // 声明一个 LocationInfo 类型的变量 currentLocation，用于记录当前的位置信息。
    public LocationInfo currentLocation;

    // 声明一个字符串数组变量 fenceNames，用于存储栅栏的名称。
    public String[] fenceNames;

    // 从上一页传入的 isAManager 参数
    @Autowired
    public boolean isManager;

    //当前车牌号
    public String plateNo;
    //当前设备imei
    public String imei;
    // 微信分享的待处理分享码
    public String pendingShareCode;
    // 从剪贴板读取的分享文本
    public String clipboardShareText;
    //自定义标记Tag View
    public View infoWindowView;
    //当前选中的Marker
    public Marker selectedMarker;
    //上次按距离刷新设备时的地图中心点
    public LatLng lastCameraTarget;

    // 声明一个包含 Geofence 类型的列表变量 geofences，用于存储栅栏的列表。
    public List<Geofence> geofences = new ArrayList<>();
    //当前选中的栅栏索引
    public int selectedFenceIndex = 0;
    // 创建一个 Handler 类型的变量 handler，用于在主线程中执行任务。
    public Handler handler = new Handler();

    // 创建一个 Runnable 类型的变量 locationRefresher，用于初始化地图和权限。
    public Runnable locationRefresher = this::startUp;

    // 声明一个布尔变量 firstCameraMove，用于标识是否是第一次移动镜头。
    public boolean firstCameraMove = true;

    // 创建一个 Map<String, Marker> 类型的变量 markers，用于存储地图标记的映射关系。
    public Map<String, Marker> markers = new HashMap<>();
    // 创建一个 Map<String, Geofence> 类型的变量 fenceMap，用于存储栅栏的映射关系。
    public Map<String, Geofence> fenceMap = new HashMap<>();

    // 创建一个 List<?> 类型的变量 pendingDevices。
    public List<?> pendingDevices = new ArrayList<>();

    // 创建一个 Map<String, Device> 类型的变量 devices，用于存储设备映射关系。
    public Map<String, Device> devices = new HashMap<>();

    // 创建一个布尔变量 usingCachedInfo，用于标识是否使用缓存信息。
    public boolean usingCachedInfo = false;

    // 声明一个整型变量 mapTypeIndex，用于标识当前地图类型。
    public int mapTypeIndex = 0;
    //路况开关状态
    public int trafficIndex = 0;

    // GPS 服务连接器，连接成功后设置跟踪模式并刷新状态。
    public GpsServiceConnector sessionManager = new GpsServiceConnector(new Runnable() {
        @Override
        public void run() {
            // Relies on isManager already being filled, which the ARouter injection in onCreate
            // does before refreshAfterLocationCheck binds the connector; the reporter refresh that
            // follows only acts when the connector is bound and the user is logged in.
            getSessionManager(Cars2MapActivity.this).getService().setTrackingMode(isManager);
            // 刷新上报会话
            triggerSessionRefresh(Cars2MapActivity.this);
            // 刷新在线状态标签
            refreshOnlineLabel(Cars2MapActivity.this);
        }
    });

    // 定时任务，用于检查剪贴板中的分享内容
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Posted 500 ms after each onResume and removed in onPause and onDestroy, so a quick
            // pause cancels the check before it runs.
            checkShareClipboard();
        }
    };

    // 剪贴板中标识微信分享的前缀
    private static final String SHARE_WX_FLAG = "share_wx";

    /**
     * Requested together in requestPermissions; the grant and deny callbacks both end in
     * checkLocationMode, so startup continues even when some of these are refused.
     */
    private final static String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    /**
     * 当活动创建时调用。
     *
     * @param savedInstanceState 如果活动在之前被系统销毁并重新创建，将包含活动的最后一个保存的状态。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 调用父类的 onCreate 方法
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtil.setStatusBarFullscreen(this, true);

        // 注入活动
        ARouter.getInstance().inject(this);

        // Runs before the first read of locationSender, userSession and the other service fields
        // below; this class never assigns those fields itself.
        getInjector().inject(this);

        // 设置布局并得到 binding
        this.binding = (Cars2MapBinding) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_cars2_map);

        // 创建一个新的 MapClickHandler 对象，并将其设置为 binding 的 vehicle 属性值
        this.binding.setVehicle(new MapClickHandler());

        // 从 LocationSender 中获取 departId 值，并将其赋值给 departId 变量
        Gps180App.activeDepartId = departId = locationSender.get("DEPART_ID", Integer.class, -99);

        // -99 is the default returned when no "DEPART_ID" was ever stored (onDestroy writes it),
        // so a first launch shows the personal layout before any department data arrives.
        if (departId == -99) {
            updateToolbarVisibility();
        }

        // 调用 bindViews() 方法用于绑定视图
        bindViews();

        // Reading here catches share text copied before the activity started; a matching read also
        // clears the clipboard, so the later onResume poll does not see the same text again.
        clipboardShareText = readShareCodeFromClipboard();
    }

    /**
     * 根据 departId 更新底部各按钮的显示状态。
     */
    public final void updateToolbarVisibility() {
        // 判断 departId 是否等于 -99
        if (departId == -99) {
            // 显示身份信息显示区域
            binding.cardView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the refresh button's space in the layout, while the map-type and
            // traffic toggles are removed with GONE in this mode.
            binding.refreshButton.setVisibility(View.INVISIBLE);
            binding.statusIcon.setVisibility(View.GONE);
            binding.iconRight.setVisibility(View.GONE);
        } else {
            // 隐藏身份信息显示区域
            binding.cardView.setVisibility(View.GONE);
            binding.refreshButton.setVisibility(View.VISIBLE);
            binding.statusIcon.setVisibility(View.VISIBLE);
            binding.iconRight.setVisibility(View.VISIBLE);
        }

        // Applied after both branches: the footer is always shown and actionLayout4 always hidden,
        // whatever departId is.
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.actionLayout4.setVisibility(View.GONE);
    }

    /**
     * 当活动恢复时调用，延迟检查剪贴板中的分享内容。
     */
    @Override
    public void onResume() {
        super.onResume();
        // 移除已存在的定时任务回调
        handler.removeCallbacks(pollTask);
        // 延迟 500 毫秒后执行定时任务
        handler.postDelayed(pollTask, 500L);
    }

    /**
     * 检查剪贴板中是否存在分享内容
     */
    private void checkShareClipboard() {
        // 如果待处理分享码和分享文本都为空，则从剪贴板读取分享文本
        if (TextUtils.isEmpty(pendingShareCode) && TextUtils.isEmpty(clipboardShareText)) {
            // Only re-read when nothing is waiting, so an unprocessed share text is not replaced;
            // a read that finds nothing leaves clipboardShareText null.
            clipboardShareText = readShareCodeFromClipboard();
        }

        // 如果待处理分享码或分享文本不为空且用户已登录，则处理分享
        if ((!TextUtils.isEmpty(pendingShareCode) || !TextUtils.isEmpty(clipboardShareText))
                && userSession.isLoggedIn()) {
            // Sharing needs a logged-in session; otherwise both values stay set and are tried
            // again on the next resume.
            processPendingShares(false);
        }
    }

    /**
     * 从剪贴板读取分享文本，读取成功后清空剪贴板
     *
     * @return 分享文本
     */
    public final String readShareCodeFromClipboard() {
        // Every clipboard access is inside this try, so any exception is printed and the method
        // falls through to return null.
        try {
            ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return null;
            }

            // 如果剪贴板内容以分享标识开头，则返回该字符串
            if (cm.hasPrimaryClip()) {
                ClipData clipData = cm.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        // String.valueOf turns a null text into the string "null", which fails the
                        // prefix test, so clips without text are ignored instead of throwing.
                        String share = String.valueOf(item.getText());
                        if (!TextUtils.isEmpty(share) && share.startsWith(SHARE_WX_FLAG)) {

                            // API 28 is Android P, where clearPrimaryClip became available; older
                            // versions blank the clip with setText(null) instead.
                            if (Build.VERSION.SDK_INT >= 28) {
                                //当前版本不低于Android P时
                                cm.clearPrimaryClip();
                            } else {
                                //当前版本低于Android P时
                                cm.setText(null);
                            }

                            // The whole clip text, prefix included, is returned and later sent as
                            // is to getShareInfo and, through the dialog, to acceptShare.
                            return share;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null covers a missing clipboard service, no clip, an empty or non-matching text, and any
        // exception.
        return null;
    }

    /**
     * 处理分享
     */
    public final void processPendingShares(boolean fromForegroundService) {
        // 如果分享文本不为空，则查询分享信息
        if (!TextUtils.isEmpty(clipboardShareText)) {
            // The text is copied to a local and the field cleared before the request starts, so a
            // poll arriving while the call is in flight does not query it again; the lambda works
            // on the copy.
            final String shareText = clipboardShareText;
            clipboardShareText = null;
            addDisposable(apiService.getShareInfo(shareText)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(chatRecordCheckResult -> {
                        // The same clipboard text is handed to the dialog as the share id that
                        // accept or reject will send.
                        showFriendInviteDialog(shareText, chatRecordCheckResult);
                    }, ErrorUtils::showError));
        }

        // 如果待处理分享码不为空，则直接接受分享
        if (!TextUtils.isEmpty(pendingShareCode)) {
            // A pending share code is accepted outright with true, without the invitation dialog;
            // on error the field stays set and the next poll retries it.
            addDisposable(apiService.acceptShare(pendingShareCode, true)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(chatRecordCheckResult -> {
                        onFriendShareAdded(chatRecordCheckResult);
                    }, ErrorUtils::showError));
        }
    }

    /**
     * 当处理了添加好友的微信分享时调用
     *
     * @param chatRecordCheckResult 接口返回结果
     */
    private void onFriendShareAdded(retrofit2.Response<String> chatRecordCheckResult) {
        Log.d(TAG, "addFriendByWxShare info =" + String.valueOf(chatRecordCheckResult));
        // Clearing only after a successful response keeps the code for another try when
        // acceptShare fails.
        pendingShareCode = null;
        Toast.makeText(activity, "添加好友成功!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示一个包含好友邀请确认的对话框
     *
     * @param shareId               好友邀请的ID
     * @param chatRecordCheckResult 包含好友邀请数据的返回结果
     */
    private void showFriendInviteDialog(String shareId, retrofit2.Response<Message2> chatRecordCheckResult) {
        // 获取好友邀请数据
        Message2 chatRecord = (Message2) chatRecordCheckResult.body();

        // 如果好友邀请数据不为空，则显示对话框
        if (chatRecord != null) {
            // 获取好友的名称或电话号码
            String formName = TextUtils.isEmpty(chatRecord.getFromName())
                    ? chatRecord.getFromPhone()
                    : chatRecord.getFromName();
            // 显示对话框
            getDialogHelper()
                    .showDialog()
                    .setTitle2("好友邀请")
                    .setMessage(formName + "邀请你成为好友，成为好友后会共享实时位置，是否同意？")
                    .setNegativeButton("拒绝", (dialog, which) -> rejectFriendInvite(shareId, dialog, which))
                    .setPositiveButton("接受", (dialog, which) -> acceptFriendInvite(shareId, dialog, which))
                    .show();
        }
    }

    /**
     * 处理接受添加好友的微信分享时调用
     */
    private void acceptFriendInvite(String pendingShareCode, DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
        // 调用好友分享码接受API
        addDisposable(apiService.acceptShare(pendingShareCode, true)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(chatRecordCheckResult -> {
                    // Unlike onFriendShareAdded this leaves pendingShareCode untouched, because
                    // the code here came from the clipboard text shown in the dialog.
                    onFriendAdded(chatRecordCheckResult);
                }, ErrorUtils::showError));

    }

    /**
     * 处理拒绝添加好友的微信分享时调用
     */
    private void rejectFriendInvite(String pendingShareCode, DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
        // 调用好友分享码接口，传入拒绝
        addDisposable(apiService.acceptShare(pendingShareCode, false).compose(RxSchedulers.applySchedulers())
                .subscribe(chatRecordCheckResult -> Log.d(TAG, "addFriendByWxShare info =" + String.valueOf(chatRecordCheckResult)),
                        ErrorUtils::showError));
    }

    /**
     * 处理接受添加好友时调用
     */
    private void onFriendAdded(retrofit2.Response<String> chatRecordCheckResult) {
        // 打印日志
        Log.d(TAG, "addFriendByWxShare info =" + String.valueOf(chatRecordCheckResult));
        // 显示提示信息
        Toast.makeText(activity, "添加好友成功!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理选择事件
     *
     * @param idHolder 包含id的IdHolder对象
     */
    private void onDeviceSelected(IdHolder idHolder) {
        // 获取id
        String deviceId = idHolder.getId();

        // 查询消息并展示给用户
        queryDevice(deviceId);
    }

    /**
     * 查询消息
     *
     * @param deviceId id
     */
    public final void queryDevice(String deviceId) {
        // 调用消息查询API，并将返回消息信息展示给用户
        addDisposable(deviceService.getMessageInfo(deviceId).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onNewMessage, ErrorUtils::showError));
    }

    /**
     * 处理新消息事件
     *
     * @param message 包含消息信息的MessageInfo对象
     */
    private void onNewMessage(MessageInfo message) {
        // 显示新消息对话框
        showNewMessageDialog(message);
    }

    /**
     * 显示新消息对话框
     *
     * @param message 包含消息信息的MessageInfo对象
     */
    public final void showNewMessageDialog(MessageInfo message) {
        // 显示新消息对话框
        getDialogHelper()
                .showDialog()
                .setTitle2("收到新消息")
                .setMessage(message.getTitle())
                .setPositiveButton("查看", (dialog, which) -> {
                    // 关闭对话框并跳转到消息中心页面
                    dialog.dismiss();
                    // Dismisses first, then opens the message center route; only this one button
                    // is set on the dialog.
                    ARouter.getInstance().build("/message/center").navigation();
                }).show();
    }

    /**
     * 处理设备重新加载请求事件
     */
    private void onDeviceEventReload(Query event) {
        // 调用设备重新加载方法
        fetchDeviceList(false);
    }

    /**
     * 处理部门数据加载事件
     */
    private void onDepartmentDataLoaded(boolean reload, List<DepartmentInfo> departments) {
        // resolveDepart may change departId but never sets it to -99: an empty list yields 0 and a
        // list without a leaf leaves it unchanged. Example: departId 5 with no departments becomes
        // 0, so the cached-position branch below is skipped.
        if (departId != -99) {
            // 处理部门数据并更新 departId 变量
            resolveDepart(departments);
        }
        // Still -99 means personal mode, where the last position saved in the local database fills
        // the header texts.
        if (departId == -99) {
            loadCachedInfo();
        }

        // 加载当前位置
        fetchDeviceStatusList();
        // Runs after departId has settled so the toolbar matches the final value.
        updateToolbarVisibility();
        // 如果需要重新加载设备信息，则执行重新加载操作
        if (reload) {
            // reload is true when reached from onAccountRefresh and false from
            // refreshAfterLocationCheck, so only an account refresh refetches devices here.
            fetchDeviceList(false);
        }
    }

    /**
     * 处理权限授权成功
     */
    private void onPermissionGranted(List<String> grantedPermissions) {
        // 检查位置模式是否开启
        checkLocationMode();
    }

    /**
     * 处理权限被拒绝
     */
    private void onPermissionDenied(List<String> deniedPermissions) {
        // 检查是否有永久性拒绝的权限
        boolean hasPermanentlyDeniedPermission = com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions);
        // Permanently denied permissions get an extra prompt, but the method still falls through
        // to checkLocationMode so the map flow continues.
        if (hasPermanentlyDeniedPermission) {
            // 如果有永久性拒绝的权限，则弹出提示对话框，提示用户打开应用程序设置中的权限
            showPermissionAlwaysFailed(this, deniedPermissions);
        }
        // 检查位置模式是否开启
        checkLocationMode();
    }

    /**
     * 检查系统位置开关，未开启时提示用户去开启
     */
    public final void checkLocationMode() {
        try {
            // location_mode is the secure setting whose value 0 is LOCATION_MODE_OFF; the default
            // 0 treats an unreadable setting as off.
            if (Settings.Secure.getInt(getContentResolver(), "location_mode", 0) == 0) {
                Dialog dialog = getDialogHelper()
                        .showDialog()
                        .setTitle2("提示")
                        .setMessage("示例定位正常使用需要打开位置信息开关，请去开启")
                        .setPositiveButton("去开启", (dialogInterface, which) -> openLocationSettings(dialogInterface, which))
                        .setNegativeButton("取消", (dialogInterface, which) -> cancelLocationSettings(dialogInterface, which));
                // Neither back nor an outside touch closes it, so the user must pick a button;
                // both paths lead to refreshAfterLocationCheck, one directly and one through the
                // 1100 result in onActivityResult.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Returning here defers the refresh until the dialog choice is made.
                return;
            }
            refreshAfterLocationCheck();
        } catch (Exception e) {
            // A failure reading the setting is only printed, and refreshAfterLocationCheck is then
            // not reached from here.
            e.printStackTrace();
        }
    }

    /**
     * 打开系统位置设置页面，无法打开时直接刷新
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
        try {
            // 打开位置设置页面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 1100 is the one onActivityResult checks to refresh after the user comes
            // back from settings.
            startActivityForResult(intent, 1100);
        } catch (ActivityNotFoundException ex) {
            // Without a settings screen the refresh runs at once so startup does not stall.
            refreshAfterLocationCheck();
        }
    }

    /**
     * 取消打开位置设置，直接刷新
     */
    private void cancelLocationSettings(DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
        // Declining still continues with the refresh, just without location turned on.
        refreshAfterLocationCheck();
    }

    /**
     * 刷新位置检查后的数据
     */
    public final void refreshAfterLocationCheck() {
        if (!userSession.isEnabled()) {
            resetDeviceMarkers();
        }

        // 绑定 GPS 服务连接器
        sessionManager.bind(this);

        // Checks the in-memory login held by vehicleRepository, separate from userSession; a
        // failed fetch clears that cached user info.
        if (vehicleRepository.getMemCacheInfo().isLoggedIn()) {
            loadRegionConfig();
        }
        // loadAdBanner starts the update check through UpdateChecker.
        loadAdBanner();

        // 已登录则加载部门数据，否则只加载当前位置
        if (userSession.isLoggedIn()) {
            // Logged-in users go through the department list, whose handler also loads the
            // one-shot location; others only get that location.
            loadDeviceStatuses(false);
        } else {
            fetchDeviceStatusList();
        }
    }

    /**
     * 处理常见错误
     *
     * @param e 错误
     */
    private void onLoadError(Throwable e) {
        // 显示错误信息
        ErrorUtils.showError(e);

        // 关闭加载对话框
        getDialogHelper().dismissProgress();
    }

    /**
     * 当设备加载完成时处理
     *
     * @param devices 设备列表
     */
    private void onDeviceListLoaded(List<Device> devices) {
        // 更新设备列表
        this.devices.clear();
        // Keyed by imei, so a duplicate imei keeps the later device. The same Device objects go on
        // to loadDeviceDetails, so status merged into list entries is also seen through this map.
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            this.devices.put(device.getImei(), device);
        }
        // 更新设备信息
        loadDeviceDetails(devices);

        // 关闭加载对话框
        getDialogHelper().dismissProgress();

        // 更新界面
        updateDeviceCountLabel();
    }

    /**
     * 当收到名称和时间信息时调用
     *
     * @param timedName 名称和时间
     */
    private void bindUserInfo(TimedName timedName) {
        // Writes the name and the time, read as epoch milliseconds, into the same two texts that
        // onStatusLoaded and loadCachedInfo fill.
        binding.timeText.setText(timedName.getName());
        binding.driverText.setText(DateUtil.format(new Date(timedName.getTime())));
    }

    /**
     * 添加设备成功
     */
    private void onAddDeviceSuccess(Action action) {
        // 清除地图
        map.clear();

        // 更新界面
        binding.getVehicle().locationText.set("添加定位");

        // 重置设备标记
        resetDeviceMarkers();

        // 重置会话
        refreshSessionState();
    }

    /**
     * 解绑设备
     */
    private void onDeviceUnbound(LoginExpiredEvent action) {
        // 重置会话
        userSession.clearSession();

        // 重置设备标记
        resetDeviceMarkers();

        // 清空地图
        map.clear();

        // 更新界面
        refreshSessionState();
    }

    /**
     * 查看设备详情，缺少定位权限时先请求权限
     */
    private void onDetailClick(View view) {
        // Only fine location is checked, while both fine and background location are requested;
        // the callbacks are empty, so after granting the user must tap again, and the return skips
        // navigation this time.
        if (!com.yanzhenjie.permission.AndPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            com.yanzhenjie.permission.AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    .onGranted(list -> {
                    })
                    .onDenied(list -> {
                    })
                    .rationale(new PermissionRationale())
                    .start();
            return;
        }
        // A logged-out tap does nothing here; the detail route receives its three extras from
        // userSession.
        if (userSession.isLoggedIn()) {
            ARouter.getInstance().build("/gps/deviceDetail")
                    .withString("imei", userSession.getUserName())
                    .withString("name", userSession.getDisplayName())
                    .withString("avatar", userSession.getUserId())
                    .navigation();
        }
    }

    /**
     * 上报状态
     *
     * @param view 被点击的视图
     */
    private void onReportClick(View view) {
        // 判断是否已登录
        final boolean loggedIn = userSession.isLoggedIn();
        if (!loggedIn) {
            ARouter.getInstance().build("/login/login").navigation();
        } else {
            // Only enabled sessions may toggle reporting; others get the manager-only toast.
            final boolean enabled = userSession.isEnabled();
            if (enabled) {
                // Defaults to true, matching bindViews, so a never-stored flag counts as reporting
                // on. Example: stored true, a tap saves false, shows the enable label and stops
                // the recorder.
                final boolean reportStatus = locationSender.get("REPORT_STATUS", Boolean.class, true);
                if (reportStatus) {
                    // 取消上报
                    locationSender.put("REPORT_STATUS", false);
                    binding.plateText.setText("开启上报");
                    // The service is null until the connector attaches; then only the stored flag
                    // and the label change.
                    if (sessionManager.getService() != null) {
                        sessionManager.getService().getReporter().getRecorder().stop();
                    }
                } else {
                    // 恢复上报
                    locationSender.put("REPORT_STATUS", true);
                    binding.plateText.setText("关闭上报");
                    if (sessionManager.getService() != null) {
                        sessionManager.getService().getReporter().getRecorder().start();
                    }
                }
            } else {
                showManagerOnlyHint();
            }
        }
    }

    /**
     * Shown when the session is not enabled, for example on the report toggle.
     */
    public final void showManagerOnlyHint() {
        showToast("仅管理员可以操作");
    }

    /**
     * 切换公司，未登录时跳转登录
     */
    private void onCompanyClick(View view) {
        (!userSession.isLoggedIn()
                ? ARouter.getInstance().build("/login/login")
                : ARouter.getInstance().build("/change/company").withInt("departId", departId))
                .navigation();
    }

    /**
     * 在普通地图和卫星地图之间切换
     */
    private void onMapTypeClick(View view) {
        // mapTypeIndex mirrors the current type, 0 normal and 1 satellite; each tap flips both the
        // map and the index.
        if (mapTypeIndex == 0) {
            map.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapTypeIndex = 1;
        } else {
            map.setMapType(AMap.MAP_TYPE_NORMAL);
            mapTypeIndex = 0;
        }
    }

    /**
     * 切换路况显示
     */
    private void onTrafficClick(View view) {
        // trafficIndex mirrors the traffic layer, 0 off and 1 on.
        if (trafficIndex == 0) {
            map.setTrafficEnabled(true);
            trafficIndex = 1;
        } else {
            map.setTrafficEnabled(false);
            trafficIndex = 0;
        }
    }

    /**
     * 刷新设备列表并显示加载框
     */
    private void onRefreshButtonClick(View view) {
        // true shows the progress dialog, which onDeviceListLoaded or onLoadError dismisses;
        // fetchDeviceList returns before showing it when logged out.
        fetchDeviceList(true);
    }

    /**
     * 初始化视图状态、事件订阅和点击监听
     */
    public final void bindViews() {
        // Default true matches onReportClick, so the label always names the action the next tap
        // performs.
        final boolean reportStatus = locationSender.get("REPORT_STATUS", Boolean.class, true);
        // 根据上报状态更新按钮文字
        binding.plateText.setText(reportStatus ? "关闭上报" : "开启上报");

        // 等待视图布局完成后初始化地图
        getWindow().getDecorView().post(this::scheduleLocationRefresh);

        // 订阅名称和时间更新事件
        addDisposable(RxBus.getInstance()
                .toObservable(TimedName.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindUserInfo));

        // 订阅位置推送事件
        addDisposable(RxBus.getInstance()
                .toObservable(PositionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPositionPush));

        // 订阅设备事件
        addDisposable(RxBus.getInstance()
                .toObservable(Query.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceEventReload));

        // 订阅设备事件
        addDisposable(RxBus.getInstance()
                .toObservable(Request.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceRefreshRequest));

        // 订阅公司切换事件
        addDisposable(RxBus.getInstance()
                .toObservable(NamedItem.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDepartChanged));

        // 订阅账户刷新事件
        addDisposable(RxBus.getInstance()
                .toObservable(Command.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountRefresh));

        // 订阅在线状态事件
        addDisposable(RxBus.getInstance()
                .toObservable(ConnectionChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSessionRefresh));

        // 订阅消息事件
        addDisposable(RxBus.getInstance()
                .toObservable(IdHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceSelected));

        // 订阅设备重新加载事件
        addDisposable(RxBus.getInstance()
                .toObservable(DeviceListChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceReloadEvent));

        // 订阅设备添加事件
        addDisposable(RxBus.getInstance()
                .toObservable(Action.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddDeviceSuccess));

        // 订阅设备解绑事件
        addDisposable(RxBus.getInstance()
                .toObservable(LoginExpiredEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceUnbound));

        // 订阅围栏事件
        addDisposable(RxBus.getInstance()
                .toObservable(FencesChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGeofenceEvent));

        // 为 binding.headerLayout 设置点击事件处理程序
        binding.headerLayout.setOnClickListener(this::onDetailClick);
        // 为binding.plateText设置上报状态点击事件
        binding.plateText.setOnClickListener(this::onReportClick);
        // 设置底部图标点击事件处理
        binding.carIcon.setOnClickListener(this::onCompanyClick);
        // These three buttons are hidden when departId is -99 (see updateToolbarVisibility), so
        // their handlers only run in department mode.
        binding.statusIcon.setOnClickListener(this::onMapTypeClick);
        binding.iconRight.setOnClickListener(this::onTrafficClick);
        binding.refreshButton.setOnClickListener(this::onRefreshButtonClick);
    }

    /**
     * 处理设备刷新请求
     *
     * @param device 事件对象
     */
    private void onDeviceRefreshRequest(Request device) {
        // 获取设备列表
        fetchDeviceList(false);
    }

    /**
     * 当公司发生变化时
     *
     * @param namedItem 被选中的公司
     */
    private void onDepartChanged(NamedItem namedItem) {
        // Writes both the static departId and the app-wide copy; onDestroy persists the value so
        // the next launch restores it.
        Gps180App.activeDepartId = departId = namedItem.getId();
        updateToolbarVisibility();
        // Toolbar visibility is refreshed before the device list for the new department is
        // fetched.
        fetchDeviceList(false);
    }

    /**
     * 当账户状态发生变化时
     *
     * @param command 命令
     */
    private void onAccountRefresh(Command command) {
        // 加载部门数据并重新加载设备
        loadDeviceStatuses(true);

        // infoLayout is only hidden here for enabled sessions; other sessions leave it as it was.
        final boolean enabled = userSession.isEnabled();
        if (enabled) {
            binding.infoLayout.setVisibility(View.GONE);
        }

        // Refreshes the reporter only when the connector is bound and the user is logged in.
        refreshSessionData();
    }

    /**
     * 更新在线状态标签
     *
     * @param smartInfo 事件对象
     */
    private void onSessionRefresh(ConnectionChangedEvent smartInfo) {
        // The label comes from the connected service's reporter; see updateOnlineStatusLabel.
        updateOnlineStatusLabel();
    }

    /**
     * 围栏变化时重新加载围栏
     */
    private void onGeofenceEvent(FencesChangedEvent snapshot) {
        // Rebuilds geofences, fenceMap and fenceNames from the server response.
        loadGeofences();
    }

    /**
     * 加载部门列表
     */
    public final void loadDeviceStatuses(boolean remote) {
        // remote is passed through as reload, so true also refetches the device list once the
        // departments are handled.
        addDisposable(statusRepository.getDepartmentList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(deviceList -> onDepartmentDataLoaded(remote, deviceList), ErrorUtils::showError));
    }

    /**
     * 保存当前位置信息并移动相机
     *
     * @param location 位置信息
     */
    public final void applyLocation(LocationInfo location) {
        // 如果当前位置为空或地图为空，则不更新位置信息
        if (location == null || mapView == null) return;

        // 更新当前位置信息
        currentLocation = location;

        // Moves the camera to the location just stored.
        moveCameraToLocation();
    }

    /**
     * 移动相机到当前位置
     * 第一次移动相机时，缩放级别为12，后续移动相机时，缩放级别为当前缩放级别
     */
    public final void moveCameraToLocation() {
        // 如果当前位置为空，则不移动相机
        if (currentLocation == null) return;
        LatLng cameraTarget = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

        float zoom;
        // Only the first move forces zoom 12; later moves keep the user's zoom. Example: after
        // zooming to 16, a new location recenters at 16.
        if (firstCameraMove) {
            zoom = 12;
            firstCameraMove = false;
        } else {
            zoom = map.getCameraPosition().zoom;
        }
        // 设置相机位置
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cameraTarget, zoom);
        // moveCamera jumps to the target without animation.
        map.moveCamera(update);
    }

    private void scheduleLocationRefresh() {
        // Even with delay 0 this is queued, so startUp runs in a later message after the decor
        // view's post, that is after layout.
        handler.postDelayed(locationRefresher, 0);
    }

    /**
     * 更新当前位置信息
     *
     * @param callerInfo 位置信息
     */
    private void onStatusLoaded(LocationInfo callerInfo) {
        // The camera follows the new location either way; only the header texts below depend on
        // usingCachedInfo.
        applyLocation(callerInfo);

        // 如果使用缓存信息，则不更新文字
        if (usingCachedInfo) return;

        binding.timeText.setText(callerInfo.address);
        binding.driverText.setText(DateUtil.format(callerInfo.timeDate));
    }

    /**
     * 显示本地缓存的最后位置
     */
    public final void loadCachedInfo() {

        // Reads the most recent saved position from the app database on the calling thread; null
        // means none was ever saved.
        MyPosition myPosition = Gps180App.Companion.getInstance().getDatabase(getApplicationContext())
                .getPositionDao().getLatestMyPosition();
        if (myPosition != null) {
            // Nothing in this class resets it, so later one-shot locations stop overwriting these
            // texts; TimedName events still write them.
            usingCachedInfo = true;
            binding.timeText.setText(myPosition.getAddress());
            binding.driverText.setText(DateUtil.format(new Date(myPosition.getTime())));
        }
    }

    /**
     * 状态栏颜色
     */
    @Override
    public int getStatusBarColorRes() {
        // Overrides the base activity's status bar color resource with white.
        return R.color.white;
    }

    /**
     * 启动更新检查
     */
    public final void loadAdBanner() {
        UpdateChecker.start(this, false, true, false);
    }

    /**
     * 获取当前用户信息，失败时清除缓存
     */
    public final void loadRegionConfig() {
        // Success is ignored; only the error path acts, clearing the cached user before showing
        // the error.
        addDisposable(vehicleRepository.fetchCurrentUser()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(regionInfo -> {
                }, this::onVehicleError));
    }

    private void onVehicleError(Throwable t) {
        vehicleRepository.getMemCacheInfo().clearUserInfo();
        ErrorUtils.showError(t);
    }

    /**
     * 获取一次当前位置并更新界面
     */
    public final void fetchDeviceStatusList() {
        // take(1) completes after the first location, so each call yields one update; the work
        // runs on the io scheduler and results arrive on the main thread.
        addDisposable(new LocationRepository().getLocation(0)
                .take(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatusLoaded, ErrorUtils::showError));
    }

    /**
     * Static forwarders such as this let the inner MapClickHandler, the listeners and the
     * connector callback reach instance methods through an explicit activity.
     */
    public static void fetchDeviceStatus(Cars2MapActivity activity) {
        activity.fetchDeviceStatusList();
    }

    /**
     * 服务已连接且用户已登录时刷新上报
     */
    public final void refreshSessionData() {
        if (sessionManager.isBound() && userSession.isLoggedIn()) {
            // Both the bound check and the login guard this call; without a bound connector
            // nothing is refreshed.
            sessionManager.getService().getReporter().refresh();
        }
    }

    public static void triggerSessionRefresh(Cars2MapActivity activity) {
        activity.refreshSessionData();
    }

    public static void showMoreMenu(Cars2MapActivity activity, View view) {
        activity.showMoreMenuView(view);
    }

    public static void refreshOnlineLabel(Cars2MapActivity activity) {
        activity.updateOnlineStatusLabel();
    }

    public static LatLng getLastCameraTarget(Cars2MapActivity activity) {
        return activity.lastCameraTarget;
    }

    /**
     * Returns the assigned value, like an assignment expression.
     */
    public static LatLng setLastCameraTarget(Cars2MapActivity activity, LatLng lastCameraTarget) {
        activity.lastCameraTarget = lastCameraTarget;
        return lastCameraTarget;
    }

    /**
     * The flag is passed straight to fetchDeviceList as its showLoading argument.
     */
    public static void loadDevices(Cars2MapActivity activity, boolean fitBounds) {
        activity.fetchDeviceList(fitBounds);
    }

    private void onDeviceReloadEvent(DeviceListChangedEvent event) {
        // Same handling as the Query and Request events: a reload without the progress dialog.
        fetchDeviceList(false);
    }

    /**
     * 布局中绑定的数据与点击处理
     */
    public class MapClickHandler {
        public ObservableField<String> avatar = new ObservableField<>("info.avatar");
        public ObservableField<String> nickname = new ObservableField<>("我自己");
        // 地图定位文本
        public ObservableField<String> locationText = new ObservableField<>("添加定位");
        // 连接文本
        public ObservableField<String> connectionText = new ObservableField<>("连");
        public BindingCommand<Void> reloadCommand = new BindingCommand<>(new BindingConsumer<Void>() {
            @Override
            public void call(Void unused) {
            }
        });

        public MineViewModel mapHelper;

        public MapClickHandler() {
            // Built during binding.setVehicle in onCreate, after injection, so userSession is
            // already set when passed here.
            mapHelper = new MineViewModel(getApplicationContext(), userSession);
        }

        /**
         * 未登录跳转登录，否则按部门跳转人员管理或绑定车辆页面
         *
         * @param view 被点击的视图
         */
        public void onCarClick(View view) {
            Postcard router;
            if (userSession.isLoggedIn()) {
                // Logged-in personal mode (-99) opens person management, a department opens car
                // binding, and logged-out users go to login.
                if (departId == -99) {
                    router = ARouter.getInstance().build("/manage/person");
                    router.navigation();
                } else {
                    router = ARouter.getInstance().build("/gps/bindcars");
                    router.navigation();
                }
            } else {
                router = ARouter.getInstance().build("/login/login");
                router.navigation();
            }
        }

        /**
         * 分享
         *
         * @param view 被点击的视图
         */
        public void onShareClick(View view) {
            // Both helpers return the inherited activity field, so MapSettings gets the same
            // activity as host and as context.
            app.gps.cache.MapSettings.getInstance(getActivityHost(Cars2MapActivity.this))
                    .start(getActivityContext(Cars2MapActivity.this), null);
        }

        /**
         * 未登录跳转登录，否则显示更多菜单
         *
         * @param view 被点击的视图
         */
        public void onMoreClick(View view) {
            // The more menu needs a login; showMoreMenuView also hides the statistic item in
            // personal mode.
            if (!userSession.isLoggedIn()) {
                ARouter.getInstance().build("/login/login").navigation();
            } else {
                //创建更多菜单
                showMoreMenu(Cars2MapActivity.this, view);
            }
        }


        /**
         * 未登录跳转登录，否则跳转我的页面
         *
         * @param view 被点击的视图
         */
        public void onMineClick(View view) {
            if (!userSession.isLoggedIn()) {
                ARouter.getInstance().build("/login/login").navigation();
            } else {
                ARouter.getInstance().build("/my/mine").navigation();
            }
        }

        /**
         * 刷新当前位置
         *
         * @param view 被点击的视图
         */
        public void onStatusRefreshClick(View view) {
            // Runs the one-shot location fetch again, updating the header through onStatusLoaded.
            fetchDeviceStatus(Cars2MapActivity.this);
        }
    }

    public static GpsServiceConnector getSessionManager(Cars2MapActivity activity) {
        return activity.sessionManager;
    }

    /**
     * 请求权限
     */
    public final void requestPermissions() {
        // All permissions are asked in one runtime request with a rationale; the outcome goes to
        // onPermissionGranted or onPermissionDenied.
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                // 设置需要请求的权限
                .permission(permissions)
                // 设置权限授予成功回调
                .onGranted(this::onPermissionGranted)
                // 设置权限被拒绝回调
                .onDenied(this::onPermissionDenied)
                .rationale(new PermissionRationale())
                // 开始请求权限
                .start();
    }

    /**
     * 初始化地图并请求权限
     */
    public final void startUp() {
        // Order matters: the map stub is inflated before setupMap configures map, and permissions
        // come last because their callbacks load data onto that map.
        inflateMapStub();
        setupMap();
        requestPermissions();
    }

    public final void resetDeviceMarkers() {
    }

    /**
     * 获取设备最新位置并合并到设备列表
     *
     * @param device 设备列表
     */
    public final void loadDeviceDetails(List<Device> device) {
        // Positions are fetched for the current departId; the device list captured here is the one
        // merged when they arrive.
        addDisposable(apiService.getLastPositions(0L, departId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(deviceStatuses -> {
                    // Every overlay on the map is cleared before markers are rebuilt, so stale
                    // markers do not remain.
                    clearAndMergeStatus(device, deviceStatuses);
                }, ErrorUtils::showError));
    }

    /**
     * 清除地图后合并设备状态
     *
     * @param deviceList 设备列表
     */
    private void clearAndMergeStatus(List<Device> deviceList, List<DeviceStatus> devices) {
        // 清除地图
        map.clear();

        // 重新添加车辆标记
        mergeDeviceStatus(deviceList, devices);
    }

    /**
     * 将设备状态合并到设备信息中，包括位置、里程、时间等
     *
     * @param deviceList 设备列表
     */
    public final void mergeDeviceStatus(List<Device> deviceList, List<DeviceStatus> devices) {
        // Cleared even when the method returns early, so with no devices or no statuses the map
        // ends up with no markers.
        markers.clear();
        if (deviceList.size() == 0) return;
        if (devices.size() == 0) return;
        // This local map shadows the AMap field of the same name inside this method.
        Map<String, DeviceStatus> map = new HashMap<>();
        for (int k = 0; k < devices.size(); k++) {
            DeviceStatus status = devices.get(k);
            // Duplicate imeis in the status list keep the later entry.
            map.put(status.imei, status);
        }
        for (int i = 0; i < deviceList.size(); i++) {
            Device device = deviceList.get(i);
            DeviceStatus s = map.get(device.imei);
            // Devices without a matching status keep their existing fields and coordinates.
            if (s != null) {
                device.latitude = s.latitude;
                device.longitude = s.longitude;
                device.alarmStatus = s.getAlarmStatus();
                device.connectionStatus = s.connectionStatus;
                device.blockStatus = s.blockStatus;
                device.geofenceStatus = s.geofenceStatus;
                device.speed = s.speed;
                device.distance = s.totalDistance;
                device.geofenceIds = s.geofenceIds;
                device.direction = s.direction;
                device.positionUpdateTime = s.positionUpdateTime;
            }
        }
        rebuildMarkers(deviceList);
    }

    /**
     * 重新生成所有设备标记
     *
     * @param deviceList 设备列表
     */
    public final void rebuildMarkers(List<Device> deviceList) {
        // The list is non-empty here when reached from mergeDeviceStatus, which returns on an
        // empty list before calling this.
        if (deviceList == null) return;
        // The first device becomes the current imei and plate until a marker click or a push
        // replaces it.
        imei = deviceList.get(0).imei;
        plateNo = deviceList.get(0).plateNo;
        markers.clear();
        // 添加标记
        for (int i = 0; i < deviceList.size(); i++) {
            // refreshMarker looks the device up by imei in the devices map, which holds the same
            // objects filled by onDeviceListLoaded.
            refreshMarker(
                    deviceList.get(i).getImei());
        }
    }

    /**
     * 为有有效坐标的设备添加标记
     */
    public void refreshMarker(String imei) {
        Device device = devices.get(imei);
        // Both coordinates must be strictly positive: a device at 0,0 gets no marker, and neither
        // does one with any negative value.
        if (device.longitude > 0 && device.latitude > 0) {
            Marker marker = createMarker(device);
            markers.put(imei, marker);
            try {
                // An exception while positioning is printed, and the icon and attached device
                // below are still applied.
                positionMarker(marker, new LatLng(device.latitude, device.longitude), device.direction, device.speed.intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always drawn unselected here; onMarkerClick switches to the selected look.
            updateMarkerIcon(marker, device, false);
            // The attached Device is what clicks, info windows and refreshInfoWindow read back.
            marker.setObject(device);
        }
    }

    /**
     * 创建地图标记
     *
     * @param device 车辆信息
     * @return 创建的地图标记
     */
    public final Marker createMarker(Device device) {
        // Flat and anchored at its center so the icon sits on the point; markers cannot be
        // dragged.
        MarkerOptions op = new MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .draggable(false);
        Marker marker = map.addMarker(op);
        if (device != null) {
            String label = device.plateNo;
            // Falls back to carVin when plateNo is empty; onMarkerClick ignores markers whose
            // title is empty.
            marker.setTitle(TextUtils.isEmpty(label) ? device.carVin : label);
        }
        return marker;
    }

    public final void updateMarkerIcon(Marker marker, Device device, boolean markerSelected) {
        if (device == null) {
            return;
        }
        String connectionStatus = device.connectionStatus;

        int geofenceStatus = device.getGeofenceStatus();

        // Personal mode (-99) draws avatars, and only that path uses markerSelected; department
        // mode picks a car icon.
        if (departId == -99) {
            loadAvatarMarker(marker, device.avatar, markerSelected);
        } else {
            BitmapDescriptor bitmapDescriptor;

            // Priority order: alarm 1 gives red whatever else holds; then a present, non-"offline"
            // status with blockStatus 2 gives blue; "online" gives white for geofenceStatus 0 or 1
            // and yellow otherwise; anything else is gray. Example: "online", blockStatus 0,
            // geofenceStatus 2 yields yellow.
            if (device.getAlarmStatus() == 1) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_car_red);
            } else if (!TextUtils.isEmpty(connectionStatus) && !"offline".equals(connectionStatus)) {
                if (device.getBlockStatus() == 2) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_car_blue);
                } else if ("online".equals(connectionStatus)) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(geofenceStatus == 1 || geofenceStatus == 0 ? R.drawable.ico_car_white : R.drawable.ico_car_yellow);
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_car_gray);
                }
            } else {
                // Reached for an empty or "offline" connection status without an alarm.
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_car_gray);
            }

            marker.setIcon(bitmapDescriptor);
        }
    }

    /**
     * 加载头像作为标记图标
     *
     * @param marker         地图标记
     * @param avatar         头像地址
     * @param markerSelected 是否被选中
     */
    public final void loadAvatarMarker(Marker marker, String avatar, boolean markerSelected) {
        // A fresh view is inflated on each call, from the selected or the normal layout.
        View markerView = markerSelected ? getLayoutInflater().inflate(R.layout.marker_select, null) : getLayoutInflater().inflate(R.layout.marker_normal, null);

        // 获取头像视图
        ImageView avatarView = (ImageView) markerView.findViewById(R.id.avatar);

        // 加载头像
        Glide.with(getApplicationContext())
                .load(avatar)
                .transform(new AvatarOptions())
                .into(new SimpleTarget<Drawable>() {
                    // Runs later when the image is ready, so the marker keeps its previous icon
                    // until then; fromView renders the whole marker layout into the icon.
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // 设置头像视图的图片
                        avatarView.setImageDrawable(resource);

                        // 设置标记的图标
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                        marker.setIcon(bitmapDescriptor);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // On failure the layout is still rendered without the avatar image, so the
                        // marker still gets an icon.
                        super.onLoadFailed(errorDrawable);

                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                        marker.setIcon(bitmapDescriptor);
                    }
                });
    }

    public final void loadGeofences() {
        // Errors are swallowed, leaving the previous fence lists in place.
        addDisposable(apiService.getGeofencesByImei("")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::buildGeofenceList, err -> {

                }));
    }

    public final void buildGeofenceList(List<Geofence> geofenceList) {
        // fenceMap is keyed by fence id, so a duplicate id keeps the later fence.
        fenceMap.clear();
        if (geofenceList != null) {
            for (Geofence geofence : geofenceList) {
                try {
                    // A fence whose start time fails to parse is printed and left out of fenceMap
                    // and of every list built from it.
                    geofence.parseStartTime(geofence.getStartTimeText());
                    fenceMap.put(geofence.getId(), geofence);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        geofences.clear();
        fenceNames = null;
        // 第一项为“无”
        Geofence demoFence = new Geofence();
        // Index 0 is always this placeholder named "无" (none), so selectedFenceIndex 0 means no
        // fence; real fences follow in HashMap order.
        demoFence.setName("无");
        demoFence.setDescription("");
        geofences.add(demoFence);
        geofences.addAll(fenceMap.values());
        int size = geofences.size();
        // fenceNames parallels geofences. Example: two valid fences give three entries, the
        // placeholder plus the two fences.
        fenceNames = new String[size];
        for (int i = 0; i < size; i++) {
            fenceNames[i] = geofences.get(i).getName();
        }
    }

    /**
     * 设置地图控件、定位样式和各类监听
     */
    public final void setupMap() {
        // 设置地图UI
        setupUiSettings();

        // 设置地图位置
        setupLocationStyle();

        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });

        map.setOnMapClickListener(latLng -> onMapClick(latLng));

        map.setOnMarkerClickListener(marker -> onMarkerClick(marker));

        // 自定义Marker弹出view
        map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow builds the whole window, so no separate contents view is given.
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // A new view is inflated each time; keeping it together with the marker lets
                // refreshInfoWindow rebind pushed data into the visible window.
                View infoWindow = getLayoutInflater().inflate(
                        R.layout.map_view_info_2, null);
                infoWindowView = infoWindow;
                selectedMarker = marker;
                bindInfoWindow(marker, infoWindow);
                return infoWindow;
            }
        });

        // 地图中心移动超过 10 公里时重新加载设备
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // lastCameraTarget only changes on a reload, so distance is measured from the last
                // reload point, and the first change always reloads. Example: a center 3000 away
                // is ignored; one 12000 away updates the target and reloads.
                if (lastCameraTarget != null) {
                    double distance = CoordinateConverter2.getDistance(cameraPosition.target.longitude, cameraPosition.target.latitude, lastCameraTarget.longitude, lastCameraTarget.latitude);
                    if (distance < 10000) {
                        return;
                    }
                }

                lastCameraTarget = cameraPosition.target;

                // Reloads without the progress dialog.
                loadDevices(Cars2MapActivity.this, false);
            }
        });
    }

    /**
     * 点击地图时取消选中的标记
     */
    private void onMapClick(LatLng latLng) {
        // Restores the selected marker's normal icon, hides its window and clears both selection
        // fields; with nothing selected a map tap does nothing.
        Marker current = this.selectedMarker;
        if (current != null) {
            Device device = (Device) current.getObject();
            if (device != null) {
                updateMarkerIcon(this.selectedMarker, device, false);
            }
            this.selectedMarker.hideInfoWindow();
            this.selectedMarker = null;
            infoWindowView = null;
        }
    }

    /**
     * 绑定信息窗口
     *
     * @param marker         车辆标记
     * @param infoWindowView 信息窗口视图
     */
    public void bindInfoWindow(Marker marker, View infoWindowView) {
        final String title = marker.getTitle();
        // 获取车辆信息
        final Object obj = marker.getObject();
        // Markers without a Device keep the inflated layout unchanged.
        if (obj instanceof Device == false) {
            return;
        }
        Device device = (Device) obj;
        final TextView userNameTextView = (TextView) infoWindowView.findViewById(R.id.userName);

        if (title != null) {
            userNameTextView.setText(title);
        }

        final TextView tipTextView = (TextView) infoWindowView
                .findViewById(R.id.lastUpdate);
        // positionUpdateTime is formatted by TimeUtils.date2String with its default pattern.
        tipTextView.setText(TimeUtils.date2String(
                device.positionUpdateTime));

        final View layout = infoWindowView.findViewById(R.id.markerTipLayout);
        // Tapping the tip passes the Device itself as a Serializable extra to the select-car map
        // route.
        layout.setOnClickListener(v -> {
            ARouter.getInstance().build("/gps/selectcar2map")
                    .withSerializable("device", device)
                    .navigation();
        });
    }

    /**
     * 收到位置推送，更新车辆位置和速度等信息
     *
     * @param event 位置推送事件
     */
    public final void onPositionPush(PositionEvent event) {
        final Position position = event.getPosition();
        if (position == null || devices == null) return;
        final String imei = position.getImei();
        final long currentTime = System.currentTimeMillis();
        // The default 0 lets the first push pass the throttle below.
        final long lastAccessTime = locationSender.get("LAST_TIME_ACCESS", Long.class, 0L);

        // Pushes for the user's own imei, matched against userName, skip the throttle.
        final boolean enabled4imei = imei.equals(userSession.getUserName());

        if (!enabled4imei && !userSession.isEnabled()) {
            // 30 * 60 * 1000 is 1,800,000 ms. Example: last access at t, another device's push at
            // t plus 10 minutes is dropped; one at t plus 31 minutes passes and resets the time.
            if (currentTime - lastAccessTime < 30 * 60 * 1000) {
                // 非本人设备且未启用时，30分钟内不响应其它设备的位置推送
                return;
            }
        }

        // Every push that passes is recorded, the user's own included, so own pushes also restart
        // the 30-minute window for other devices.
        locationSender.put("LAST_TIME_ACCESS", currentTime);

        try {
            // Pushes for imeis not in the current list are dropped after the time is recorded.
            if (!devices.containsKey(imei))
                return;

            Device device = devices.get(imei);
            device.latitude = position.getLatitude();
            device.longitude = position.getLongitude();
            device.positionUpdateTime = position.getFixTime();
            // Speed and course are truncated to int on the device, e.g. 37.9 becomes 37; the
            // snippet set later uses the untruncated speed.
            device.speed = (int) position.getSpeed();
            device.direction = (int) position.getCourse();
            device.blockStatus = position.getBlockStatus();
            device.alarmStatus = position.getAlarmStatus();
            device.connectionStatus = position.getConnectionStatus();
            device.geofenceStatus = position.getGeofenceStatus();

            Marker marker = markers.get(imei);
            // A device may have no marker yet, for example when its coordinates were not positive
            // at rebuild time, so one is made here.
            if (marker == null) {
                marker = createMarker(device);
                markers.put(imei, marker);
                marker.setObject(device);
            }
            // The position is converted through CoordUtil.convertPosition before being set on the
            // marker.
            updateMarkerFromPush(marker, position);
            updateMarkerIcon(marker, device, false);

            // Rebinds the open window only when this marker carries the selected device.
            refreshInfoWindow(marker);

            // Fills the current imei and plate only when none is set yet.
            if (TextUtils.isEmpty(this.imei)) {
                this.imei = device.imei;
                this.plateNo = device.plateNo;
            }

            updateDeviceCountLabel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果标记是当前选中的标记，则刷新其信息窗口
     *
     * @param marker 车辆标记
     */
    public void refreshInfoWindow(Marker marker) {
        // Identity comparison of the attached objects: the same Device instance means the same
        // selection.
        if (selectedMarker == null || marker == null || selectedMarker.getObject() != marker.getObject())
            return;
        bindInfoWindow(marker, infoWindowView);
    }

    public static View setInfoWindowView(Cars2MapActivity activity, View infoWindowView) {
        activity.infoWindowView = infoWindowView;
        return infoWindowView;
    }

    public static Marker setSelectedMarker(Cars2MapActivity activity, Marker selectedMarker) {
        activity.selectedMarker = selectedMarker;
        return selectedMarker;
    }

    /**
     * Both this helper and getActivityHost return the inherited activity field.
     */
    public static Activity getActivityContext(Cars2MapActivity activity) {
        return activity.activity;
    }

    public static Activity getActivityHost(Cars2MapActivity activity) {
        return activity.activity;
    }

    /**
     * 根据推送的位置更新标记的位置和速度描述
     *
     * @param gmi 推送的位置
     */
    public final void updateMarkerFromPush(Marker marker, Position gmi) {
        marker.setPosition(CoordUtil.convertPosition(this, gmi));
        // 生成速度描述
        final String title = formatSpeed(this, gmi.getSpeed());
        marker.setSnippet(title);
    }

    /**
     * 生成速度描述文字，单位为 km/h
     *
     * @param speed 速度
     */
    public static String formatSpeed(Context context, double speed) {
        context.getString(R.string.user_kn);
        String unit2 = context.getString(R.string.user_kmh);
        // Speed is treated as knots and converted to km/h; "%.1f" keeps one decimal in the default
        // locale, so e.g. 18.52 shows as 18.5.
        double i = UnitConverter.knotsToKmh(speed);
        return (context.getString(R.string.position_speed) + String.format("%.1f", i) + " " + unit2);
    }

    /**
     * 设置标记位置和速度描述
     *
     * @param position 坐标
     */
    public final void positionMarker(Marker marker, LatLng position, int course, double speed) {
        // List positions go through convertFromGps, while pushed ones use convertPosition in
        // updateMarkerFromPush.
        marker.setPosition(CoordUtil.convertFromGps(this, position));
        final String title = formatSpeed(this, speed);
        marker.setSnippet(title);
    }

    /**
     * 点击标记时切换选中状态并显示信息窗口
     *
     * @param marker 被点击的标记
     */
    private boolean onMarkerClick(Marker marker) {
        // 如果当前有选中的车辆，则恢复其图标并隐藏信息窗口
        if (selectedMarker != null) {
            // Restores the previous selection's normal icon and hides its window before switching.
            final Device device = (Device) selectedMarker.getObject();
            if (device != null) {
                updateMarkerIcon(selectedMarker, device, false);
                selectedMarker.hideInfoWindow();
            }
        }
        // Untitled markers are swallowed: true stops AMap's default handling and no new selection
        // is made.
        if (marker == null || TextUtils.isEmpty(marker.getTitle())) {
            return true;
        }
        selectedMarker = marker;
        final Object deviceObj = marker.getObject();
        if (deviceObj instanceof Device) {
            Device device = (Device) deviceObj;

            updateMarkerIcon(selectedMarker, device, true);

            this.imei = device.imei;
            this.plateNo = device.plateNo;
        }
        // The window is shown explicitly because returning true suppresses AMap's default click
        // behavior.
        marker.showInfoWindow();
        return true;
    }

    /**
     * 关闭对话框并退出
     */
    private void exitApp(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Closes only this activity.
        finish();
    }

    /**
     * 确认退出应用程序
     */
    public final void confirmExit() {
        // 创建确认对话框
        app.dialog.CustomDialog dialog = getDialogHelper().showDialog();
        dialog.setTitle2("提示");
        dialog.setMessage("退出应用？");
        // Cancelable, and the negative button has no listener, so cancelling just closes the
        // dialog.
        dialog.setCancelable(true);

        // 设置确认按钮
        dialog.setPositiveButton("退出", (dialogInterface, i) -> exitApp(dialogInterface, i));
        // 设置取消按钮
        dialog.setNegativeButton("取消", null);
        // 显示对话框
        dialog.show();
    }

    /**
     * 从位置设置页面返回时重新刷新
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 1100 the first two clauses also hold, so this reduces to requestCode == 1100: only
        // returning from location settings triggers the refresh.
        if ((requestCode != 1 || resultCode != RESULT_OK) && requestCode != 1000 && requestCode == 1100) {
            refreshAfterLocationCheck();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 填充选项菜单
        getMenuInflater().inflate(R.menu.car_maps_menu, menu);
        return true;
    }

    /**
     * 当点击选项菜单时调用，跳转到对应页面
     *
     * @param item 被选中的选项
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both event items share one route; showType 2 opens alarms and 1 events. The fences list
        // also gets showType 1.
        if (item.getItemId() == R.id.action_alarm_notify) {
            ARouter.getInstance().build("/gps/events").withInt("showType", 2).navigation();
        } else if (item.getItemId() == R.id.action_event) {
            ARouter.getInstance().build("/gps/events").withInt("showType", 1).navigation();
        } else if (item.getItemId() == R.id.action_device_management) {
            ARouter.getInstance().build("/inventory/equipment").navigation();
        } else if (item.getItemId() == R.id.action_bill_management) {
            ARouter.getInstance().build("/device/management").navigation();
        } else if (item.getItemId() == R.id.action_gps_bind) {
            ARouter.getInstance().build("/gps/bindcars").navigation();
        } else if (item.getItemId() == R.id.action_fences) {
            ARouter.getInstance().build("/carfence/list").withInt("showType", 1).navigation();
        }

        // Every item still returns the base handler's result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 当暂停时调用
     */
    @Override
    public void onPause() {
        // Stops a pending clipboard check so it does not run while paused.
        super.onPause();
        // 取消剪贴板检查任务
        handler.removeCallbacks(pollTask);
    }

    /**
     * 显示更多菜单
     *
     * @param v 被点击的视图
     */
    public final void showMoreMenuView(View v) {
        // 创建并显示弹出菜单
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.home_more_menu, popup.getMenu());
        popup.show();
        // 监听弹出菜单的选项点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only statistic and my navigate; every click returns true as handled.
                switch (item.getItemId()) {
                    case R.id.statistic: {
                        ARouter.getInstance().build("/gps/statistic").navigation();
                    }
                    break;
                    case R.id.my: {
                        ARouter.getInstance().build("/my/mine").navigation();
                    }
                    break;
                    default:
                        break;
                }
                return true;
            }
        });
        // 监听弹出菜单的取消事件
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
        // departId 为 -99 时隐藏统计报表菜单
        if (departId == -99) {
            // Personal mode (-99) hides statistics before the final show.
            popup.getMenu().findItem(R.id.statistic).setVisible(false);
        }
        popup.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    public final void updateOnlineStatusLabel() {
        // Called from the connector callback and on ConnectionChangedEvent; reads the online flag
        // from the connected service's reporter and shows "C" or "D".
        if (sessionManager.getService().getReporter().isOnline()) {
            binding.getVehicle().connectionText.set("C");
        } else {
            binding.getVehicle().connectionText.set("D");
        }
    }

    /**
     * 按返回键时确认退出
     */
    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of finishing directly.
        confirmExit();
    }

    @Override
    public void onDestroy() {
        // After the base teardown, departId is saved under "DEPART_ID" for the next onCreate to
        // restore.
        super.onDestroy();

        // 保存当前部门 id
        locationSender.put("DEPART_ID", departId);

        // Unbinds the GPS service bound in refreshAfterLocationCheck, then drops any queued
        // clipboard check.
        sessionManager.unbind();
        handler.removeCallbacks(pollTask);
    }

    /**
     * 加载设备列表
     *
     * @param showLoading 是否显示加载框
     */
    public final void fetchDeviceList(boolean showLoading) {
        // Logged-out users fetch nothing and see no progress dialog.
        if (!userSession.isLoggedIn()) {
            return;
        }
        // 按地图中心构造查询参数，当前请求未使用该参数
        QueryParams params = new QueryParams();
        LatLng target = this.lastCameraTarget;
        if (target != null) {
            // Converts the GCJ-02 map center to WGS-84; the result is read as latitude at index 0
            // and longitude at index 1.
            double[] converted = CoordinateConverter2.gcj02ToWgs84(target.latitude, target.longitude);
            params.setLat(converted[0]);
            params.setLng(converted[1]);
            params.setTop(200);
        }
        if (showLoading) {
            getDialogHelper().showDefaultProgress();
        }
        // The list is requested for the current departId; errors go to onLoadError, which also
        // dismisses the progress dialog.
        addDisposable(apiService.getDeviceList(departId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDeviceListLoaded, this::onLoadError));
    }

    /**
     * 重启上报服务
     */
    public final void refreshSessionState() {
        try {
            GpsServiceConnector connector = this.sessionManager;
            // Each link of the service chain is checked before restart, and any exception during
            // it is printed.
            if (connector != null && connector.getService() != null
                    && this.sessionManager.getService().getReporter() != null) {
                this.sessionManager.getService().getReporter().restart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateDeviceCountLabel() {
        // Example: three stored devices give "正在定位3人"; an empty map restores the add prompt.
        if (devices.size() > 0) {
            binding.getVehicle().locationText.set("正在定位" + devices.size() + "人");
        } else {
            binding.getVehicle().locationText.set("添加定位");
        }
    }

    public final String resolveDepartFlag(int mapId, List<DepartmentInfo> data) {
        // Returns "0" as soon as any department names mapId as its parent. Example: departments 1
        // (parent 0) and 2 (parent 1) give "0" for 1 and "1" for 2.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getParentId() == mapId) {
                return "0";//0表示有子类
            }
        }
        return "1";//1表示无子类
    }

    public final void resolveDepart(List<DepartmentInfo> data) {
        // Null or empty data sets 0, which is not -99, so onDepartmentDataLoaded then skips the
        // cached position.
        if (data == null || data.size() == 0) {
            Gps180App.activeDepartId = departId = 0;
            return;
        }
        // 取第一个没有子部门的部门
        for (int i = 0; i < data.size(); i++) {
            // Scans in list order, checking each entry against the whole list, so the work grows
            // with the square of its size; with the example above departId becomes 2. If no entry
            // is a leaf, departId stays unchanged.
            DepartmentInfo treeNode = data.get(i);
            String result = resolveDepartFlag(treeNode.getDeptId(), data);
            if (result.equals("1")) {
                Gps180App.activeDepartId = departId = treeNode.getDeptId();
                return;
            }
        }
    }
}
