/*
 * Gps180App is the process-wide Application: onCreate stores itself in the static instance, then
 * sets up routing, logging, the image picker, the location provider, font injection and the Baidu
 * map SDK, starts a keep-alive foreground notification whose working callback launches GpsService,
 * and finally initializes the VoIP engine. The Dagger component and the Room database are built
 * lazily by their getters and cached in instance fields. Static fields hold the current
 * department, company and version values shared across the process. Companion gives static-style
 * access to the instance, the clock and a Context, all of which depend on onCreate having run.
 */
package com.obrefen.gpsapp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.room.Room;

import com.baidu.mapapi.SDKInitializer;
import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveService;
import com.lzy.imagepicker.view.CropImageView;
import com.obrefen.gpsapp.dao.AppDb;
import com.obrefen.gpsapp.imgpick.GlideImageLoader;
import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;

import app.core.App;
import app.util.AppFileUtil;
import app.location.LocationProviderFactory;
import app.di.AppComponent;
import app.di.AppModule;
import app.base.net.di.DaggerAppComponent;
import app.di.NetworkModule;

import com.dds.core.voip.VoipEvent;
import com.dds.skywebrtc.SkyEngineKit;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.imagepicker.ImagePicker;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Gps180App extends App {

    /**
     * Stays null until getAppComponent or initAppComponent runs.
     */
    public AppComponent appComponent;
    /**
     * Stays null until the first getDatabase call builds it.
     */
    public AppDb database;
    public static int pendingDepartId = 0;
    public static int activeDepartId = 0;
    //进程默认名称
    public String processName = "process_name_xxxx";
    public String logTag = "Gps180App";

    /**
     * Display name of the account (department) the device list shows. setDeviceId writes the
     * instance field deviceId2, not this.
     */
    public static String currentAccountName = "";
    public String deviceId2;

    public final String getLogTag() {
        return this.logTag;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId2 = deviceId;
    }

    public static final Gps180App.Companion Companion = new Companion();

    public static String currentDeptName = "";
    public static int currentDeptId = -1;
    public static int companyId;

    public static String appVersion = "";

    public String userToken;

    public final void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Assigned in onCreate, so it is null for any caller that runs before the Application is
     * created.
     */
    public static Gps180App instance;

    public static final Gps180App getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // super runs first so the base context is attached before this is handed to MultiDex.install.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initSdks, because ARouter.init is passed this static field and would
        // receive null if the order were swapped.
        instance = this;
        initSdks();
        startKeepLive();
        // The VoIP engine is initialized last, after the keep-alive work has been started.
        SkyEngineKit.init(new VoipEvent());
    }

    public final void initSdks() {

        app.route.RouterMap.load();
        ARouter.init(instance);

        initLogger();

        initImagePicker();

        LocationProviderFactory.init(this);

        // Calligraphy
        ViewPump.Companion builder = ViewPump.Companion;
        // The interceptor reads each view's font from the fontPath attribute, and ViewPump.init
        // installs it globally so that every later layout inflation passes through it.
        CalligraphyInterceptor calligraphyInterceptor = new CalligraphyInterceptor(
                new CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build());

        builder.init(builder.builder().addInterceptor(calligraphyInterceptor).build());

        SDKInitializer.initialize(this);

    }


    public final void initLogger() {

        final LogConfiguration config = new LogConfiguration.Builder().tag("RENTD_TAG").enableThreadInfo().logLevel(Integer.MAX_VALUE).build();
        final Printer androidPrinter = new AndroidPrinter();
        final Printer filePrinter = new FilePrinter.Builder(AppFileUtil.INSTANCE.getXlogDir())  // 指定保存日志文件的路径
                .fileNameGenerator(new DateFileNameGenerator())// 指定日志文件名生成器，默认为ChangelessFileNameGenerator（“log”）
                .build();
        // Each log call goes to both printers, logcat and a file in the xlog directory.
        XLog.init(config, androidPrinter, filePrinter);

    }


    /**
     * Each call builds a new component and replaces any earlier one; getAppComponent calls it only
     * when the field is null.
     */
    public final void initAppComponent() {
        this.appComponent = DaggerAppComponent.builder().networkModule(new NetworkModule()).appModule(new AppModule(this))
                .build();

    }

    /**
     * The first call builds the component and later calls return the cached one.
     */
    public final AppComponent getAppComponent() {
        if (this.appComponent == null) {
            this.initAppComponent();
        }
        return this.appComponent;
    }

    /**
     * The context is used only on the first call; later calls ignore their argument and return the
     * cached database, stored in the "sendposition" file. Room's fallbackToDestructiveMigration
     * drops and recreates the tables when the schema version changes without a migration, so
     * stored rows are lost in that case.
     */
    public final AppDb getDatabase(Context context) {
        if (this.database == null) {
            AppDb appDb = Room.databaseBuilder(context, AppDb.class, "sendposition").allowMainThreadQueries().fallbackToDestructiveMigration().build();
            database = appDb;
        }
        return database;
    }

    /**
     * Configures the ImagePicker singleton for single selection with the camera shown and a
     * circular crop: an 800 x 800 focus area whose result is saved as a 1000 x 1000 image.
     */
    public final void initImagePicker() {
        ImagePicker cropOptions = ImagePicker.getInstance();
        cropOptions.setImageLoader(new GlideImageLoader());
        cropOptions.setShowCamera(true);
        cropOptions.setMultiMode(false);
        cropOptions.setCrop(true);
        cropOptions.setStyle(CropImageView.Style.CIRCLE);
        cropOptions.setFocusWidth(800);
        cropOptions.setFocusHeight(800);
        cropOptions.setOutPutX(1000);
        cropOptions.setOutPutY(1000);
        cropOptions.setCrop(true);
    }

    public final void startKeepLive() {
        // 后台保活初始化
        ForegroundNotification mForegroundNotification = new ForegroundNotification(
                this.getString(R.string.notification_title),
                this.getString(R.string.notification_tip),
                R.drawable.logo,
                (context, intent) -> {
                    //定义前台服务的通知点击事件
                    intent.setClass(getApplicationContext(), Cars2MapActivity.class);
                    // Needed because the click starts the activity from the notification, outside
                    // any existing activity task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                });
        // onWorking runs each time the keep-alive library reports work. startService on a service
        // that is already running delivers another start command rather than creating a second
        // instance.
        KeepLive.startWork(this, KeepLive.RunMode.ENERGY, mForegroundNotification, new KeepLiveService() {
            @Override
            public void onWorking() {
                Log.d(getLogTag(), "=======onWorking======");
                Context context = getApplicationContext();
                Intent intent = new Intent(context, GpsService.class);
                startService(intent);
            }

            @Override
            public void onStop() {
                // Only logs; GpsService is not stopped here.
                Log.d(getLogTag(), "=======onStop======");
            }
        });
    }

    /**
     * Forwards to the static members of Gps180App, so every method returns null before onCreate
     * has set the instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public final Gps180App getInstance() {
            return Gps180App.getInstance();
        }

        /**
         * Wall-clock milliseconds since the Unix epoch.
         */
        public final long getCurrentTime() {
            return System.currentTimeMillis();
        }

        public final Context getContext() {
            return Gps180App.getInstance();
        }

        /**
         * The marker argument is ignored, and this delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


}
