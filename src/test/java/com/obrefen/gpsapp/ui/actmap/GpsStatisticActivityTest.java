package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TrackingServer;
import testing.Backend;

/** The statistics screen shows the server's counters as whole numbers. */
@RunWith(RobolectricTestRunner.class)
public class GpsStatisticActivityTest {

    @Test
    public void showsServerCounters() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            GpsStatisticActivity activity = Robolectric.buildActivity(GpsStatisticActivity.class).setup().get();
            ViewGroup root = (ViewGroup) activity.findViewById(com.obrefen.gpsapp.R.id.divider).getParent();   // each value under its label
            Backend.await(() -> !"0".equals(((TextView) root.getChildAt(2)).getText().toString()));
            assertEquals("4", ((TextView) root.getChildAt(2)).getText().toString());     // cars
            assertEquals("3", ((TextView) root.getChildAt(5)).getText().toString());     // online
            assertEquals("0", ((TextView) root.getChildAt(13)).getText().toString());     // exceptions
        } finally {
            server.shutdown();
        }
    }
}
