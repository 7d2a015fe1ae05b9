package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TrackingServer;
import testing.Backend;

/** The vehicle picker (device/page/list): picking a vehicle opens its trips and closes. */
@RunWith(RobolectricTestRunner.class)
public class ChangePersonActivityTest {

    @Test
    public void pickingAVehicleOpensItsTrips() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ChangePersonActivity screen = Robolectric.buildActivity(ChangePersonActivity.class).setup().get();
            ChangePersonActivity.PersonListViewModel list = screen.getBinding().getPerson();
            Backend.await(() -> !list.items.isEmpty());

            ChangePersonActivity.ChangePersonViewModel row = list.items.get(0);
            row.getTrackCommand().execute();
            Intent trips = Backend.started();
            assertEquals(row.getVehicle().getImei(), trips.getStringExtra("deviceImei"));
            assertTrue(screen.isFinishing());
        } finally {
            server.shutdown();
        }
    }
}
