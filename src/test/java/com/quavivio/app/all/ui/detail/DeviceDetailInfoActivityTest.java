package com.quavivio.app.all.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.Constant;
import app.storage.LocationSender;
import server.TrackingServer;

/** The other version's detail screen, opened by its intent, shows the stand-in's device. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.obrefen.gpsapp.Gps180App.class)
public class DeviceDetailInfoActivityTest {

    @Test
    public void showsTheDeviceNamedByItsIntent() throws Exception {
        TrackingServer server = TrackingServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocationSender settings = new LocationSender(app);
            settings.put(Constant.noServer, 2);
            settings.put(Constant.TEST_SERVER1, server.url());
            settings.put("token", server.login());
            Intent intent = new Intent(app, DeviceDetailInfoActivity.class).putExtra("dev_imei", "860000000000001");
            DeviceDetailInfoActivity activity = Robolectric.buildActivity(DeviceDetailInfoActivity.class, intent).setup().get();
            for (long end = System.currentTimeMillis() + 10000; activity.device == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("粤B12345", activity.plateNoView.getText().toString());
            assertEquals("860000000000001", activity.imeiView.getText().toString());
            assertEquals("gt06", activity.protocolView.getText().toString());
        } finally {
            server.shutdown();
        }
    }
}
