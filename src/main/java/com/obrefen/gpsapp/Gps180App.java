package com.obrefen.gpsapp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import c.w.n0;

import com.baidu.mapapi.SDKInitializer;
import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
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

import f.h.a.f.k0;
import f.h.c.z;
import f.i.a.e_2;
import f.r.a.c_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import k.n.c.DefaultConstructorMarker;

/**
 * Application entry point. onCreate publishes the static instance first, then runs SDK setup, then
 * starts the keep-alive foreground service.
 */
public final class Gps180App extends App {

    public AppComponent imageLoader;
    public AppDb database;
    public static int pendingCount = 0;
    public static int activeCount = 0;
    //进程默认名称
    public String processName = "process_name_xxxx";
    public String logTag = "Gps180App";

    /**
     * setDeviceId writes the instance field deviceId2 and leaves this static field unchanged.
     */
    public static String deviceId = "";
    public String deviceId2;

    public final String getLogTag() {
        return this.logTag;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId2 = deviceId;
    }

    public static final Gps180App.Companion companion = new Companion();

    public static String appVersion = "";

    public String userToken;

    public final void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    public static Gps180App instance;

    public static final Gps180App getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // super runs first so the base context is attached before this is handed to c.s.a.l.
        super.attachBaseContext(base);
        c.s.a.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initSdks, whose first call is passed instance rather than this.
        instance = this;
        initSdks();
        startKeepLive();
        z.e(new k0());
    }

    public final void initSdks() {

        f.a.a.a.b.a.d(instance);

        initLogger();

        initImagePicker();

        LocationProviderFactory.init(this);

        // Calligraphy
        ViewPump.b_2 builder = ViewPump.c;
        CalligraphyInterceptor calligraphyInterceptor = new CalligraphyInterceptor(
                new CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build());

        // Adds the Calligraphy interceptor so views inflated after this take their font from the
        // fontPath attribute.
        builder.b(builder.a().a(calligraphyInterceptor).b());

        // The Baidu map SDK must be initialized before any map view is created.
        SDKInitializer.initialize(this);

    }


    public final void initLogger() {

        final f.i.a.a config = new f.i.a.a.a_2().u("RENTD_TAG").t().s(Integer.MAX_VALUE).p();
        final f.i.a.j.a androidPrinter = new f.i.a.j.a();
        final f.i.a.j.d.a filePrinter = new f.i.a.j.d.a.b_2(AppFileUtil.INSTANCE.getLogDir())  // 指定保存日志文件的路径
                .b(new f.i.a.j.d.d.b_2())// 指定日志文件名生成器，默认为ChangelessFileNameGenerator（“log”）
                .a();
        // Each log goes to both the Android printer and the file printer in the app log directory.
        e_2.d(config, androidPrinter, filePrinter);

    }


    public final void initPageFactory() {
        this.imageLoader = DaggerAppComponent.builder().networkModule(new NetworkModule()).appModule(new AppModule(this))
                .build();

    }

    /**
     * Built on the first call and cached after that.
     */
    public final AppComponent getPageFactory() {
        if (this.imageLoader == null) {
            this.initPageFactory();
        }
        return this.imageLoader;
    }

    public final AppDb getDatabase(Context context) {
        if (this.database == null) {
            // The context is used only when the "sendposition" database is first built. Later
            // calls return the cached instance whatever context is passed.
            AppDb appDb = n0.a(context, AppDb.class, "sendposition").c().a().d().b();
            database = appDb;
        }
        return database;
    }

    public final void initImagePicker() {
        c_2 cropOptions = c_2.l();
        cropOptions.I(new GlideImageLoader());
        cropOptions.O(true);
        cropOptions.C(false);
        cropOptions.M(true);
        cropOptions.P(CropImageView.Style.CIRCLE);
        cropOptions.G(800);
        cropOptions.F(800);
        cropOptions.K(1000);
        cropOptions.L(1000);
        cropOptions.M(true);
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
                    // Needed because the click handler starts an activity from outside an activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                });
        KeepLive.b(this, KeepLive.RunMode.ENERGY, mForegroundNotification, new f.j.a.b.b_2() {
            @Override
            public void a() {
                Log.d(getLogTag(), "=======onWorking======");
                Context context = getApplicationContext();
                Intent intent = new Intent(context, GpsService.class);
                // Runs on every working callback. startService on a GpsService that is already
                // running delivers a new start command and does not create a second instance.
                startService(intent);
            }

            @Override
            public void onStop() {
                Log.d(getLogTag(), "=======onStop======");
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public final Gps180App getInstance() {
            return Gps180App.getInstance();
        }

        public final long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


}
