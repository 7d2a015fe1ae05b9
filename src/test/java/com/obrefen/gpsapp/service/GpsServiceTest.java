package com.obrefen.gpsapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obrefen.gpsapp.Gps180App;

import app.core.RxBus;
import app.gps.tracking.LocationTracker;
import app.position.PositionDao;
import app.position.SendPosition;
import app.model.PositionEvent;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class GpsServiceTest {
    /** Keep-alive starts GpsService; its socket authenticates, answers needAuth, gets pushes and reports the phone's fixes. */
    @Test
    public void keepAliveServiceTracksOverSocket() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stub_location", "22.5431,114.0579").commit();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GpsService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(GpsService.class, started).create().startCommand(0, 1);
            Backend.await(() -> server.socketMessages().stream().anyMatch(m -> m.startsWith("phone:") && m.contains("TYPE_POSITIONS")));
            assertTrue(server.socketMessages().get(0).contains("token"));

            List<PositionEvent> events = new ArrayList<>();
            RxBus.getInstance().toObservable(PositionEvent.class).subscribe(events::add);
            assertTrue(server.pushPosition("860000000000001", 22.6, 114.1, 30) > 0);
            Backend.await(() -> !events.isEmpty());
            assertEquals(22.6, events.get(0).getPosition().getLatitude(), 1e-6);

            server.push("needAuth");
            Backend.await(() -> server.socketMessages().stream().anyMatch(m -> m.startsWith("token: ")));
        } finally {
            server.shutdown();
        }
    }

    /** Offline, the service opens no socket; when the network returns it reconnects and sends the fix kept in Room. */
    @Test
    public void networkReturnReconnectsAndSendsKeptFix() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            SendPosition kept = new SendPosition();
            kept.setLatitude(30.5);
            kept.setLongitude(114.3);
            kept.setTime(System.currentTimeMillis());
            kept.setSrc("gps");
            kept.setAddress("kept");
            PositionDao store = Gps180App.Companion.getInstance().getDatabase(app).positionDao();
            store.insertSendPosition(kept);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            Robolectric.buildService(GpsService.class).create();
            Thread.sleep(300);
            assertTrue(server.socketMessages().isEmpty());

            shadowOf(cm).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Backend.await(() -> server.socketMessages().stream().anyMatch(m -> m.startsWith("phone:") && m.contains("\"address\":\"kept\"")));
            Backend.await(() -> store.getLatestSendPosition() == null);
        } finally {
            server.shutdown();
        }
    }

    /** The phone has no fix when the service starts; once it has one, the next request a minute later reports it. */
    @Test
    public void phonePositionIsReportedAfterAFailedFix() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            GpsService service = Robolectric.buildService(GpsService.class).create().get();
            Backend.await(() -> {
                LocationTracker tracker = service.getLocationClient().tracker;
                return tracker != null && tracker.subscription != null && tracker.subscription.isDisposed();
            });

            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stub_location", "22.5431,114.0579").commit();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            Backend.await(() -> server.socketMessages().stream().anyMatch(m -> m.startsWith("phone:") && m.contains("TYPE_POSITIONS")));
        } finally {
            server.shutdown();
        }
    }
}
