package com.obrefen.gpsapp.ui.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.dialog.CustomDialog;
import com.obrefen.gpsapp.R;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.TrackingServer;
import testing.Backend;

/** The debug screen, opened by its intent: the gzip switch is kept for the next opening; a long press uploads the app's own package. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void gzipSwitchIsKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        boolean before = activity.gzipCheckBox.isChecked();
        activity.gzipCheckBox.performClick();
        assertEquals(!before, activity.settings.getReady());
        TestActivity again = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertEquals(!before, again.gzipCheckBox.isChecked());
    }

    @Test
    public void longPressUploadsOwnPackage() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            TestActivity activity = Robolectric.buildActivity(TestActivity.class, TestActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            activity.findViewById(R.id.btn_update_app).performLongClick();
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(() -> server.db().getAsJsonObject("appVersion").get("modifyInfo").getAsString().equals("更新版本，请及时升级"));
            byte[] apk = Files.readAllBytes(new File(activity.getPackageResourcePath()).toPath());
            try (java.io.InputStream in = new URL(server.url() + "files/app.apk").openStream()) {
                assertArrayEquals(apk, in.readAllBytes());
            }
        } finally {
            server.shutdown();
        }
    }
}
