package com.quavivio.app.all.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavivio.app.all.model.bean.DeviceInfo;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.TrackingServer;
import testing.Backend;

/** The AMap and the Baidu history screens, opened by their intent, load the stored track and play it on their map. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void aMapPlaysTheStoredTrack() throws Exception {
        play(AMapHistoryActivity.class, activity -> assertFalse(activity.aMap.getMapScreenMarkers().isEmpty()));
    }

    @Test
    public void baiduMapPlaysTheStoredTrack() throws Exception {
        play(BMapHistoryActivity.class, activity -> assertFalse(activity.baiduMap.getOverlays().isEmpty()));
    }

    /** The AMap replay's frames come on the GL thread; they move the popup back to its point on the UI thread only. */
    @Test
    public void aMapFrameMovesThePopupOnTheUiThread() throws Exception {
        play(AMapHistoryActivity.class, activity -> {
            activity.showStayPopup(activity.trackPoints.get(0), false);
            float x = activity.popupView.getX();
            activity.popupView.setX(x + 50);
            activity.trailPoints.clear();   // no stay dots to draw without a GL context
            Thread glThread = new Thread(() -> activity.onDrawFrame(null));
            glThread.start();
            try {
                glThread.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            assertEquals(x + 50, activity.popupView.getX(), 0f);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(x, activity.popupView.getX(), 0f);
        });
    }

    /** Opened without a device, each history screen closes (Android then destroys it without showing it). */
    @Test
    public void closesWithoutADevice() {
        for (Class<? extends HistoryParentActivity> screen : List.of(AMapHistoryActivity.class, BMapHistoryActivity.class)) {
            ActivityController<? extends HistoryParentActivity> controller =
                    Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).create();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }

    /** Opens the screen on today's track of the seed's first device, waits for it to play, checks its map, closes it. */
    private static <T extends HistoryParentActivity> void play(Class<T> screen, Consumer<T> checkMap) throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            DeviceInfo device = new DeviceInfo();
            device.setImei("860000000000001");
            long now = System.currentTimeMillis() / 1000;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("device_data", device).putExtra("START_TIME", now - 86400).putExtra("END_TIME", now);
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            T activity = controller.get();
            Backend.await(() -> activity.playIndex > 2);
            assertEquals(12, activity.trackPoints.size());
            checkMap.accept(activity);
            controller.destroy();
        } finally {
            server.shutdown();
        }
    }
}
