package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TrackingServer;
import testing.Backend;

/** The seven notification toggles load from the account's settings; two flipped ones are saved back. */
@RunWith(RobolectricTestRunner.class)
public class GpsAlarmNotifySettingsActivityTest {

    @Test
    public void loadFlipAndSave() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/gps/alarmnotifysettings").navigation();
            GpsAlarmNotifySettingsActivity a = Robolectric.buildActivity(GpsAlarmNotifySettingsActivity.class, Backend.started()).setup().get();
            Backend.await(() -> a.setting != null);
            boolean[] shown = {a.enterFenceBox.isChecked(), a.exitFenceBox.isChecked(), a.onLineBox.isChecked(), a.offLineBox.isChecked(),
                    a.overSpeedBox.isChecked(), a.ignitionOnBox.isChecked(), a.ignitionOffBox.isChecked()};
            assertTrue(java.util.Arrays.equals(new boolean[]{true, true, false, false, true, false, false}, shown));

            a.overSpeedLayout.performClick();
            a.ignitionOnLayout.performClick();
            a.rightText.performClick();                                           // 完成
            Backend.await(a::isFinishing);
            JsonObject saved = server.db().getAsJsonObject("userSettings").entrySet().iterator().next().getValue().getAsJsonObject();
            assertEquals(false, saved.get("overspeed").getAsBoolean());
            assertEquals(true, saved.get("ignitionOn").getAsBoolean());
            assertEquals(true, saved.get("geofenceIn").getAsBoolean());
            assertEquals(false, saved.get("online").getAsBoolean());
        } finally {
            server.shutdown();
        }
    }
}
