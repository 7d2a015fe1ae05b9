package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.actmap.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** Follows one device: its status card and address, then each pushed position moves the car and grows the track. */
@RunWith(RobolectricTestRunner.class)
public class SelectCars2MapActivityTest {

    @Test
    public void followsOneDeviceLive() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GpsService service = Robolectric.buildService(GpsService.class).create().get();   // owns the socket
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
            Device device = new Device();
            device.imei = "860000000000001";
            device.plateNo = "粤B12345";
            device.deviceType = 1;
            SelectCars2MapActivity activity = Robolectric.buildActivity(SelectCars2MapActivity.class,
                    new Intent(app, SelectCars2MapActivity.class).putExtra("device", device)).setup().get();
            Backend.await(() -> activity.carMarker != null && activity.binding.titleText.getText().length() > 0);
            assertEquals("85.00%", activity.binding.powerText.getText().toString().substring(0, 6));

            server.pushPosition(device.imei, 22.60, 114.10, 30);
            server.pushPosition(device.imei, 22.61, 114.11, 30);
            Backend.await(() -> activity.trackPoints.size() == 2);
            assertEquals(22.61, activity.carMarker.getPosition().latitude, 0.01);
        } finally {
            server.shutdown();
        }
    }
}
