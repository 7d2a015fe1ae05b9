package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.TrackingServer;
import testing.Backend;

/** /add/person shows the app's QR code; a scanned IMEI is saved at once (device/save). */
@RunWith(RobolectricTestRunner.class)
public class AddPersonActivityTest {

    @Test
    public void scannedImeiIsSaved() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/add/person").navigation();
            AddPersonActivity screen = Robolectric.buildActivity(AddPersonActivity.class, Backend.started()).setup().get();
            assertNotNull(((ImageView) screen.findViewById(R.id.QRCode)).getDrawable());

            shadowOf(screen).clickMenuItem(R.id.action_scan);
            ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(QrScanActivity.class.getName(), scan.intent.getComponent().getClassName());
            shadowOf(screen).receiveResult(scan.intent, 112, new Intent().putExtra("qr_data", "860000000000088"));
            Backend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(server.db().getAsJsonArray("devices").toString().contains("860000000000088"));
        } finally {
            server.shutdown();
        }
    }
}
