package com.quavivio.app.all.ui.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavivio.app.all.model.bean.DeviceDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The field editor, opened by its intent, offers the chosen field of the device for editing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoEditActivityTest {

    @Test
    public void prefillsTheChosenField() {
        DeviceDetailInfo info = new DeviceDetailInfo();
        info.name = "tracker";
        info.license = "粤B12345";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceInfoEditActivity.class)
                .putExtra("devicec", info).putExtra("type", 1);
        DeviceInfoEditActivity activity = Robolectric.buildActivity(DeviceInfoEditActivity.class, intent).setup().get();
        assertEquals("粤B12345", activity.editView.getText().toString());
        assertEquals(7, activity.editView.getSelectionStart());
    }
}
