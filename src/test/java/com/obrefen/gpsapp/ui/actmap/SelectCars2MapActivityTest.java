package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrefen.gpsapp.R;

import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.actmap.model.Device;
import com.obrefen.gpsapp.ui.actmap.model.DeviceAlarm;

import java.text.SimpleDateFormat;
import java.util.Date;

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
            SelectCars2MapActivity activity = open();
            Device device = activity.device;
            assertEquals("85.00%", activity.binding.powerText.getText().toString().substring(0, 6));

            server.pushPosition(device.imei, 22.60, 114.10, 30);
            server.pushPosition(device.imei, 22.61, 114.11, 30);
            Backend.await(() -> activity.trackPoints.size() == 2);
            assertEquals(22.61, activity.carMarker.getPosition().latitude, 0.01);
        } finally {
            server.shutdown();
        }
    }

    /** A pushed position that carries an alarm shows the alarm row and an alarm marker with its info window. */
    @Test
    public void pushedAlarmShowsAlarmMarker() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            SelectCars2MapActivity activity = open();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            server.push("{\"messageType\":\"TYPE_POSITIONS\",\"position\":{\"imei\":\"860000000000001\",\"latitude\":22.60,"
                    + "\"longitude\":114.10,\"speed\":0,\"alarmStatus\":1,\"fixTime\":\"" + time + "\",\"attributes\":{\"alarm\":\"vibration\"}}}");
            Backend.await(() -> activity.alarmMarker != null);
            assertEquals(View.VISIBLE, activity.binding.alarmLayout.getVisibility());
            assertTrue(activity.alarmMarker.getObject() instanceof DeviceAlarm);
            assertEquals(22.541, activity.alarmMarker.getPosition().latitude, 0.01);   // the device's latest alarm (seed 2)
            TextView when = activity.map.getInfoWindowView().findViewById(R.id.time);
            long at = server.db().getAsJsonArray("alarms").get(1).getAsJsonObject().get("occurTime").getAsLong();
            assertEquals("报警时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)), when.getText().toString());
        } finally {
            server.shutdown();
        }
    }

    /** A pushed position without attributes still moves the car. */
    @Test
    public void pushWithoutAttributesMovesTheCar() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            SelectCars2MapActivity activity = open();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            server.push("{\"messageType\":\"TYPE_POSITIONS\",\"position\":{\"imei\":\"860000000000001\",\"latitude\":22.60,"
                    + "\"longitude\":114.10,\"speed\":0,\"fixTime\":\"" + time + "\"}}");
            Backend.await(() -> activity.trackPoints.size() == 1);
            assertEquals(22.60, activity.carMarker.getPosition().latitude, 0.01);
        } finally {
            server.shutdown();
        }
    }

    /** Opens the follow screen on tracker 1 with the socket's service bound, once its status has come. */
    private static SelectCars2MapActivity open() {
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
        return activity;
    }
}
