/*
 * Base activity for the device map screen. It loads the user's department and that department's
 * devices, then polls the device list every 10 seconds through a Handler message loop. It keeps
 * one selected device, shows its details and function buttons in a bottom panel, and resolves its
 * street address through two reverse-geocoding services backed by a coordinate-keyed cache.
 * Drawing markers, fences and the camera is left to subclasses through abstract methods. Most
 * methods share currentDevice, deviceList and the handler's message codes. After injection,
 * onCreate either fetches the department list or starts polling directly. Each poll result goes
 * through mergeDeviceList, refreshDevice and refreshMarkers in that order.
 */
package app.device.map;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quavivio.app.all.log.AppConfigs;
import com.quavivio.app.all.model.bean.CardDataInfo;
import com.quavivio.app.all.model.bean.DevMode;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.model.bean.Fence;
import com.quavivio.app.all.model.bean.Notice;
import com.quavivio.app.all.model.bean.ThemeColor;
import com.quavivio.app.all.ui.advance.AlarmTypeAppActivity;
import com.quavivio.app.all.ui.carlist.AllListActivity;
import com.quavivio.app.all.ui.charge.CardDataInfoActivity;
import com.quavivio.app.all.ui.detail.DeviceDetailInfoActivity;
import com.quavivio.app.all.widget.BatteryState;
import com.quavivio.app.all.widget.BottomDrawer;
import com.quavivio.app.all.widget.FunLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.CarFencesActivity;
import com.obrefen.gpsapp.ui.login.LoginActivity;

import app.api.DepartmentApi;
import app.api.DeviceApi;
import app.config.LocationConfig;
import app.data.event.CardInfoEvent;
import app.data.event.DetailCheckEvent;
import app.data.event.DeviceStatusEvent;
import app.data.event.RefreshMapEvent;
import app.data.event.RemainDaysEvent;
import device.type.DevTypeConstants;
import device.model.DevImeiId;
import app.download.error.ErrorUtils;
import app.event.LogoutEvent;
import app.event.MapChangedEvent;
import app.location.CoordinateConverter2;
import app.gps.cache.CacheHolder;
import app.gps.cache.DeviceManager;
import app.gps.cache.MapSettings;
import app.gps.cache.MarkerIconManager;
import app.gps.cache.ThemeManager;
import app.map.GpsServiceConnector;
import app.share.popup.ShareItem;
import app.share.popup.SharePopupHelper;
import app.storage.LocationSender;
import app.ui.base2.BaseActivity;
import app.user.model.DepartmentInfo;
import app.user.model.PageResult;
import app.device.model.VehicleStatus;
import app.util.RxSchedulers;
import app.map.util.DateUtil;
import app.util2.AppUtils;
import app.util2.SharedPrefs;
import app.util.DensityUtil;
import app.permission2.PermissionHelper;
import app.widget.FunButton;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图View
 */
