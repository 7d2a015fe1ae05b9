package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.ChangePersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/**
 * Today's track of a device is drawn; play moves the car along it and fills the time label, pause stops it; a day
 * without track says so. A range picked in the date dialogs loads its part; speed and seek; another device picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CarsTravelActivityTest {

    @Test
    public void loadTodaysTrackAndPlay() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/cartravel/list").withString("deviceName", "粤B12345")
                    .withString("deviceImei", "860000000000001").navigation();
            CarsTravelActivity activity = Robolectric.buildActivity(CarsTravelActivity.class, Backend.started()).setup().get();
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
            CarsTravelActivity activity = Robolectric.buildActivity(CarsTravelActivity.class, Backend.started()).setup().get();
            Backend.await(() -> activity.getDialogHelper().getProgressHud() == null);
            activity.startButton.performClick();
            assertEquals("没有轨迹路线", ((CustomDialog) ShadowDialog.getLatestDialog()).titleView.subtitleText.getText().toString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void pickedRangeThenSpeedAndSeek() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/cartravel/list").withString("deviceImei", "860000000000001").navigation();
            CarsTravelActivity activity = Robolectric.buildActivity(CarsTravelActivity.class, Backend.started()).setup().get();
            Backend.await(() -> activity.moveMarker != null);

            activity.dateLayout.performClick();                                   // start: 72 minutes ago
            Dialog range = ShadowDialog.getLatestDialog();
            range.findViewById(R.id.history2_start_layout).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            Calendar from = Calendar.getInstance();
            from.add(Calendar.MINUTE, -72);
            ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
            ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(from.get(Calendar.HOUR_OF_DAY));
            ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(from.get(Calendar.MINUTE));
            picker.findViewById(R.id.ok).performClick();
            range.findViewById(R.id.confirm).performClick();
            Backend.await(() -> activity.getDialogHelper().getProgressHud() == null && activity.routePoints.size() == 7);

            activity.startButton.performClick();                                  // play, then 2X
            Backend.await(() -> activity.currentTimeView.getText().length() > 0);
            activity.speedLabel.performClick();
            assertEquals("2.0X", activity.speedLabel.getText().toString());
            assertEquals(2f, activity.moveMarker.speed, 0);

            SeekBar.OnSeekBarChangeListener seek = shadowOf(activity.progressBar).getOnSeekBarChangeListener();
            seek.onStartTrackingTouch(activity.progressBar);                      // drag to the middle of the time
            Thread.sleep(200);
            activity.progressBar.setProgress(50);
            seek.onStopTrackingTouch(activity.progressBar);
            LatLng a = activity.routePoints.get(5), b = activity.routePoints.get(6);   // the 44-minute last leg
            Backend.await(() -> activity.moveMarker.getMarker().getPosition().latitude > a.latitude);
            assertTrue(activity.moveMarker.getMarker().getPosition().latitude < b.latitude);
            assertEquals(1, activity.playState);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void changePersonShowsThePickedDevice() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/cartravel/list").withString("deviceName", "粤B12345")
                    .withString("deviceImei", "860000000000001").navigation();
            ActivityController<CarsTravelActivity> travel = Robolectric.buildActivity(CarsTravelActivity.class, Backend.started()).setup();
            Backend.await(() -> travel.get().moveMarker != null);

            travel.get().changePersonView.performClick();
            ChangePersonActivity person = Robolectric.buildActivity(ChangePersonActivity.class, Backend.started()).setup().get();
            Backend.await(() -> person.getBinding().getPerson().items.size() > 1);
            ChangePersonActivity.ChangePersonViewModel row = person.getBinding().getPerson().items.get(1);
            assertNotEquals("860000000000001", row.getVehicle().getImei());
            row.getTrackCommand().execute();
            travel.newIntent(Backend.started());                                  // singleTask: back to this screen
            assertEquals(row.getVehicle().getImei(), travel.get().deviceImei);
            assertEquals(row.getVehicle().getPlateNo(), travel.get().userNameView.getText().toString());
        } finally {
            server.shutdown();
        }
    }
}
