package com.quavivio.app.all.ui.main;


import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.obrefen.gpsapp.service.GpsService;
import com.quavivio.app.all.model.bean.DeviceInfo;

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
}
