package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.TrackingServer;
import testing.Backend;

/** Adding a device by IMEI (/add/gps, device/save): an empty IMEI is refused, a new one scanned from a QR code is saved to the account. */
@RunWith(RobolectricTestRunner.class)
public class AddGpsActivityTest {

    @Test
    public void emptyImeiIsRefusedAndANewDeviceIsSaved() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGpsActivity.class).putExtra("productId", "");
            AddGpsActivity screen = Robolectric.buildActivity(AddGpsActivity.class, intent).setup().get();
            Backend.await(() -> screen.binding.typeSpinner.getAdapter() != null && screen.binding.typeSpinner.getAdapter().getCount() > 0);
            screen.binding.typeSpinner.setSelection(0);
            Backend.await(() -> screen.productId != null && !screen.productId.isEmpty());

            screen.binding.getViewModel().getScanCommand().execute();
            assertEquals("请输入设备号", ShadowToast.getTextOfLatestToast());

            QrScanActivityTest.cameraSees(BarcodeFormat.QR_CODE, "860000000000099", 300, 300);
            screen.binding.getViewModel().getAddCommand().execute();          // opens the scanner in barcode style
            ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
            QrScanActivity scan = Robolectric.buildActivity(QrScanActivity.class, request.intent).setup().get();
            Backend.await(scan::isFinishing);
            shadowOf(screen).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            assertEquals("860000000000099", screen.binding.getViewModel().imei.get());
            screen.binding.getViewModel().getScanCommand().execute();
            Backend.await(screen::isFinishing);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertTrue(server.db().getAsJsonArray("devices").toString().contains("860000000000099"));
        } finally {
            server.shutdown();
        }
    }
}
