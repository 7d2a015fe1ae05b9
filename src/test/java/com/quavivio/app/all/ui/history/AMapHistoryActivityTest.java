package com.quavivio.app.all.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.quavivio.app.all.model.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** The AMap history screen, opened by its intent, loads the stored track and plays it on the map. */
@RunWith(RobolectricTestRunner.class)
public class AMapHistoryActivityTest {

    @Test
    public void playsTheStoredTrack() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            DeviceInfo device = new DeviceInfo();
            device.setImei("860000000000001");
            long now = System.currentTimeMillis() / 1000;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMapHistoryActivity.class)
                    .putExtra("device_data", device).putExtra("START_TIME", now - 86400).putExtra("END_TIME", now);
            AMapHistoryActivity activity = Robolectric.buildActivity(AMapHistoryActivity.class, intent).setup().get();
            Backend.await(() -> activity.playIndex > 2);
            assertEquals(12, activity.trackPoints.size());
            assertFalse(activity.aMap.getMapScreenMarkers().isEmpty());
        } finally {
            server.shutdown();
        }
    }
}
