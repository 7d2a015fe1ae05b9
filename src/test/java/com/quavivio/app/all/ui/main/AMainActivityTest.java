package com.quavivio.app.all.ui.main;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.service.GpsService;
import com.quavivio.app.all.model.bean.DeviceInfo;

import app.device.map.MainMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** The other version's home map, opened by its intent, puts the loaded devices on the map as markers. */
@RunWith(RobolectricTestRunner.class)
public class AMainActivityTest {

    @Test
    public void marksTheDevicesOnTheMap() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GpsService service = Robolectric.buildService(GpsService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
            AMainActivity activity = Robolectric.buildActivity(AMainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AMainActivity.class)).setup().get();
            Backend.await(() -> activity.aMap.getMapScreenMarkers().stream().anyMatch(m -> m.getObject() instanceof DeviceInfo
                    && "860000000000001".equals(((DeviceInfo) m.getObject()).getImei())));
        } finally {
            server.shutdown();
        }
    }

    /** An online car's name takes the colour of its speed's level: over 80 km/h is fast, over 120 over speed. */
    @Test
    public void aMovingCarsNameTakesItsSpeedColour() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo car = new DeviceInfo();
        car.setStateCode(0);
        car.setRssi(100);
        assertEquals(ContextCompat.getColor(app, R.color.fast), MainMapActivity.getStatusColor(car));
        car.setRssi(130);
        assertEquals(ContextCompat.getColor(app, R.color.over_speed), MainMapActivity.getStatusColor(car));
    }
}
