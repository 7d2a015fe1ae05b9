package com.quavivio.app.all.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.ui.carlist.AllListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date picker, opened by its intent, takes another device from the device tree and opens its track up to its last fix. */
@RunWith(RobolectricTestRunner.class)
public class AMapDateHistoryActivityTest {

    @Test
    public void opensTheChosenDevicesHistory() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo first = new DeviceInfo();
        first.setImei("860000000000002");
        AMapDateHistoryActivity activity = Robolectric.buildActivity(AMapDateHistoryActivity.class,
                new Intent(app, AMapDateHistoryActivity.class).putExtra("device_data", first)).setup().get();
        activity.mDevLayout.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllListActivity.class.getName(), list.getComponent().getClassName());
        DeviceInfo device = new DeviceInfo();
        device.setImei("860000000000001");
        device.setLastLocateTime(1700000000L);
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("device_data", device));

        activity.mNextBtn.performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals("860000000000001", ((DeviceInfo) history.getSerializableExtra("device_data")).getImei());
        assertEquals(1700000000L, history.getLongExtra("END_TIME", 0));
        assertEquals(4, history.getIntExtra("DATE_TYPE", -1));
    }
}
