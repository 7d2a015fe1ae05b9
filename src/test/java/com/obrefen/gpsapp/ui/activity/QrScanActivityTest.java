package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.TrackingServer;
import testing.Backend;

/** Scanning an IMEI for a new device: the add screen opens the scanner (barcode style), whose result fills the IMEI field. */
@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {

    @Test
    public void scannedCodeFillsTheImei() throws Exception {
        cameraSees(BarcodeFormat.CODE_128, "860000000000077", 600, 200);
        TrackingServer server = Backend.loggedIn();
        try {
            AddGpsActivity add = Robolectric.buildActivity(AddGpsActivity.class).setup().get();
            add.binding.getViewModel().getAddCommand().execute();
            ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
            QrScanActivity scan = Robolectric.buildActivity(QrScanActivity.class, request.intent).setup().get();
            Backend.await(scan::isFinishing);
            assertEquals(112, shadowOf(scan).getResultCode());

            shadowOf(add).receiveResult(request.intent, 112, shadowOf(scan).getResultIntent());
            assertEquals("860000000000077", add.binding.getViewModel().imei.get());
        } finally {
            server.shutdown();
        }
    }

    /** The scanner stand-in's camera sees the text written in that format (preferences stand_ins / qr_scan_image). */
    static void cameraSees(BarcodeFormat format, String text, int width, int height) throws Exception {
        BitMatrix code = new MultiFormatWriter().encode(text, format, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("stand_ins", Context.MODE_PRIVATE).edit().putString("qr_scan_image", file.getPath()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }
}
