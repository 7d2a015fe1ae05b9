package com.quavivio.app.all.ui.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** The other version's detail screen, opened by its intent, shows the stand-in's device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailInfoActivityTest {

    @Test
    public void showsTheDeviceNamedByItsIntent() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailInfoActivity.class).putExtra("dev_imei", "860000000000001");
            DeviceDetailInfoActivity activity = Robolectric.buildActivity(DeviceDetailInfoActivity.class, intent).setup().get();
            Backend.await(() -> activity.device != null);
            assertEquals("粤B12345", activity.plateNoView.getText().toString());
            assertEquals("860000000000001", activity.imeiView.getText().toString());
            assertEquals("gt06", activity.protocolView.getText().toString());
        } finally {
            server.shutdown();
        }
    }
}
