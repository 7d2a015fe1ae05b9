package com.obrefen.gpsapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.obrefen.gpsapp.Gps180App;

import java.util.HashSet;
import java.util.Set;

import app.gps.tracking.SocketController;
import app.gps.tracking.TrackingController;
import app.session.SessionManager;
import app.storage.LocationSender;

/**
 * Background service started by keep-alive: owns the websocket (SocketController), which owns the
 * TrackingController and its LocationTracker. Screens bind to it to steer reporting.
 */
public class GpsService extends Service {
    public SessionManager appConfig;
    public LocationSender locationSource;
    public SocketController reporter;
    public boolean autoStart;
    public final Set<Class<?>> activityClasses = new HashSet<>();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public GpsService getService() {
            return GpsService.this;
        }
    }

    public static boolean bindGpsService(Context context, ServiceConnection connection) {
        return context.bindService(new Intent(context, GpsService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindGpsService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Gps180App.Companion.getInstance().getAppComponent().injectGpsService(this);
        reporter = new SocketController(this, appConfig.getToken());
        reporter.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        reporter.disconnect();
        super.onDestroy();
    }

    public void addActivityClass(Class<?> cls) {
        activityClasses.add(cls);
    }

    public void removeActivityClass(Class<?> cls) {
        activityClasses.remove(cls);
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setTrackingMode(boolean isManager) {
        setAutoStart(isManager);
    }

    public SocketController getReporter() {
        return reporter;
    }

    public TrackingController getLocationClient() {
        return reporter.getRecorder();
    }
}
