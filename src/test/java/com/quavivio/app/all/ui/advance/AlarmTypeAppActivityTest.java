package com.quavivio.app.all.ui.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quavivio.app.all.model.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The alarm-type screen, opened by its start intent, waits for the device's alarm types (their loading is not in the code). */
@RunWith(RobolectricTestRunner.class)
public class AlarmTypeAppActivityTest {

    @Test
    public void opensAndWaitsForTheTypes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlarmTypeAppActivity.start(host, new DeviceInfo());
        AlarmTypeAppActivity activity = Robolectric.buildActivity(AlarmTypeAppActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, activity.adapter.getItemCount());
    }
}
