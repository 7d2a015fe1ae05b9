package com.quavivio.app.all.ui.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** The mileage screen, opened by its intent, shows the totals the server works out for the device's track. */
@RunWith(RobolectricTestRunner.class)
public class DistanceStatisticsActivityTest {

    @Test
    public void showsTheTrackTotals() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistanceStatisticsActivity.class)
                    .putExtra("imei", "860000000000001").putExtra("startDate", format.format(new Date(now - 86400000L)))
                    .putExtra("endDate", format.format(new Date(now)));
            DistanceStatisticsActivity activity = Robolectric.buildActivity(DistanceStatisticsActivity.class, intent).setup().get();
            Backend.await(() -> activity.rvList.getChildCount() > 0);     // the days are drawn as rows
            assertEquals("2次停留", activity.stopView.getText().toString());
            assertEquals("2公里", activity.mileView.getText().toString());
            assertEquals("2次报警", activity.alarmView.getText().toString());
        } finally {
            server.shutdown();
        }
    }
}