public abstract class MainMapActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set true in onResume and false in onStop. ScreenReceiver restarts polling on screen-on only
	 * while this is true. It is static, so every instance of the activity shares it.
	 */
	public static boolean isResumed;

	public static boolean hasResumed;

	public RelativeLayout mapViewLayout = null;

	/**
	 * currentDevice is the device the bottom panel, function buttons, card queries and camera
	 * follow. previousDevice keeps the device that was current before the last switch in
	 * selectDevice, so updateDeviceMessages can stop its route messages.
	 */
	public DeviceInfo currentDevice, previousDevice;

	/**
	 * Filled by startAmapNavi just before it builds the route URI, in whichever coordinate system
	 * that method picks.
	 */
	public double destLat, destLng;
	/**
	 * Merged result of mergeDeviceList. Its order defines what preDevIdx points at and where the
	 * next and previous arrows move.
	 */
	public ArrayList<DeviceInfo> deviceList;

	public View rootView;

	/**
	 * Device picked on the list screen. Each later poll appends it to deviceList if the list does
	 * not already contain it, so it stays selectable. Cleared in onDestroy.
	 */
	public DeviceInfo pendingDevice;

	/**
	 * Read from the DEPART_ID preference. 0 means none is stored, which triggers a department-list
	 * fetch. The value -99 stops onDepartListLoaded from starting the poll.
	 */
	public Integer departId;

	/**
	 * Index of the selected device in deviceList. selectDevice resyncs it by IMEI, and the arrow
	 * buttons wrap it around the list ends.
	 */
	public int preDevIdx;

	/**
	 * 移动地图类型：0：普通，1，卫星
	 */
	public int mapStyle = 0;
	/**
	 * Zoom used when moving the camera to the device in follow mode. refreshDevice resets it to 18
	 * when a target IMEI is found.
	 */
	public float zoomLevel = 18.0F;

	public View popupView;
	public TextView carNameView;
	public TextView carStatusView;
	public Button carButton;
	public TextView addressView;
	public boolean followMode = false;
	public DeviceManager mapHelper = null;
	public MapSettings mapSettings = null;

	/**
	 * Camera mode. 1001 follows the current device, so showDeviceInfo moves the camera on each
	 * update. 1002 is free mode, where the camera stays put and the my-location button is shown.
	 */
	public int mapWindow = 1001;
	public IWXAPI msgApi;
	public boolean hasDevices;
	public ImageView myLocationBtn;
	public long firstShowTime = -1L;
	/**
	 * Counts retries of loadDeviceMode while the primary store is missing. It is reset to 0 only
	 * once the store is found. Message 5 retries while the incremented count is at most 2.
	 */
	public int modeRetryCount;

	public DepartmentApi deviceRepo;
	public DeviceApi dataRepo;

	public LocationSender prefs;
	/**
	 * startLocationIfReady starts the location client only when this config reports enabled.
	 */
	public LocationConfig locationConfig = new LocationConfig();

	@Autowired
	public boolean I1;

	public ScreenReceiver screenReceiver;
	public final String amapPackage = "com.autonavi.minimap";
	public final String baiduPackage = "com.baidu.BaiduMap";
	public final String tencentPackage = "com.tencent.map";

	/**
	 * Rebuilt from scratch on every showDeviceInfo call and handed to funLayout, so the button
	 * order follows the order of the add calls there.
	 */
	public List<View> funViews = new ArrayList<>();
	public boolean loginRequired = false;
	public Notice notice;
	public DevMode devMode;
	public ImageView navMapChangeView;
	public ImageView userIconView;

	public ImageView warnIconView;

	public ImageView listMapIconView;

	//底部容器
	public LinearLayout bottomCarInfoLayout;

	/**
	 * Hidden at start. A tap opens the same events page as the warning icon.
	 */
	public TextView warnCountRleButton;

	public RelativeLayout rlBattery;
	/** 电池电量 */
	public BatteryState batteryState;
	/** 电池电压 */
	public TextView batteryPercentView;
	public TextView carNameView1, subTitleView, powerView, updateTimeView, signalTimeView, gasStatusView;

	/**
	 * Set true once a poll returns a non-empty raw device list.
	 */
	public boolean listLoaded = false;
	/**
	 * True until refreshDevice first runs on a non-empty list. That first pass picks the first
	 * device with a non-zero coordinate.
	 */
	public boolean firstLoad = true;
	/**
	 * When set, the next refreshDevice selects the device with this IMEI and then clears the
	 * field, whether or not the device was found.
	 */
	public String targetImei = null;

	public LinearLayout noDevLayout;

	public BottomDrawer bottomDrawer;
	public ImageView menuDivider;
	/**
	 * Measured once by the global-layout listener in initView and passed to the drawer as the
	 * height it keeps visible.
	 */
	public int menuDividerHeight;

	public ImageView previousBtn;
	public ImageView nextBtn;

	public RelativeLayout installLayout;
	public ImageView installIcon;
	public TextView installText;

	public ScrollView debugScrollView;
	public LinearLayout debugLocLayout;

	public RelativeLayout noticeLayout;
	public TextView noticeView;
	public ImageView closeNoticeView;

	public FunLayout funLayout;

	public FunButton navFunView;
	public FunButton cardFunView;
	public FunButton fenceFunView;
	public FunButton backFunView;
	public FunButton recordFunView;
	public FunButton detailFunView;
	public FunButton locFunView;
	public FunButton msgFunView;
	public FunButton shareFunView;
	public FunButton moreFunView;
	public FunButton temperatureFunView;
	public FunButton batteryFunView;
	public FunButton lockFunView;
	public FunButton modeFunView;

	public ValueAnimator drawerAnimator;

	/**
	 * Keyed by IMEI. refreshFence replaces the entry with a new Fence and updateFence reads it
	 * back.
	 */
	public HashMap<String, Fence> fenceMap = new HashMap<>();

	public long lastSwitchTime = -1L;

	/**
	 * Time of the last back press, used for the 2000 ms double-press-to-exit window.
	 */
	public long lastBackPressTime = 0L;

	public boolean batteryShown = false;

	public boolean resumeFromIntent = false;

	/**
	 * IMEI to temperature text. showDeviceInfo adds the temperature button only when the current
	 * device has a non-empty entry.
	 */
	public Map<String, String> temperatureMap = new HashMap<>();

	public String[] loadingDots = new String[] { ".  ", ".. ", "..." };

	public HashMap<String, ?> pendingMap = new HashMap<>();

	public HashMap<String, Long> lastRequestMap = new HashMap<>();

	/**
	 * IMEI to the last accepted locate time in milliseconds. mergeDeviceList compares new fixes
	 * against it to decide whether a position is newer.
	 */
	public Map<String, Long> staleTimeMap = new HashMap<>();

	//缓存设备位置
	public Map<String, LatLng> lastLatLngMap = new HashMap<>();

	/**
	 * Together with lastCardRequestTime, this throttles loadCardData to one request per IMEI
	 * within 60000 ms.
	 */
	public String lastCardImei;

	public long lastCardRequestTime;

	/**
	 * The 45 and 90 below match the literals showDeviceInfo and onInstallClicked use for the
	 * install-angle levels.
	 */
	public final int refreshRange = 10;

	public final int installWarnAngle = 45;

	public final int installErrorAngle = 90;

	/**
	 * A MainHandler, created in onCreate before initView, because initView posts a delayed task on
	 * it.
	 */
	public Handler handler;

	//聚合使用，网格大小
	public int clusterGridSize = 210;

	public final ReadWriteLock lock = new ReentrantReadWriteLock();

	/**
	 * The callback runs once the GPS service is connected. It passes the autowired I1 to
	 * setAutoStart and then starts location if the config allows it. bind is called at the end of
	 * onCreate and unbind in onDestroy.
	 */
	public GpsServiceConnector mapLoader = new GpsServiceConnector(new Runnable() {
		@Override
		public void run() {
			MainMapActivity.this.mapLoader.getService().setAutoStart(MainMapActivity.this.I1);
			startLocationIfReady();
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapHelper = DeviceManager.getInstance();
		// rootView is kept because the navigation-app chooser popup is anchored to it.
		setContentView(rootView = LayoutInflater.from(this).inflate(R.layout.activity_main_parent, null));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕高亮
		// Replaces the 210 default with a density-dependent dimension before any clustering uses
		// it.
		clusterGridSize = getResources().getDimensionPixelSize(R.dimen.cluster_grid_size);
		mapSettings = MapSettings.getInstance(this);

		handler = new MainHandler(this);

		// Both injection steps run before prefs is read a few statements below.
		getAppComponent().inject(this);
		ARouter.getInstance().inject(this);
		SharedPrefs.init(this);
		registerWxApi();
		initView();

		// 注册暗屏与亮屏的广播
		reFreshScreen();
		EventBus.getDefault().register(this);
		// A stored department starts polling at once. Otherwise the department list is fetched
		// first, and its callback sets Gps180App.activeDepartId and then starts polling.
		departId = prefs.get("DEPART_ID", Integer.class, Integer.valueOf(0));
		if (departId.intValue() == 0) {
			getDepartSubDepartListAndDeviceNum(false);
		} else {
			Gps180App.activeDepartId = departId;
			startRefresh();
		}

		// Bound last, because the connection callback uses locationConfig and starts location.
		mapLoader.bind(this);
	}

	/**
	 * Looks up every view the panel uses and wires clicks to onClick. Views wired with lambdas
	 * handle their own clicks.
	 */
	public void initView() {
		mapViewLayout = (RelativeLayout) findViewById(R.id.layoutMapView);
		navMapChangeView = (ImageView) findViewById(R.id.nav_map_change);
		navMapChangeView.setOnClickListener(this);
		userIconView = (ImageView) findViewById(R.id.user_icon);
		warnIconView = (ImageView) findViewById(R.id.warning_icon);

		listMapIconView = (ImageView) findViewById(R.id.imageViewList);
		//底部容器
		bottomCarInfoLayout = (LinearLayout) findViewById(R.id.layoutBottomCarInfo);
		bottomCarInfoLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
		myLocationBtn = (ImageView) findViewById(R.id.my_location_btn);
		myLocationBtn.setOnClickListener(this);
		carNameView1 = (TextView) findViewById(R.id.pop_name);

		rlBattery = (RelativeLayout) findViewById(R.id.rlBattery);
		rlBattery.setOnClickListener(this);
		// 电量
		batteryState = (BatteryState) findViewById(R.id.batteryLevel);
		// 电压
		batteryPercentView = (TextView) findViewById(R.id.batteryPercent);
		addressView = (TextView) findViewById(R.id.pop_address);
		warnCountRleButton = (TextView) findViewById(R.id.textViewWarnCount);
		warnCountRleButton.setOnClickListener(this);
		warnCountRleButton.setVisibility(View.GONE);
		noDevLayout = (LinearLayout) findViewById(R.id.layoutNoDev);
		noDevLayout.setOnClickListener(this);
		previousBtn = (ImageView) findViewById(R.id.previous_dev);
		nextBtn = (ImageView) findViewById(R.id.next_dev);

		installLayout = (RelativeLayout) findViewById(R.id.rlInstall);
		installIcon = (ImageView) findViewById(R.id.imgInstall);
		installText = (TextView) findViewById(R.id.tvInstall);
		noticeLayout = (RelativeLayout) findViewById(R.id.rlNotice);
		noticeView = (TextView) findViewById(R.id.notice);
		noticeView.setOnClickListener(this);
		closeNoticeView = (ImageView) findViewById(R.id.closeNotice);
		closeNoticeView.setOnClickListener(this);
		previousBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		userIconView.setOnClickListener(this);

		warnIconView.setOnClickListener(this);

		listMapIconView.setOnClickListener(this);

		// The tag holds the device only in the warning and error states, so a tap does nothing
		// when the angle is fine.
		installLayout.setOnClickListener(v -> {
			Object tag = installLayout.getTag();
			if (tag instanceof DeviceInfo) {
				onInstallClicked((DeviceInfo) tag);
			}
		});

		bottomDrawer = (BottomDrawer) findViewById(R.id.rlMenu);
		// A click listener makes the drawer clickable, so taps on it are consumed instead of
		// reaching views beneath it.
		bottomDrawer.setOnClickListener(v -> {});
		// Moves the my-location button by the drawer's translation so it rides along above the
		// drawer.
		bottomDrawer.setOnMoveListener(translation -> {
			if (myLocationBtn != null) {
				myLocationBtn.setTranslationY(translation);
			}
		});

		menuDivider = (ImageView) findViewById(R.id.divMenu);
		// Fires on every layout pass until the divider has a non-zero height. It then hands that
		// height to the drawer as its kept height and removes itself.
		menuDivider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				menuDividerHeight = menuDivider.getHeight();
				if (menuDividerHeight > 0) {
					bottomDrawer.setKeep(menuDividerHeight);
					menuDivider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});

		menuDivider.setOnClickListener(v -> animateDrawerBack(v));

		initPopupView();

		TextView tvNoDev = (TextView) findViewById(R.id.textViewNoDev);
		AppUtils.setTextWithDrawable(this, tvNoDev, R.drawable.scan_small, getString(R.string.scan_qr_code_bind_dev), 0);

		debugScrollView = (ScrollView) findViewById(R.id.debug);
		debugLocLayout = (LinearLayout) findViewById(R.id.debugLoc);

		// Deferred by 50 ms because collapseBottomPanel computes the margin from getHeight, which
		// is still 0 before the first layout.
		handler.postDelayed(() -> collapseBottomPanel(false), 50L);

		funLayout = (FunLayout) findViewById(R.id.funlayout);
		subTitleView = (TextView) findViewById(R.id.subTitle);
		powerView = (TextView) findViewById(R.id.powerView);
		updateTimeView = (TextView) findViewById(R.id.updateTime);
		signalTimeView = (TextView) findViewById(R.id.signalTime);
		gasStatusView = (TextView) findViewById(R.id.gas_status);
	}

	public final void registerWxApi() {
		// Creates and registers the WeChat API object once. Later calls reuse it.
		if (msgApi == null) {
			msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
			msgApi.registerApp("YOUR_WX_APP_ID");
		}
	}

	public final void onScanResult(String result) {
	}

	//选中地图上车时，点击按钮后，直接展示popup
	public void initPopupView() {
		// Status texts are checked in a fixed priority: abnormal, recently active, stale, matching
		// mapHelper's state, unknown. The first match keeps the left-aligned style with status and
		// button and returns. With no current device or no match, the compact centred style is
		// applied. The view reflects currentDevice at the moment this runs.
		popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout_new_ui, null);
		carNameView = (TextView) popupView.findViewById(R.id.car_name);
		carStatusView = (TextView) popupView.findViewById(R.id.car_status);
		carButton = (Button) popupView.findViewById(R.id.car_btn);
		LinearLayout pop_ly = (LinearLayout) popupView.findViewById(R.id.pop_layout);
		if (currentDevice != null) {
			carStatusView.setVisibility(View.VISIBLE);
			carButton.setVisibility(View.VISIBLE);
			carNameView.setGravity(Gravity.LEFT);
			pop_ly.setPadding(DensityUtil.dpToPx(this, 20.0F), DensityUtil.dpToPx(this, 12.0F), DensityUtil.dpToPx(this, 12.0F), DensityUtil.dpToPx(this, 16.0F));
			pop_ly.setBackgroundResource(R.drawable.popup_infowindow_bg2);
			if (currentDevice.isAbnormal()) {
				carStatusView.setText(R.string.pop_plat_expire);
				return;
			}
			if (currentDevice.isRecentlyActive()) {
				carStatusView.setText(R.string.pop_plat_to_expire);
				return;
			}
			if (currentDevice.isStale()) {
				carStatusView.setText(R.string.pop_card_expire);
				return;
			}
			if (mapHelper != null && mapHelper.matchesDeviceState(currentDevice)) {
				carStatusView.setText(R.string.pop_data_expire);
				return;
			}
			if (currentDevice.isUnknownState()) {
				carStatusView.setText(R.string.pop_card_to_expire);
				return;
			}
		}
		// 无设备或无提示时显示为居中样式
		carStatusView.setVisibility(View.GONE);
		carButton.setVisibility(View.GONE);
		carNameView.setGravity(Gravity.CENTER);
		pop_ly.setPadding(DensityUtil.dpToPx(this, 20.0F), DensityUtil.dpToPx(this, 12.0F), DensityUtil.dpToPx(this, 20.0F), DensityUtil.dpToPx(this, 16.0F));
		pop_ly.setBackgroundResource(R.drawable.popup_infowindow_bg1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only when the result is RESULT_OK and data is present. A cancelled
		// list screen changes nothing.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 10:// 返回，进入地图界面
				// Request 10 comes from AllListActivity. Selecting the device here and setting
				// resumeFromIntent makes the following onResume skip updateDeviceMessages, which
				// selectDevice has just run.
				if (data.hasExtra("device_data")) {
					deviceList = mapHelper.getFilteredDevices();
					pendingDevice = (DeviceInfo) data.getSerializableExtra("device_data");
					if (pendingDevice != null) {
						selectDevice(pendingDevice, true);
						resumeFromIntent = true;
					}
				}
				break;
			// Request 10000 carries a QR scan result under the qr_scan_result key.
			case 10000:
				Bundle bundle = data.getExtras();
				if (bundle != null && bundle.containsKey("qr_scan_result")) {
					onScanResult(bundle.getString("qr_scan_result"));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Stops the poll loop when the screen turns off. Restarts it on screen-on only while the
	 * activity sits between onResume and onStop.
	 */
	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				stopRefresh();
			} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && isResumed) {
				startRefresh();
			}
		}
	}

	// 注册暗屏与亮屏的广播
	public final void reFreshScreen() {
		screenReceiver = new ScreenReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Teardown order matters: the receiver and the poll stop first, then queued handler work
		// is dropped so delayed lambdas do not touch views after destruction.
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
		stopRefresh();

		mapLoader.unbind();

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		pendingDevice = null;

		if (mapHelper != null) {
			// Nulling mapHelper is why the geocoder callbacks and refreshAddress check it for null
			// before use.
			mapHelper.clearCaches();
			mapHelper = null;
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// 启动刷新任务
	public final void startRefresh() {
		// Removing a queued 2 before sending keeps a single poll chain. Each handled 2 queues the
		// next one 10 s later, so sending without removing would double the polling rate.
		if (handler != null) {
			handler.removeMessages(2);
			handler.sendEmptyMessage(2);
		}
	}

	// 停止刷新任务
	public final void stopRefresh() {
		// Dropping the queued 2 breaks the self-rescheduling chain until startRefresh runs again.
		if (handler != null) {
			handler.removeMessages(2);
		}
	}

	// 移除围栏
	public abstract void removeNewFence();

	/**
	 * Called on MapChangedEvent and RefreshMapEvent while the activity is not finishing.
	 */
	public abstract void refreshMapConfig();

	/**
	 * 显示设备围栏
	 */
	public abstract void showDeviceFence(Fence fence, boolean b);

	/**
	 * Receives the whole device list on the first non-empty load.
	 */
	public abstract void addDeviceMarkers(ArrayList<DeviceInfo> deviceList);

	/**
	 * showDeviceInfo passes -1 as the zoom in its delayed call. How that value is treated is up to
	 * the subclass.
	 */
	public abstract void moveCamera(double latitude, double longitude, float zoom);

	/**
	 * Called after a device's details or card data are refreshed, so the subclass can redraw.
	 */
	public abstract void onDeviceLoadSuccess();

	public abstract void hideInfoWindow();

	/**
	 * 地图变换
	 * 
	 * @param mapType
	 *            0：普通地图，1：卫星地图
	 */
	public abstract void setMapType(int mapType);

	/**
	 * selectDevice calls this for the current device, and refreshAllMarkers calls it for every
	 * device in the list.
	 */
	public abstract void displayMap(DeviceInfo current);

	public abstract void refreshMarkers();

	public abstract void startLocation();

	/**
	 * Reconciles the selection with a freshly polled list. A pending target IMEI wins first. On
	 * the first load, the first device with a coordinate becomes current. On later loads,
	 * currentDevice is re-pointed at the fresh object, or falls back to index 0 if it vanished. An
	 * empty or null list only removes the fence.
	 */
	public final void refreshDevice() {
		if (deviceList != null && deviceList.size() > 0) {
			if (!TextUtils.isEmpty(targetImei)) {
				bottomCarInfoLayout.setVisibility(View.VISIBLE);
				// 跳转车辆列表之后，重新赋值当前车辆
				for (DeviceInfo device : deviceList) {
					// Stops at the first device whose IMEI matches targetImei. It expands the
					// panel with full details and returns before the first-load logic.
					if (device != null && targetImei.equals(device.getImei())) {
						currentDevice = device;
						zoomLevel = 18.0F;
						targetImei = null;
						hideMyLocationButton();
						expandBottomPanel();
						showDeviceInfo(currentDevice, true, true, true);
						showUpdateRemainDaysView();
						updateWarnCount();
						return;
					}
				}
				targetImei = null;
			}
			if (firstLoad) {
				firstLoad = false;
				if (currentDevice == null) {
					firstShowTime = System.currentTimeMillis();
					// 取第一台有坐标的设备
					for (int i = 0; i < deviceList.size(); i++) {
						DeviceInfo device = deviceList.get(i);
						// Skips devices at exactly 0,0. If every device is there, currentDevice
						// stays null and showDeviceInfo only hides the battery view.
						if (device.getLatitude() != 0.0 || device.getLongitude() != 0.0) {
							currentDevice = device;
							break;
						}
					}
					hideMyLocationButton();
					updateDeviceMessages(currentDevice);
					addDeviceMarkers(deviceList);
					expandBottomPanel();
					showDeviceInfo(currentDevice, false, true, true);
					showUpdateRemainDaysView();
					updateWarnCount();
					loadCardData(currentDevice);
					// Re-centres at zoom 18 after 2 s, once markers have been added.
					handler.postDelayed(() -> centerOnCurrentDevice(), 2000L);
					return;
				}
			} else if (currentDevice != null) {
				// The match relies on DeviceInfo.equals. A matching fresh object replaces
				// currentDevice so the panel shows new data.
				boolean match = false;
				for (DeviceInfo mDevice : deviceList) {
					if (mDevice != null && mDevice.equals(currentDevice)) {
						currentDevice = mDevice;
						if (devMode != null) {
							throw null;
						}
						showUpdateRemainDaysView();
						match = true;
					}
				}

				// When the selected device is no longer in the list, the first device takes over
				// and its card data and panel are reloaded.
				if (!match) {
					currentDevice = deviceList.get(0);
					hideMyLocationButton();
					expandBottomPanel();
					removeNewFence();
					showUpdateRemainDaysView();
					updateWarnCount();
					loadCardData(currentDevice);
				}
				// byUser is true only on fallback, so a routine refresh does not snap a dragged
				// drawer back open.
				showDeviceInfo(currentDevice, true, true, !match);
			}
			return;
		}
		removeNewFence();
	}

	/**
	 * Wraps a list of IMEIs. equals checks equal size and that each of the other set's IMEIs is
	 * present, so [a, b] equals [b, a].
	 */
	public class DeviceImeiSet {
		public List<String> imeis = new ArrayList<>();

		public DeviceImeiSet(List<DeviceInfo> datas) {
			if (datas != null) {
				for (DeviceInfo data : datas) {
					imeis.add(data.getImei());
				}
			}
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof DeviceImeiSet) {
				DeviceImeiSet set = (DeviceImeiSet) o;
				if (imeis.size() == set.imeis.size()) {
					for (String imei : set.imeis) {
						if (!imeis.contains(imei)) {
							return false;
						}
					}
					return true;
				}
			}
			return false;
		}

		@Override
		public int hashCode() {
			return imeis.hashCode();
		}

		@Override
		public String toString() {
			return Arrays.toString(imeis.toArray());
		}
	}

	/**
	 * Fills the bottom panel for one device. A null device only hides the battery view. Each
	 * function button is created on first use, kept in its field and re-added to funViews in a
	 * fixed order. The buttons onClick identifies by their string tags are set here.
	 */
	public void showDeviceInfo(DeviceInfo device, boolean moveMap, boolean mayRefreshData, boolean byUser) {
		if (device == null) {
			rlBattery.setVisibility(View.GONE);
			return;
		}
		funViews.clear();
		if (navFunView == null) {
			navFunView = new FunButton(this);
			navFunView.setIcon(R.drawable.navigation);
			navFunView.setBottomTxt("导航");
			navFunView.setOnClickListener(this);
			navFunView.setTag("navFunView");
		}

		funViews.add(navFunView);

		// 卡片功能键
		if (cardFunView == null) {
			cardFunView = new FunButton(this);
			cardFunView.setIcon(R.drawable.wulianka);
			cardFunView.setBottomTxt("卡充值");
			cardFunView.setOnClickListener(this);
			cardFunView.setTag("cardFunView");
		}

		funViews.add(cardFunView);

		if (fenceFunView == null) {
			fenceFunView = new FunButton(this);
			fenceFunView.setIcon(R.drawable.dianziweilan);
			fenceFunView.setBottomTxt("电子围栏");
			fenceFunView.setOnClickListener(this);
			fenceFunView.setTag("fenceFunView");
		}

		funViews.add(fenceFunView);

		// 回放
		if (backFunView == null) {
			backFunView = new FunButton(this);
			backFunView.setIcon(R.drawable.route);
			backFunView.setBottomTxt("行车记录");
			backFunView.setOnClickListener(this);
			backFunView.setTag("backFunView");
		}

		funViews.add(backFunView);

		if (devMode != null) {
			throw null;
		}

		if (recordFunView == null) {
			recordFunView = new FunButton(this);
			recordFunView.setOnClickListener(this);
			recordFunView.setIcon(R.drawable.record);
			recordFunView.setBottomTxt("记录");
			recordFunView.setTag("recordFunView");
		}
		funViews.add(recordFunView);

		if (detailFunView == null) {
			detailFunView = new FunButton(this);
			detailFunView.setIcon(R.drawable.detail);
			detailFunView.setBottomTxt("详情");
			detailFunView.setOnClickListener(this);
			detailFunView.setTag("detailFunView");
		}

		funViews.add(detailFunView);

		if (locFunView == null) {
			locFunView = new FunButton(this);
			locFunView.setIcon(R.drawable.lbs);
			locFunView.setBottomTxt("位置");
			locFunView.setOnClickListener(this);
			locFunView.setTag("locFunView");
		}

		funViews.add(locFunView);

		if (msgFunView == null) {
			msgFunView = new FunButton(this);
			msgFunView.setIcon(R.drawable.message);
			msgFunView.setBottomTxt("消息");
			msgFunView.setOnClickListener(this);
			msgFunView.setTag("msgFunView");
		}

		funViews.add(msgFunView);

		if (moreFunView == null) {
			moreFunView = new FunButton(this);
			moreFunView.setIcon(R.drawable.more_func);
			moreFunView.setBottomTxt("更多");
			moreFunView.setOnClickListener(this);
			moreFunView.setTag("moreFunView");
		}

		funViews.add(moreFunView);

		// 温度
		if (temperatureFunView == null) {
			temperatureFunView = new FunButton(this);
			temperatureFunView.setOnClickListener(this);
			temperatureFunView.setBottomTxt(getString(R.string.fun_temperature));
			temperatureFunView.setIcon(R.drawable.fun_temperature);
			temperatureFunView.setTag("temperatureFunView");
		}
		// The temperature button is added only when temperatureMap has a non-empty value for this
		// IMEI. Online status 3 shows a dashed placeholder and the offline icon instead of the
		// value.
		String tem = temperatureMap.get(device.getImei());
		if (!TextUtils.isEmpty(tem)) {
			if (device.getOnlineStatus() == 3) {
				temperatureFunView.setIconTxt("\u2014\u2014\u2103");
				temperatureFunView.setIcon(R.drawable.tem_offline);
			} else {
				temperatureFunView.setIconTxt(tem + "\u2103");
				try {
					// A reading of 85 or more switches to the warning icon, so 84.9 stays normal.
					// Text that does not parse as a float keeps whichever icon the button already
					// had.
					if (Float.parseFloat(tem) >= 85.0F) {
						temperatureFunView.setIcon(R.drawable.fun_temperature_warning);
					} else {
						temperatureFunView.setIcon(R.drawable.fun_temperature);
					}
				} catch (Exception e) {
				}
			}
			funViews.add(temperatureFunView);
		}
		//电压
		if (batteryFunView == null) {
			batteryFunView = new FunButton(this);
			batteryFunView.setOnClickListener(this);
			batteryFunView.setTag("batteryFunView");
			batteryFunView.setBottomTxt(getString(R.string.fun_battery));
		}
		// The voltage button appears only for a positive voltage. Status 3 again swaps the value
		// for a dashed placeholder.
		if (device.getVoltage() > 0.0) {
			if (device.getOnlineStatus() == 3) {
				batteryFunView.setIcon(R.drawable.vat_offline);
				batteryFunView.setIconTxt("\u2014\u2014V");
			} else {
				batteryFunView.setIcon(R.drawable.fun_battery);
				batteryFunView.setIconTxt(device.getVoltage() + "V");
			}

			funViews.add(batteryFunView);
		}

		if (lockFunView == null) {
			lockFunView = new FunButton(this);
			lockFunView.setOnClickListener(this);
			lockFunView.setBottomTxt(getString(R.string.fun_lock));
			lockFunView.setIcon(R.drawable.open_lock);
			lockFunView.setTag("lockFunView");
		}

		//解锁
		if ("35".equals(device.getAddress())) {
			// The lock button is added only when getAddress returns exactly "35".
			funViews.add(lockFunView);
		}

		if (modeFunView == null) {
			modeFunView = new FunButton(this);
			modeFunView.setBottomTxt(getString(R.string.dev_power_mode));
			modeFunView.setOnClickListener(this);
			modeFunView.setTag("modeFunView");
		}

		if (shareFunView == null) {
			shareFunView = new FunButton(this);
			shareFunView.setIcon(R.drawable.share);
			shareFunView.setBottomTxt("分享");
			shareFunView.setOnClickListener(this);
			shareFunView.setTag("shareFunView");
		}

		funViews.add(shareFunView);

		funLayout.setChildViews(funViews);

		// A device that is neither stale nor matched by mapHelper gets a draggable drawer, and a
		// user-driven selection also opens it fully. Otherwise the drawer is pushed to its maximum
		// offset and locked, with the location button moved by the same amount.
		if (!device.isStale() && (mapHelper == null || !mapHelper.matchesDeviceState(device))) {
			if (byUser) {
				bottomDrawer.setTranslationY(0.0F);
				if (myLocationBtn != null) {
					myLocationBtn.setTranslationY(0.0F);
				}
			}
			bottomDrawer.setCanMove(true);
		} else {
			// 过期设备收起抽屉且不能拖动
			bottomDrawer.setTranslationY(bottomDrawer.getMax());
			// A locked drawer also stops the user from dragging the panel open for this device.
			bottomDrawer.setCanMove(false);
			if (myLocationBtn != null) {
				myLocationBtn.setTranslationY(bottomDrawer.getMax());
			}
		}

		// The title falls back from plate number to IMEI, then to the unknown text when both are
		// empty.
		if (TextUtils.isEmpty(device.getPlateNo())) {
			carNameView1.setText(TextUtils.isEmpty(device.getImei()) ? getString(R.string.speed_unknown) : device.getImei());
		} else {
			carNameView1.setText(device.getPlateNo());
		}

		gasStatusView.setText(device.getLocationTypeName());
		subTitleView.setText(device.getDetail());
		if (!TextUtils.isEmpty(device.getBatteryLevel())) {
			powerView.setText("剩余电量：" + device.getBatteryLevel() + "%");
		} else {
			powerView.setText("");
		}
		// Both times are stored in seconds and multiplied by 1000 for Date. signalTimeView gets
		// the locate time and updateTimeView gets the server time.
		signalTimeView.setText("最后更新：" + DateUtil.format(new Date(device.getLastLocateTime() * 1000L)));
		updateTimeView.setText("最后信号：" + DateUtil.format(new Date(device.getServerTime() * 1000L)));
		if (device.getVoltage() > 0.0) {
			rlBattery.setVisibility(View.VISIBLE);
			// The battery gauge takes a 0 to 1 fraction, so a location flag of 80 becomes a level
			// of 0.8.
			batteryState.setLevel(device.getLocationFlag() / 100.0F);
			batteryPercentView.setText(device.getVoltage() + "V");
		} else {
			rlBattery.setVisibility(View.GONE);
		}

		// 安装角度提示
		if (device.getChecksum() == 0) {
			// The hint is shown only when the checksum is 0 and the signal byte is positive. Above
			// 90 is the error state, 45 or less is ok, and 46 to 90 is the warning state. For
			// example, 60 gives the warning colours and tags the device, so a tap opens the help
			// page.
			int signal = device.getSignalByte();
			if (signal > 0) {
				installLayout.setVisibility(View.VISIBLE);
				if (signal > 90) {
					installText.setText(R.string.dev_install_not_ok);
					installText.setTextColor(ContextCompat.getColor(this, R.color.dev_install_error));
					installIcon.setImageResource(R.drawable.dev_install_error);
					installLayout.setTag(device);
				} else if (signal <= 45) {
					installText.setText(R.string.dev_install_ok);
					installText.setTextColor(ContextCompat.getColor(this, R.color.dev_install_ok));
					installIcon.setImageResource(R.drawable.dev_install_ok);
					installLayout.setTag(null);
				} else {
					installText.setText(R.string.dev_install_not_ok);
					installText.setTextColor(ContextCompat.getColor(this, R.color.dev_install_warning));
					installIcon.setImageResource(R.drawable.dev_install_warning);
					installLayout.setTag(device);
				}
			} else {
				installLayout.setVisibility(View.GONE);
				installLayout.setTag(null);
			}
		} else {
			installLayout.setVisibility(View.GONE);
			installLayout.setTag(null);
		}

		// The fence is refreshed when there is no remembered position or the device moved more
		// than 100 m. lastLatLngMap itself is updated in refreshAddress, not here.
		LatLng preLatLng = lastLatLngMap.get(device.getImei());
		double range = DistanceUtil.getDistance(preLatLng, new LatLng(device.getLatitude(), device.getLongitude()));
		if (preLatLng == null || range > 100.0) {
			refreshFence(device);
		}

		// Address, redraw and camera work happen only while the panel is visible.
		if (bottomCarInfoLayout != null && bottomCarInfoLayout.getVisibility() == View.VISIBLE) {
			refreshAddress(device);
			if (mayRefreshData) {
				onDeviceLoadSuccess();
			}
			// The camera moves only in follow mode. With moveMap false, the move is delayed 500 ms
			// and passes -1 as the zoom.
			if (mapWindow == 1001) {
				if (!moveMap) {
					handler.postDelayed(() -> moveCamera(device.getLatitude(), device.getLongitude(), -1.0F), 500L);
				} else {
					moveCamera(device.getLatitude(), device.getLongitude(), zoomLevel);
				}
			}
		}
	}

	public void refreshAddress(DeviceInfo dev) {
		// Exits while mapHelper is null, which is the case after onDestroy.
		if (mapHelper == null) {
			return;
		}
		// Expired devices show a fixed text and never trigger a lookup.
		if (dev.isStale() || mapHelper.matchesDeviceState(dev)) {
			updateAddress(dev, getString(R.string.dev_expire_address));
			return;
		}
		//获得缓存的地址
		String add = mapHelper.getCachedAddress(dev.getLatitude(), dev.getLongitude());
		//有地址缓存，直接显示地址
		if (!TextUtils.isEmpty(add)) {
			// A cached address for these exact coordinates is shown without any network request.
			updateAddress(dev, add);
			return;
		}
		// Without a cache hit, a new lookup starts only for the first position seen or a move of
		// more than 100 m from the last lookup point. A 50 m drift returns early and keeps the
		// current text.
		LatLng preLatLng = lastLatLngMap.get(dev.getImei());
		LatLng curLatLng = new LatLng(dev.getLatitude(), dev.getLongitude());
		double range = DistanceUtil.getDistance(preLatLng, curLatLng);
		if (preLatLng != null && !(range > 100.0)) {
			return;
		}
		// Records the lookup point before the request, so repeat polls at the same spot do not
		// start another lookup.
		lastLatLngMap.put(dev.getImei(), curLatLng);
		String dftAddr = addressView == null ? "" : addressView.getText().toString();
		// The in-progress text replaces only an empty field or the failure text, so a previous
		// address stays visible while the new one loads.
		if (TextUtils.isEmpty(dftAddr) || TextUtils.equals(dftAddr, getString(R.string.address_fail))) {
			updateAddress(dev, getString(R.string.reverse));
		}
		// The AMap lookup runs first. systemReverseGeocode is its fallback when AMap returns an
		// empty address.
		reverseGeocodeAmap(dev);
	}

	public final void systemReverseGeocode(DeviceInfo dev) {
		// Creates a Baidu GeoCoder per request. The listener destroys it after its one reverse
		// result arrives.
		GeoCoder mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			}

			//逆向解析，用坐标点找到位置名字
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
				// Success requires NO_ERROR and a non-empty address. It is cached through
				// saveAddress. Any other result shows the failure text.
				if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR
						&& !TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
					saveAddress(dev, reverseGeoCodeResult.getAddress());
				} else {
					updateAddress(dev, getString(R.string.address_fail));
				}
				mSearch.destroy();
			}
		});
		// CoordinateConverter2 produces the coordinates first. A non-zero coordType then converts
		// them from COMMON into the SDK's own system before the query.
		double[] result_10 = CoordinateConverter2.convert(dev.getLatitude(), dev.getLongitude());
		LatLng sourceLatLng = new LatLng(result_10[0], result_10[1]);
		LatLng resultLatLng = mapSettings.getCoordType() != 0
				? new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(sourceLatLng).convert() : sourceLatLng;
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(resultLatLng));
	}

	public final void reverseGeocodeAmap(DeviceInfo dev) {
		// Asks AMap for the address within 1000 m using the "autonavi" coordinate type.
		GeocodeSearch geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
				systemReverseGeocode(dev);
			}

			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
				// A non-empty formatted address is saved. An empty one falls back to the Baidu
				// geocoder.
				if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
					String add = regeocodeResult.getRegeocodeAddress().getFormatAddress();
					if (TextUtils.isEmpty(add)) {
						systemReverseGeocode(dev);
					} else {
						saveAddress(dev, add);
					}
				}
			}
		});
		LatLonPoint latLonPoint = new LatLonPoint(dev.getLatitude(), dev.getLongitude());
		geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 1000.0F, "autonavi"));
	}

	/**
	 * Warms the address cache after each poll with one AMap request per device. refreshAddress can
	 * then often answer from mapHelper's coordinate-keyed cache without waiting.
	 */
	public final void cacheAddresses(List<DeviceInfo> list) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			DeviceInfo dev = list.get(i);
			GeocodeSearch geocodeSearch = new GeocodeSearch(this);
			geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
					// mapHelper is checked in each callback because results can arrive after
					// onDestroy has set it to null. Failures and empty results are cached as a
					// fixed fallback text rather than left empty.
					if (mapHelper != null) {
						mapHelper.cacheAddress(dev.getLatitude(), dev.getLongitude(), "\u672a\u83b7\u53d6\u5230\u4f4d\u7f6e\u4fe1\u606f");
					}
				}

				@Override
				public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
					if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
						String add = regeocodeResult.getRegeocodeAddress().getFormatAddress();
						if (mapHelper == null) {
							return;
						}
						if (TextUtils.isEmpty(add)) {
							add = "\u672a\u83b7\u53d6\u5230\u4f4d\u7f6e\u4fe1\u606f";
						}
						mapHelper.cacheAddress(dev.getLatitude(), dev.getLongitude(), add);
					}
				}
			});
			LatLonPoint latLonPoint = new LatLonPoint(dev.getLatitude(), dev.getLongitude());
			geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 1000.0F, "autonavi"));
		}
	}

	public final void updateAddress(DeviceInfo dev, String add) {
		// The expired text is written to the view directly, whichever device it is for.
		if (TextUtils.equals(add, getString(R.string.dev_expire_address))) {
			addressView.setText(add);
			return;
		}
		// A real address is stored on the device as its name. The navigation methods later use
		// that name as the destination label. Placeholder and failure texts are not stored.
		if (dev != null && add != null && !add.equals(getString(R.string.reverse)) && !add.equals(getString(R.string.address_fail))) {
			dev.setDeviceName(add);
		}
		// Only the current device's address reaches the view, so a late result for an earlier
		// device does not overwrite the panel.
		if (currentDevice != null && currentDevice.equals(dev)) {
			addressView.setText(add);
		}
	}

	/**
	 * 获取地址并缓存：
	 */
	public final void saveAddress(DeviceInfo dev, String add) {
		// Shows the address first, then caches it under the device's exact latitude and longitude,
		// the key refreshAddress reads.
		updateAddress(dev, add);
		// 缓存地址信息：
		if (mapHelper != null) {
			mapHelper.cacheAddress(dev.getLatitude(), dev.getLongitude(), add);
		}
	}

	public final void refreshFence(DeviceInfo info) {
		// Stores a new Fence under the IMEI, replacing any earlier one. It reaches the map only
		// when the device is the current one.
		if (info != null) {
			Fence fence = new Fence();
			fenceMap.put(info.getImei(), fence);
			if (info.equals(currentDevice)) {
				updateFence(info);
			}
		}
	}

	public final void updateFence(DeviceInfo info) {
		Fence fence = fenceMap.get(info.getImei());
		// Only a fence with shape 6 and fence type 1 is drawn. Every other case, including no
		// entry, removes the drawn fence.
		if (fence != null && fence.getShape() == 6) {
			if (fence.getFenceType() == 1) {
				showDeviceFence(fence, false);
			} else {
				removeNewFence();
			}
			return;
		}
		removeNewFence();
	}

	public final void showRecentRoute(DeviceInfo device) {
	}

	public final void loadNoticeDetails() {
		if (notice != null) {
			throw null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_map_change:
				// 0普通 1卫星
				if (mapStyle == 0) {
					// Toggles between normal (0) and satellite (1), then refreshes the toggle icon
					// to match.
					mapStyle = 1;
					setMapType(1);
				} else {
					mapStyle = 0;
					setMapType(0);
				}
				updateMapChangeIcon();
				break;
			case R.id.my_location_btn:
				// Removing pending 11 messages first means only the newest follow or free request
				// takes effect.
				handler.removeMessages(11);
				Message msgWhat = new Message();
				msgWhat.what = 11;
				msgWhat.arg1 = 1001;
				handler.sendMessage(msgWhat);
				break;
			case R.id.user_icon:
				ARouter.getInstance().build("/my/mine").navigation();
				break;
			case R.id.warning_icon:
			case R.id.textViewWarnCount:
				if (currentDevice != null) {
					ARouter.getInstance().build("/gps/events")
							.withString("deviceName", currentDevice.getPlateNo())
							.withString("deviceImei", currentDevice.getImei())
							.withInt("showType", 2).navigation();
				}
				break;
			case R.id.next_dev:
				// Arrow navigation needs at least two devices and wraps at the ends. With 3
				// devices, next from index 2 goes to 0 and previous from 0 goes to 2.
				if (deviceList != null && deviceList.size() > 1) {
					preDevIdx++;
					if (preDevIdx < 0 || preDevIdx > deviceList.size() - 1) {
						preDevIdx = 0;
					}
					selectDevice(deviceList.get(preDevIdx), false);
					// Each switch replaces the pending 8 and re-arms it for 1 s. A burst of taps
					// gives one marker and panel refresh after the last tap.
					handler.removeMessages(8);
					handler.sendEmptyMessageDelayed(8, 1000L);
					lastSwitchTime = System.currentTimeMillis();
				}
				break;
			case R.id.previous_dev:
				if (deviceList != null && deviceList.size() > 1) {
					preDevIdx--;
					if (preDevIdx < 0 || preDevIdx > deviceList.size() - 1) {
						preDevIdx = deviceList.size() - 1;
					}
					selectDevice(deviceList.get(preDevIdx), false);
					handler.removeMessages(8);
					handler.sendEmptyMessageDelayed(8, 1000L);
					lastSwitchTime = System.currentTimeMillis();
				}
				break;
			case R.id.rlBattery:
				showExternalBattery();
				break;
			case R.id.imageViewList:
				// Request code 10 routes the chosen device back through onActivityResult.
				startActivityForResult(new Intent(this, AllListActivity.class), 10);
				break;
			case R.id.layoutNoDev:
				ARouter.getInstance().build("/add/gps")
						.withString("productId", "")
						.navigation();
				break;
			case R.id.closeNotice:
				noticeLayout.setVisibility(View.GONE);
				break;
			case R.id.notice:
				loadNoticeDetails();
				break;

			default:
				// Function buttons share this listener and are told apart by the string tags set
				// in showDeviceInfo.
				if (v instanceof FunButton && v.getTag() instanceof String) {
					String tag = (String) v.getTag();
					if (TextUtils.equals(tag, "backFunView")) {
						// 跳转至行车记录列表界面：
						if (currentDevice != null) {
							ARouter.getInstance().build("/cartravel/list")
									.withString("deviceName", currentDevice.getPlateNo())
									.withString("deviceImei", currentDevice.getImei()).navigation();
						}
					} else if (TextUtils.equals(tag, "recordFunView")) {
						if (currentDevice != null) {
							ARouter.getInstance().build("/record/list").withString("deviceImei", currentDevice.getImei()).navigation();
						}
					} else if (TextUtils.equals(tag, "navFunView")) {
						showNavigationMapChooser();
					} else if (TextUtils.equals(tag, "msgFunView")) {
						if (currentDevice != null) {
							ARouter.getInstance().build("/gps/events")
									.withString("deviceName", currentDevice.getPlateNo())
									.withString("deviceImei", currentDevice.getImei())
									.withInt("showType", 4).navigation();
						}
					} else if (TextUtils.equals(tag, "fenceFunView")) {
						if (currentDevice != null) {
							ARouter.getInstance().build("/carfence/list")
									.withString("deviceName", currentDevice.getPlateNo())
									.withString("deviceImei", currentDevice.getImei())
									.withInt("showType", CarFencesActivity.MODE_SETTINGS)
									.navigation();
						}
					} else if (TextUtils.equals(tag, "moreFunView")) {
						if (currentDevice != null) {
							AlarmTypeAppActivity.start(this, currentDevice);
						}
					} else if (TextUtils.equals(tag, "cardFunView")) {
						if (currentDevice == null) {
							return;
						}
						ARouter.getInstance().build("/singlecard/recharge").withString("imei", currentDevice.getImei()).navigation();
					} else if (TextUtils.equals(tag, "locFunView")) {
						if (currentDevice == null) {
							return;
						}
						ARouter.getInstance().build("/gps/selectcar2map").withSerializable("deviceInfo", currentDevice).navigation();
					} else if (TextUtils.equals(tag, "detailFunView")) {
						if (currentDevice != null) {
							//跳转状态详情
							Intent intent = new Intent(this, DeviceDetailInfoActivity.class);
							intent.putExtra("dev_imei", currentDevice.getImei());
							startActivity(intent);
						}
					} else if (TextUtils.equals(tag, "shareFunView")) {
						shareGPS();
					}
				}
				break;
		}
	}

	public void showUpdateRemainDaysView() {
	}

	public final void updateWarnCount() {
	}

	public final void showExternalBattery() {
		if (isFinishing() || currentDevice == null) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("电量：" + currentDevice.getLocationFlag() + "%");
		builder.append(", 电压：" + currentDevice.getVoltage() + "V");
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("外部电池信息").setMessage(builder.toString())
				.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss()).create();
		alert.show();
	}

	public boolean isBottomPanelShown() {
		return bottomCarInfoLayout != null && bottomCarInfoLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Half the panel's measured height, capped at 70 dp and 0 while hidden. At density 2 the cap
	 * is 140 px, so a 180 px panel gives 90 and a 400 px panel gives 140.
	 */
	public int getBottomOffset() {
		if (!isBottomPanelShown()) {
			return 0;
		}
		int half = bottomCarInfoLayout.getMeasuredHeight() / 2;
		int max = DensityUtil.dpToPx(this, 70.0F);
		return half > max ? max : half;
	}

	/**
	 * Colour priority: stale or state-matched devices first, then online status. Status 0 is
	 * refined by the speed's level (getSignalLevel, as for the marker icons): 2 is fast, 3 is over
	 * speed, anything else is moving. Unknown
	 * statuses use the default text colour.
	 */
	public static int getStatusColor(DeviceInfo info) {
		// Uses the application context and the DeviceManager singleton, since this static method
		// has no activity or mapHelper.
		Context context = Gps180App.Companion.getContext();
		int defaultColor = ContextCompat.getColor(context, R.color.text_black);
		if (info == null) {
			return defaultColor;
		}
		if (info.isStale()) {
			return ContextCompat.getColor(context, R.color.out_date);
		}
		if (DeviceManager.getInstance().matchesDeviceState(info)) {
			return ContextCompat.getColor(context, R.color.out_date);
		}
		switch (info.getOnlineStatus()) {
			case 0:
				int speedState = info.getSignalLevel();
				if (speedState == 2) {
					return ContextCompat.getColor(context, R.color.fast);
				}
				if (speedState == 3) {
					return ContextCompat.getColor(context, R.color.over_speed);
				}
				return ContextCompat.getColor(context, R.color.moving);
			case 1:
				return context.getResources().getColor(R.color.off_line);
			case 2:
				return ContextCompat.getColor(context, R.color.out_date);
			case 3:
				return ContextCompat.getColor(context, R.color.off_line);
			case 4:
				return ContextCompat.getColor(context, R.color.still);
			default:
				return defaultColor;
		}
	}

	public void hideBottomPanel() {
		collapseBottomPanel(true);
	}

	public void collapseBottomPanel(boolean animate) {
		LinearLayout layout = bottomCarInfoLayout;
		if (layout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
			// A negative bottom margin means the panel is already collapsed. Returning early also
			// skips hiding the battery, install and notice views.
			if (layoutParams.bottomMargin < 0) {
				return;
			}
			// 保留露出的高度
			int keep;
			// The collapsed panel keeps 64 dp visible, plus the drawer's maximum offset when the
			// drawer is expanded.
			if (!bottomDrawer.isExpanded()) {
				keep = DensityUtil.dpToPx(this, 64.0F);
			} else {
				keep = (int) (DensityUtil.dpToPx(this, 64.0F) + bottomDrawer.getMax());
			}
			// Animates the hidden amount from 0 to height minus keep over 200 ms.
			// onCollapseAnimUpdate negates each value into the margin.
			if (animate) {
				ValueAnimator animator = ValueAnimator.ofInt(0, bottomCarInfoLayout.getHeight() - keep).setDuration(200L);
				animator.addUpdateListener(updated -> onCollapseAnimUpdate(layoutParams, updated));
				animator.start();
			} else {
				// Without animation the margin is set at once. For example, a 600 px panel with a
				// 128 px keep gets a margin of -472.
				layoutParams.bottomMargin = (bottomCarInfoLayout.getHeight() - keep) * -1;
				bottomCarInfoLayout.setLayoutParams(layoutParams);
			}
		}
		if (previousBtn != null) {
			previousBtn.getVisibility();
		}
		// Battery and install views collapse with the panel, and the info window and notice are
		// cleared too.
		if (rlBattery != null && rlBattery.getVisibility() == View.VISIBLE) {
			rlBattery.setVisibility(View.GONE);
		}
		if (installLayout != null && installLayout.getVisibility() == View.VISIBLE) {
			installLayout.setVisibility(View.GONE);
		}
		hideInfoWindow();
		showNotice("", false, false);
	}

	private void onCollapseAnimUpdate(RelativeLayout.LayoutParams params, ValueAnimator animator) {
		params.bottomMargin = ((Integer) animator.getAnimatedValue()).intValue() * -1;
		bottomCarInfoLayout.setLayoutParams(params);
	}

	public void expandBottomPanel() {
		LinearLayout layout = bottomCarInfoLayout;
		if (layout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
			int bottomMargin = layoutParams.bottomMargin;
			// A margin of 0 means the panel is already fully open, so only its visibility is set.
			if (bottomMargin == 0) {
				bottomCarInfoLayout.setVisibility(View.VISIBLE);
				return;
			}
			// Slides the margin from its current negative value back to 0 over 200 ms.
			ValueAnimator animator = ValueAnimator.ofInt(bottomMargin, 0).setDuration(200L);
			animator.addUpdateListener(updated -> onExpandAnimUpdate(layoutParams, updated));
			animator.start();
		}
		// The arrows reappear only when there are at least two devices to step through.
		if (previousBtn != null && previousBtn.getVisibility() == View.GONE) {
			if (deviceList != null && deviceList.size() > 1) {
				previousBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	private void onExpandAnimUpdate(RelativeLayout.LayoutParams params, ValueAnimator animator) {
		params.bottomMargin = (Integer) animator.getAnimatedValue();
		bottomCarInfoLayout.setLayoutParams(params);
	}

	/**
	 * Eases the drawer back to its fully open position over 200 ms. A drawer already at 0 is left
	 * alone.
	 */
	private void animateDrawerBack(View view) {
		float translationY = bottomDrawer.getTranslationY();
		if (translationY != 0.0F) {
			ValueAnimator animator = ValueAnimator.ofFloat(translationY, 0.0F).setDuration(200L);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					bottomDrawer.setTranslationY((Float) animator.getAnimatedValue());
				}
			});
			animator.start();
		}
	}

	private void centerOnCurrentDevice() {
		// Checked because this runs 2 s after the first load, when the activity may be finishing.
		if (!isFinishing() && currentDevice != null) {
			moveCamera(currentDevice.getLatitude(), currentDevice.getLongitude(), 18.0F);
		}
	}

	public final void hideMyLocationButton() {
		// Cancels queued 11 messages so a pending free-mode request cannot re-show the button
		// after it is hidden.
		if (handler != null) {
			handler.removeMessages(11);
		}
		if (myLocationBtn != null && myLocationBtn.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_out);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// The bitmap is cleared only if the button is still invisible when the
					// animation ends. A button re-shown in the meantime keeps its icon.
					if (!isFinishing() && myLocationBtn.getVisibility() == View.INVISIBLE) {
						myLocationBtn.setImageBitmap(null);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
			myLocationBtn.startAnimation(animation);
			myLocationBtn.setVisibility(View.INVISIBLE);
		}
		// Hiding the button also returns the camera to follow mode.
		mapWindow = 1001;
	}

	public final void loadLocationButtonIcon() {
		if (currentDevice != null && myLocationBtn != null) {
			// Tags the button with the device the icon is requested for. onMarkerIconLoaded
			// compares the tag with currentDevice and drops icons that arrive after the selection
			// changed.
			myLocationBtn.setTag(currentDevice);
			MarkerIconManager.getInstance().loadDeviceIcon(currentDevice, icon -> onMarkerIconLoaded(icon));
		}
	}

	private void onMarkerIconLoaded(Object icon) {
		Bitmap bitmap;
		// The icon loader may return either a Baidu or an AMap descriptor. Anything else yields no
		// bitmap and leaves the button unchanged.
		if (icon instanceof BitmapDescriptor) {
			bitmap = ((BitmapDescriptor) icon).getBitmap();
		} else if (icon instanceof com.amap.api.maps.model.BitmapDescriptor) {
			bitmap = ((com.amap.api.maps.model.BitmapDescriptor) icon).getBitmap();
		} else {
			bitmap = null;
		}
		if (bitmap != null && currentDevice != null && currentDevice.equals(myLocationBtn.getTag())) {
			myLocationBtn.setImageBitmap(bitmap);
		}
	}

	public final void onInstallClicked(DeviceInfo info) {
		// Opens the install help page only for the warning and error levels. exception is 2 above
		// 90 and 1 otherwise, so an angle of 120 sends 2 and 60 sends 1.
		if (info != null && info.getSignalByte() > 45) {
			ARouter.getInstance().build("/supply/web").withString("url",
					new StringBuilder(AppConfigs.getInstance().getInstallUrl()).append("?&exception=")
							.append(info.getSignalByte() > 90 ? 2 : 1).append("&type=").append(info.getDeviceType()).toString())
					.withString("title", "").navigation(this);
		}
	}

	public boolean isRouteDevice(DeviceInfo info) {
		// A route device needs mapHelper present, its status on for the device type, and tracking
		// on.
		return info != null && mapHelper != null && mapHelper.isStatusOn(info.getDeviceType()) && info.isTracking();
	}

	public final void showNavigationMapChooser() {
		if (currentDevice == null) {
			showToast(getString(R.string.data_error));
			return;
		}
		ArrayList<ShareItem> list = new ArrayList<>();
		Intent baiduIntent = new Intent();
		baiduIntent.setPackage("com.baidu.BaiduMap");
		baiduIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Each navigation app is offered only if it is installed and its intent resolves. With
		// neither present, a toast is shown instead of an empty popup.
		if (AppUtils.isPackageInstalled(this, "com.baidu.BaiduMap") && baiduIntent.resolveActivity(getPackageManager()) != null) {
			list.add(new ShareItem(R.string.baidu_map, false, view -> startBaiduNavi(baiduIntent)));
		}
		Intent amapIntent = new Intent();
		amapIntent.setPackage("com.autonavi.minimap");
		amapIntent.setAction(Intent.ACTION_VIEW);
		amapIntent.addCategory(Intent.CATEGORY_DEFAULT);
		amapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (AppUtils.isPackageInstalled(this, "com.autonavi.minimap") && amapIntent.resolveActivity(getPackageManager()) != null) {
			list.add(new ShareItem(R.string.gaode_map, false, view -> startAmapNavi(amapIntent)));
		}
		if (list.size() > 0) {
			SharePopupHelper.showBottomPopupWithTitleRes(this, rootView, R.string.pls_select_map, list, true);
		} else {
			showToast("\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u5730\u56feAPP");
		}
	}

	public final void selectDeviceFromIntent(Intent intent) {
		// Called from onNewIntent. It selects the listed device whose IMEI matches the extra. With
		// no match or no list, nothing changes.
		if (intent != null && intent.hasExtra("imei")) {
			String imei = intent.getStringExtra("imei");
			if (!TextUtils.isEmpty(imei) && deviceList != null && deviceList.size() > 0) {
				for (DeviceInfo device : deviceList) {
					if (device != null && imei.equals(device.getImei())) {
						selectDevice(device, true);
						return;
					}
				}
			}
		}
	}

	public final void queryDeviceMode(DeviceInfo info, DevTypeConstants modes, QueryCallback callback) {
	}

	public final void loadDeviceMode(DeviceInfo info) {
		CacheHolder holder = CacheHolder.INSTANCE;
		// While the primary store is null, a message 5 carrying the device retries after 1 s. The
		// counter is reset only once the store is found.
		if (holder.getPrimaryStore() == null) {
			// 模式数据未就绪，稍后重试
			handler.sendMessageDelayed(Message.obtain(handler, 5, info), 1000L);
			return;
		}
		modeRetryCount = 0;
		queryDeviceMode(info, holder.getPrimaryStore(), new MainQueryCallback(this));
	}

	public void clearDeviceMode(DeviceInfo info) {
		if (CacheHolder.INSTANCE.getSecondaryStore() != null) {
			throw null;
		}
		queryDeviceState(info, new MainStateCallback(this));
	}

	public final void queryDeviceState(DeviceInfo info, StateCallback callback) {
	}

	public void shareToWx(String title, String webpageUrl, String description, Bitmap bitmap, int scene) {
		// Sends a webpage message to WeChat with a fixed transaction label. The scene comes from
		// the caller. Nothing is sent if msgApi was never created.
		WXWebpageObject object = new WXWebpageObject();
		object.webpageUrl = webpageUrl;
		WXMediaMessage message = new WXMediaMessage(object);
		message.title = title;
		message.description = description;
		message.setThumbImage(bitmap);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "supplier";
		req.message = message;
		req.scene = scene;
		if (msgApi != null) {
			msgApi.sendReq(req);
		}
	}

	public final void shareGPS() {
		// Checks that WeChat is installed before sharing. Otherwise a toast is shown and nothing
		// is sent.
		if (!com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mm")) {
			showToast("\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1");
			return;
		}
		shareToWx("\u4f4d\u7f6e\u5206\u4eab", "https://gps.example/share/#/",
				"\u4e0b\u8f7d\u793a\u4f8b\u5e94\u7528\uff0c\u5b9e\u65f6\u67e5\u770b\u6211\u7684\u8bbe\u5907\u4f4d\u7f6e\uff0c\u5b88\u62a4\u8bbe\u5907\u5b89\u5168",
				BitmapFactory.decodeResource(getResources(), R.drawable.logo), 0);
	}

	public void selectDevice(DeviceInfo info, boolean fromList) {
		if (info != null) {
			// Switching to a different device returns the camera to follow mode, remembers the old
			// device, clears the debug rows, and reloads card, warning and fence data.
			if (!info.equals(currentDevice)) {
				hideMyLocationButton();
				previousDevice = currentDevice;
				debugLocLayout.removeAllViews();
				currentDevice = info;
				showUpdateRemainDaysView();
				updateWarnCount();
				loadCardData(currentDevice);
				updateFence(info);
			} else {
				// Reselecting the same device cancels pending route messages first.
				// updateDeviceMessages below re-sends them, so they are not duplicated.
				handler.removeMessages(4);
				handler.removeMessages(3);
				currentDevice = info;
			}
			updateDeviceMessages(info);
			// Resyncs preDevIdx by IMEI so the arrows continue from the chosen device.
			if (info.getImei() != null && deviceList != null) {
				for (int i = 0; i < deviceList.size(); i++) {
					if (info.getImei().equals(deviceList.get(i).getImei())) {
						preDevIdx = i;
						break;
					}
				}
			}
			displayMap(currentDevice);
		}
	}

	public void refreshAllMarkers() {
		if (deviceList != null) {
			for (DeviceInfo device : deviceList) {
				displayMap(device);
			}
		}
	}

	public final void showNotice(String text, boolean expired, boolean showCard) {
		// A non-empty text shows the notice and replaces its click listener with one capturing the
		// two flags. From then on, that listener replaces the one wired to onClick in initView.
		if (!TextUtils.isEmpty(text)) {
			noticeLayout.setVisibility(View.VISIBLE);
			noticeView.setText(text);
			noticeView.requestFocus();
			noticeView.setOnClickListener(view -> onNoticeClicked(expired, showCard, view));
		} else {
			if (notice != null) {
				throw null;
			}
			// An empty text hides the notice and removes its click listener entirely.
			noticeLayout.setVisibility(View.GONE);
			noticeView.setOnClickListener(null);
		}
	}

	private void onNoticeClicked(boolean expired, boolean showCard, View view) {
		DeviceInfo device = (DeviceInfo) noticeLayout.getTag(R.id.card_tag_dev_id);
		CardDataInfo cardInfo = (CardDataInfo) noticeLayout.getTag(R.id.card_tag_card_id);
		// Card details open only when both view tags are set, the card is not expired, and
		// showCard was passed.
		if (device != null && cardInfo != null && !expired && showCard) {
			Intent intent = new Intent(this, CardDataInfoActivity.class);
			intent.putExtra("key_card_data", cardInfo);
			intent.putExtra("ARG_PARAM_DEVICE", device);
			startActivity(intent);
		}
	}

	public final void updateCardTag(DeviceInfo info, CardDataInfo cardInfo) {
		DeviceInfo tag = (DeviceInfo) noticeLayout.getTag(R.id.card_tag_dev_id);
		// The card is stored only if no device is tagged or the tagged IMEI matches. loadCardData
		// tags the device before each request, so a response for a device that is no longer tagged
		// is dropped.
		if (tag == null || TextUtils.equals(tag.getImei(), info.getImei())) {
			noticeLayout.setTag(R.id.card_tag_card_id, cardInfo);
			if (cardInfo != null && cardInfo.tip != null) {
				throw null;
			}
		}
	}

	public final void startLocationIfReady() {
		// The service is null until the connection completes, so calls before then do nothing. The
		// connection callback calls this again.
		if (mapLoader.getService() != null && locationConfig.isEnabled()) {
			mapLoader.getService().getLocationClient().start();
		}
	}

	public void requestLocationPermission() {
		// A grant starts location. A denial offers a dialog that opens the app's system settings.
		com.yanzhenjie.permission.AndPermission.with(this).runtime().permission(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
				.onGranted(permissions -> startLocation())
				.onDenied(permissions -> showGoSettingsDialog(getString(R.string.per_loc_hint), (dialog, which) -> new PermissionHelper(this).openAppSettings()))
				.start();
	}

	public final void cancelAnimator() {
		if (drawerAnimator != null) {
			drawerAnimator.cancel();
		}
	}

	public final void handleNewIntent() {
	}

	public final void updateDeviceMessages(DeviceInfo info) {
		if (info != null) {
			// Leaving a route device cancels its route messages 3 and 4 and clears its mode.
			if (previousDevice != null && isRouteDevice(previousDevice)) {
				handler.removeMessages(4);
				handler.removeMessages(3);
				clearDeviceMode(previousDevice);
			}
			// Route messages are sent at once for a route device. Mode data loads for tracking
			// devices that have a mode.
			if (isRouteDevice(info)) {
				handler.sendEmptyMessage(4);
				handler.sendEmptyMessage(3);
			}
			if (info.isTracking() && info.hasMode()) {
				loadDeviceMode(info);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Exits on a second press within 2000 ms. A press at 1500 ms finishes the activity. One at
		// 2500 ms shows the hint again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime <= 2000L) {
			finish();
			return;
		}
		showToastResource(R.string.exit_app, 0);
		lastBackPressTime = System.currentTimeMillis();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LogoutEvent event) {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapChangedEvent event) {
		if (event != null && !isFinishing()) {
			refreshMapConfig();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshMapEvent event) {
		if (event != null && !isFinishing()) {
			refreshMapConfig();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DetailCheckEvent event) {
		// Replacing the pending 10 collapses a burst of events into one message 2 s after the last
		// event.
		handler.removeMessages(10);
		handler.sendEmptyMessageDelayed(10, 2000L);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RemainDaysEvent event) {
		if (event != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						showUpdateRemainDaysView();
					}
				}
			}, 3000L);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CardInfoEvent event) {
		if (event != null && !isFinishing() && currentDevice != null) {
			// Setting the time to -1 makes the 60 s throttle in loadCardData pass, even for the
			// same device.
			lastCardRequestTime = -1L;
			loadCardData(currentDevice);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DeviceStatusEvent event) {
		if (event != null && !isFinishing()) {
			Iterator<DeviceInfo> iterator = deviceList.iterator();
			if (iterator.hasNext()) {
				iterator.next().getImei();
				throw null;
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		selectDeviceFromIntent(intent);
		handleNewIntent();
	}

	@Override
	public void onPause() {
		super.onPause();
		cancelAnimator();
		stopRefresh();
		// Route messages are cancelled here only while the panel is visible, matching the
		// condition onResume uses to restart them.
		if (bottomCarInfoLayout.getVisibility() == View.VISIBLE) {
			handler.removeMessages(4);
			handler.removeMessages(3);
		}
	}

	@Override
	public void onResume() {
		hasResumed = true;
		isResumed = true;
		super.onResume();
		// Skipped after returning from the list screen, where selectDevice already ran
		// updateDeviceMessages. The flag is cleared so the next resume behaves normally.
		if (!resumeFromIntent && bottomCarInfoLayout.getVisibility() == View.VISIBLE) {
			updateDeviceMessages(currentDevice);
		}
		if (resumeFromIntent) {
			resumeFromIntent = false;
		}
		// Each resume schedules message 10 after 2 s and restarts the poll loop.
		handler.removeMessages(10);
		handler.sendEmptyMessageDelayed(10, 2000L);
		startRefresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		isResumed = false;
		stopRefresh();
	}

	public final void getDepartSubDepartListAndDeviceNum(boolean showProgress) {
		// Subscribes through RxSchedulers and registers the subscription with addDisposable.
		// Errors go to ErrorUtils.showError.
		addDisposable(deviceRepo.getDepartmentList().compose(RxSchedulers.applySchedulers()).subscribe(list -> onDepartListLoaded(list), ErrorUtils::showError));
	}

	private void onDepartListLoaded(List list) {
		// Polling starts only when departId is not -99. The first department's id becomes the
		// active one, or 0 for an empty list.
		if (departId.intValue() != -99) {
			updateDepartId(list);
			Gps180App.activeDepartId = departId;
			startRefresh();
		}
	}

	public final void updateDepartId(List<DepartmentInfo> list) {
		departId = list == null || list.size() == 0 ? Integer.valueOf(0) : Integer.valueOf(list.get(0).getDeptId());
	}

	public final void getDevices(boolean showProgress) {
		if (showProgress) {
			showLoadingWithText(getString(R.string.please_wait));
		}
		// Requests page 1 with a page size of 1000000, so one request returns the whole
		// department's devices.
		addDisposable(dataRepo.getDevicePage(1L, 1000000L, Gps180App.activeDepartId).compose(RxSchedulers.applySchedulers())
				.subscribe(result -> onDeviceListLoaded(showProgress, result), e -> onDeviceListError(showProgress, e)));
	}

	private void onDeviceListLoaded(boolean showProgress, PageResult<VehicleStatus> result) {
		// Order matters here. The address cache is warmed, mapHelper receives and filters the raw
		// list, positions are merged with the previous list, and the pending device is appended.
		// Only then do refreshDevice and refreshMarkers run.
		ArrayList<DeviceInfo> list = DeviceInfo.fromResponse(result.getList());
		if (showProgress) {
			dismissLoading();
		}
		cacheAddresses(list);
		if (mapHelper != null) {
			mapHelper.setDevices(list);
			deviceList = mergeDeviceList(mapHelper.getFilteredDevices());
		}
		if (pendingDevice != null && deviceList != null && !deviceList.contains(pendingDevice)) {
			deviceList.add(pendingDevice);
		}
		if (showProgress && deviceList != null && !TextUtils.isEmpty(targetImei)) {
			for (DeviceInfo device : deviceList) {
				if (TextUtils.equals(targetImei, device.getImei()) && TextUtils.isEmpty(device.getDeviceId())) {
					break;
				}
			}
		}
		refreshDevice();
		refreshMarkers();
		// The panel's visibility follows the raw list, not the filtered one. An empty raw list
		// shows the no-device layout.
		if (list != null && list.size() > 0) {
			listLoaded = true;
			noDevLayout.setVisibility(View.GONE);
			bottomCarInfoLayout.setVisibility(View.VISIBLE);
			return;
		}
		noDevLayout.setVisibility(View.VISIBLE);
		hideBottomPanel();
		bottomCarInfoLayout.setVisibility(View.GONE);
	}

	private void onDeviceListError(boolean showProgress, Throwable throwable) {
		if (showProgress) {
			dismissLoading();
		}
		// A failed poll keeps the last list on screen. The no-device layout appears only when
		// there is nothing to show.
		if (deviceList == null || deviceList.size() <= 0) {
			noDevLayout.setVisibility(View.VISIBLE);
			hideBottomPanel();
			bottomCarInfoLayout.setVisibility(View.GONE);
		}
	}

	public final ArrayList<DeviceInfo> mergeDeviceList(List<DeviceInfo> list) {
		// Indexes the previous list by IMEI, so each new device can be compared with its last
		// known copy.
		HashMap<String, DeviceInfo> oldMap = new HashMap<>();
		if (deviceList != null) {
			for (DeviceInfo device : deviceList) {
				oldMap.put(device.getImei(), device);
			}
		}
		ArrayList<DeviceInfo> result = new ArrayList<>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				DeviceInfo device = list.get(i);
				DeviceInfo old = oldMap.get(device.getImei());
				// 数据未更新或已过期时沿用上一次的位置
				boolean keepOld = false;
				// A device seen before keeps its previous position unless its new fix is fresh.
				// Fresh means no stored time, or a stored time earlier than the new fix, and the
				// device is neither stale nor matched by mapHelper. For example, a stored
				// 1,000,000 ms against a new fix at 1,060 s is fresh. A fix at exactly 1,000 s is
				// not, so the old coordinates, speed, time and location type are copied over.
				if (old != null) {
					keepOld = true;
					if (!staleTimeMap.containsKey(device.getImei()) || staleTimeMap.get(device.getImei()).longValue() < device.getLastLocateTime() * 1000L) {
						if ((mapHelper == null || !mapHelper.matchesDeviceState(device)) && !device.isStale()) {
							keepOld = false;
						}
					}
				}
				if (keepOld) {
					device.setLatitude(old.getLatitude());
					device.setLongitude(old.getLongitude());
					device.setSpeed(old.getSpeed());
					device.setLastLocateTime(old.getLastLocateTime());
					device.setSpeed(old.getSpeed());
					device.setLocationType(old.locationType);
				} else if (device.getLastLocateTime() * 1000L - Gps180App.Companion.getCurrentTime() < 86400000L) {
					staleTimeMap.put(device.getImei(), device.getLastLocateTime() * 1000L);
				} else if (staleTimeMap.containsKey(device.getImei())) {
					device.setLastLocateTime(staleTimeMap.get(device.getImei()).longValue() / 1000L);
				}
				result.add(device);
			}
		}
		return result;
	}

	public int getClusterIcon(int count) {
		// Picks the cluster icon by bucket: under 10, under 50, under 100, under 500, and 500 or
		// more. So 49 gives m1, 50 gives m2 and 500 gives m4.
		if (count < 10) {
			return R.drawable.m0;
		}
		if (count < 50) {
			return R.drawable.m1;
		}
		if (count < 100) {
			return R.drawable.m2;
		}
		if (count < 500) {
			return R.drawable.m3;
		}
		return R.drawable.m4;
	}

	public void loadCardData(DeviceInfo info) {
		String msg;
		// Card data needs an ICCID. Without one, the notice is cleared and only a log line is
		// written.
		if (info != null && !TextUtils.isEmpty(info.getIccid())) {
			// 同一设备60秒内不重复请求
			if (!TextUtils.equals(lastCardImei, info.getImei()) || System.currentTimeMillis() - lastCardRequestTime >= 60000L) {
				// The request goes out for a different IMEI, or for the same IMEI after at least
				// 60000 ms. The notice is cleared only on a device change, so the same device's
				// notice stays up during refreshes.
				if (!TextUtils.equals(lastCardImei, info.getImei())) {
					showNotice("", false, false);
				}
				// Tags the device before the request so updateCardTag can drop responses that no
				// longer match.
				noticeLayout.setTag(R.id.card_tag_dev_id, info);
				addDisposable(dataRepo.queryCard(info.getIccid()).compose(RxSchedulers.applySchedulers())
						.subscribe(cardInfo -> onCardDataLoaded(info, cardInfo),
								e -> Log.w("getCardDataInfo", "onHttpError  e = " + e.getMessage())));
				lastCardImei = info.getImei();
				lastCardRequestTime = System.currentTimeMillis();
				return;
			}
			msg = "60s\u5185\u91cd\u590d\u8bf7\u6c42";
		} else {
			showNotice("", false, false);
			msg = "device = null";
		}
		Log.w("getCardDataInfo", msg);
	}

	private void onCardDataLoaded(DeviceInfo info, CardDataInfo cardInfo) {
		Log.w("getCardDataInfo", "onNext  device = " + info.getImei());
		// Stores the card on the notice, has mapHelper validate it, then lets the subclass redraw.
		updateCardTag(info, cardInfo);
		mapHelper.validateCard(cardInfo);
		onDeviceLoadSuccess();
	}

	public final void dispatchEvent(DevImeiId devImeiId) {
	}

	public final void onDetailHidden() {
	}

	public final void updateMapChangeIcon() {
		ThemeColor color = ThemeManager.getInstance().getTheme().getThemeColor();
		app.glide.GlideRequestBuilder<Drawable> request;
		int placeholder;
		int iconRes;
		// A theme image URL, when present, is loaded with Glide and uses the bundled icon as
		// placeholder and error image. Otherwise the icon comes from MapSettings for the current
		// style.
		if (mapStyle == 0) {
			if (!TextUtils.isEmpty(color.getSatellite())) {
				request = app.glide.GlideApp.with(this).load(color.getSatellite());
				placeholder = R.drawable.nav_more_map_normal_rcn;
				request.placeholder(placeholder).error(placeholder).into(navMapChangeView);
				return;
			}
			iconRes = mapSettings.getNormalIcon();
		} else {
			if (!TextUtils.isEmpty(color.getSatelliteTouched())) {
				request = app.glide.GlideApp.with(this).load(color.getSatelliteTouched());
				placeholder = R.drawable.nav_more_map_press_rcn;
				request.placeholder(placeholder).error(placeholder).into(navMapChangeView);
				return;
			}
			iconRes = mapSettings.getPressIcon();
		}
		navMapChangeView.setImageResource(iconRes);
	}

	public void startAmapNavi(Intent intent) {
		if (currentDevice == null) {
			showToast(getString(R.string.data_error));
			return;
		}
		// A non-zero coordType uses the device coordinates as they are. Otherwise AppUtils
		// transforms them first.
		if (mapSettings.getCoordType() != 0) {
			destLat = currentDevice.getLatitude();
			destLng = currentDevice.getLongitude();
		} else {
			double[] ds = AppUtils.transformCoordinate(currentDevice.getLatitude(), currentDevice.getLongitude());
			destLat = ds[0];
			destLng = ds[1];
		}
		StringBuilder builder = new StringBuilder();
		builder.append("amapuri://route/plan/?");
		try {
			builder.append("sourceApplication=");
			builder.append(URLEncoder.encode(getString(R.string.app_name), "utf-8"));
			builder.append("&dname=");
			// The destination label is the device name, which updateAddress sets to the last
			// resolved address. An encoding exception leaves the URI cut off at that point.
			builder.append(URLEncoder.encode(currentDevice != null ? currentDevice.getDeviceName() : "", "utf-8"));
			builder.append("&dlat=");
			builder.append(destLat);
			builder.append("&dlon=");
			builder.append(destLng);
			builder.append("&dev=0&t=0");
		} catch (Exception e) {
		}
		intent.setData(Uri.parse(builder.toString()));
		startActivity(intent);
	}

	public void startBaiduNavi(Intent intent) {
		DeviceInfo info = currentDevice;
		if (info == null) {
			showToast(getString(R.string.data_error));
			return;
		}
		String name = info != null ? info.getDeviceName() : "";
		if (currentDevice != null) {
			// Converts with CoordinateConverter2 and opens Baidu navigation at that location.
			double[] ds = CoordinateConverter2.convert(currentDevice.getLatitude(), currentDevice.getLongitude());
			String directionUri = "baidumap://map/direction?destination=name:" + name + "|latlng:" + ds[0] + "," + ds[1]
					+ "&mode=transit&sy=3&index=0&target=1";
			intent.setData(Uri.parse("baidumap://map/navi?location=" + ds[0] + "," + ds[1]));
			startActivity(intent);
		}
	}

	/**
	 * Holds the activity weakly and ignores messages once it is gone. The codes are: 2 polls and
	 * re-posts itself every 10 s, 3 shows the recent route, 5 retries mode loading, 6 dispatches
	 * an IMEI event, 7 redraws all markers, 8 refreshes markers and the panel, 10 runs
	 * onDetailHidden, 11 switches follow or free mode, and 12 turns a touch result into an 11.
	 */
	public class MainHandler extends Handler {
		public WeakReference<MainMapActivity> reference;

		public MainHandler(MainMapActivity activity) {
			reference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainMapActivity mainMapActivity = reference.get();
			if (mainMapActivity != null) {
				switch (msg.what) {
				// Each poll fetches devices, refreshes card data, subject to its 60 s throttle,
				// and queues the next poll 10 s later.
				case 2:
					getDevices(false);
					loadCardData(currentDevice);
					mainMapActivity.handler.sendEmptyMessageDelayed(2, 10000L);
					break;
				case 3:
					showRecentRoute(currentDevice);
					break;
				case 5:
					// With modeRetryCount reset to 0, a missing store is retried when the count
					// reaches 1 and again at 2. That makes three attempts in all, 1 s apart,
					// before retrying stops.
					if (++mainMapActivity.modeRetryCount <= 2) {
						loadDeviceMode((DeviceInfo) msg.obj);
					}
					break;
				case 6:
					dispatchEvent((DevImeiId) msg.obj);
					break;
				case 7:
					refreshAllMarkers();
					break;
				case 8:
					refreshMarkers();
					refreshDevice();
					break;
				case 10:
					if (!isFinishing()) {
						onDetailHidden();
					}
					break;
				case 11: {
					// Message 11 needs a current device. Arg 1001 moves the camera to it and hides
					// the location button. Arg 1002 shows the button with the device's marker icon
					// and leaves the camera where it is.
					DeviceInfo info = currentDevice;
					if (info == null) {
						return;
					}
					int arg1 = msg.arg1;
					if (arg1 == 1001) {
						// 跟随当前设备
						mapWindow = 1001;
						moveCamera(info.getLatitude(), currentDevice.getLongitude(), zoomLevel);
						if (myLocationBtn.getVisibility() == View.VISIBLE) {
							myLocationBtn.startAnimation(AnimationUtils.loadAnimation(MainMapActivity.this, R.anim.scale_out));
							myLocationBtn.setVisibility(View.INVISIBLE);
						}
					} else if (arg1 == 1002) {
						// 非跟随，显示定位按钮
						mapWindow = 1002;
						if (myLocationBtn.getVisibility() != View.VISIBLE) {
							myLocationBtn.startAnimation(AnimationUtils.loadAnimation(MainMapActivity.this, R.anim.scale_in));
							myLocationBtn.setVisibility(View.VISIBLE);
						}
						loadLocationButtonIcon();
					}
					break;
				}
				case 12:
					handler.removeMessages(11);
					Message msgWhat11 = new Message();
					msgWhat11.what = 11;
					// Arg 1 means the touch ended off screen and switches to free mode 1002. Any
					// other value returns to follow mode 1001. Pending 11 messages are removed
					// first so only this result applies.
					if (msg.arg1 == 1) {
						msgWhat11.arg1 = 1002;
						handler.sendMessage(msgWhat11);
						Log.w("wct", "手指离开 ，屏幕外 ，  设置为非跟随");
					} else {
						msgWhat11.arg1 = 1001;
						handler.sendMessage(msgWhat11);
						Log.w("wct", "手指离开 ，屏幕内 ，  5秒后跟随");
					}
					break;
				default:
					Log.d("TTTTT", "" + msg.what);
					break;
				}
			}
		}
	}

	/**
	 * Empty callback types that queryDeviceMode and queryDeviceState take as parameters.
	 */
	public interface QueryCallback {
	}

	public interface StateCallback {
	}
}
