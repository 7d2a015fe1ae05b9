package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** Today's track of a device is drawn; play moves the car along it and fills the time label, pause stops it; a day without track says so. */
@RunWith(RobolectricTestRunner.class)
public class CarsTravelActivityTest {

    @Test
    public void loadTodaysTrackAndPlay() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/cartravel/list").withString("deviceName", "粤B12345")
                    .withString("deviceImei", "860000000000001").navigation();
            CarsTravelActivity activity = Robolectric.buildActivity(CarsTravelActivity.class, Screens.started()).setup().get();
            Backend.await(() -> activity.moveMarker != null);
            assertEquals(12, activity.routePoints.size());
            assertEquals("粤B12345", activity.userNameView.getText().toString());
            assertEquals((int) (activity.moveMarker.getTotalDistanceValue() / 1000) + "公里", activity.totalDistanceView.getText().toString());
            assertTrue(activity.moveMarker.getTotalDistanceValue() > 1000);

            LatLng from = activity.moveMarker.getMarker().getPosition();
            activity.startButton.performClick();                                  // play
            Backend.await(() -> activity.progressBar.getProgress() > 0 && activity.currentTimeView.getText().length() > 0);
            assertNotEquals(from, activity.moveMarker.getMarker().getPosition());
            activity.startButton.performClick();                                  // pause
            assertEquals(2, activity.playState);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void noTrackSaysSoOnPlay() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/cartravel/list").withString("deviceImei", "860000000000002").navigation();
            CarsTravelActivity activity = Robolectric.buildActivity(CarsTravelActivity.class, Screens.started()).setup().get();
            Backend.await(() -> activity.getDialogHelper().getProgressHud() == null);
            activity.startButton.performClick();
            assertEquals("没有轨迹路线", ((CustomDialog) ShadowDialog.getLatestDialog()).titleView.subtitleText.getText().toString());
        } finally {
            server.shutdown();
        }
    }
}
