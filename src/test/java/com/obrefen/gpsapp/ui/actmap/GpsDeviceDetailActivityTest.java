package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import app.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TrackingServer;
import testing.Backend;

/** A device's details from the server; history needs VIP, the other buttons open the command and fence screens; a call needs the other side online. */
@RunWith(RobolectricTestRunner.class)
public class GpsDeviceDetailActivityTest {

    @Test
    public void showsStatusAndOpensScreens() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, GpsDeviceDetailActivity.class).putExtra("imei", "860000000000001").putExtra("name", "粤B12345");
            GpsDeviceDetailActivity activity = Robolectric.buildActivity(GpsDeviceDetailActivity.class, intent).setup().get();
            Backend.await(() -> "860000000000001".equals(activity.binding.getItem().imei.get()));
            assertEquals("12km", activity.binding.getItem().totalDistance.get());
            assertEquals("gps", activity.binding.getItem().gpsSource.get());   // the source of its last fix

            activity.binding.statusLayout.performClick();            // not VIP: no history
            assertEquals("历史轨迹仅对VIP用户开放", ((CustomDialog) ShadowDialog.getLatestDialog()).titleView.subtitleText.getText().toString());
            activity.binding.contentLayout.performClick();
            assertEquals(CommandActivity.class.getName(), next());
            activity.binding.infoLayout.performClick();
            assertEquals(CarFencesActivity.class.getName(), next());
            activity.binding.detailLayout.performClick();              // a voice call: the tracker has no app online
            Backend.await(() -> "对方不在线".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.shutdown();
        }
    }

    private static String next() {
        return Backend.started().getComponent().getClassName();
    }
}
