package com.quavivio.app.all.ui.history;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.Marker;
import com.quavivio.app.all.model.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Baidu date picker, opened by its intent, shows the device's marker at its position at zoom 17. */
@RunWith(RobolectricTestRunner.class)
public class BMapDateHistoryActivityTest {

    @Test
    public void showsTheDeviceOnTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("map_settings", Context.MODE_PRIVATE).edit().putInt("map_type", 2).commit();
        DeviceInfo device = new DeviceInfo();
        device.setImei("860000000000001");
        device.setLatitude(22.54);
        device.setLongitude(114.05);
        BMapDateHistoryActivity activity = Robolectric.buildActivity(BMapDateHistoryActivity.class,
                new Intent(app, BMapDateHistoryActivity.class).putExtra("device_data", device)).setup().get();
        assertEquals(22.54, ((Marker) activity.baiduMap.getOverlays().get(0)).getPosition().latitude, 1e-9);
        assertEquals(17, activity.baiduMap.getMapStatus().zoom, 0);
    }
}
