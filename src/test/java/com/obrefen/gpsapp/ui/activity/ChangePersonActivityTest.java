package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding.ChangePersonBindingImpl;
import server.TrackingServer;
import testing.Backend;

/** The vehicle picker (device/page/list): every vehicle is drawn as a row on one screen; tapping one opens its trips and closes. */
@RunWith(RobolectricTestRunner.class)
public class ChangePersonActivityTest {

    @Test
    public void pickingAVehicleOpensItsTrips() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ChangePersonActivity screen = Robolectric.buildActivity(ChangePersonActivity.class).setup().get();
            ChangePersonActivity.PersonListViewModel list = screen.getBinding().getPerson();
            Backend.await(() -> !list.items.isEmpty());

            RecyclerView rows = screen.getBinding().personList;
            Backend.drawn(rows);
            assertEquals(list.items.size(), rows.getChildCount());
            ChangePersonBindingImpl drawn = DataBindingUtil.getBinding(rows.getChildAt(1));
            ChangePersonActivity.ChangePersonViewModel row = list.items.get(1);
            assertEquals(row.getVehicle().getPlateNo(), drawn.mboundView2.getText().toString());
            assertEquals(row.getVehicle().getImei(), drawn.secondText.getText().toString());
            Backend.tap(drawn.container);
            Intent trips = Backend.started();
            assertEquals(row.getVehicle().getImei(), trips.getStringExtra("deviceImei"));
            assertTrue(screen.isFinishing());
        } finally {
            server.shutdown();
        }
    }
}
