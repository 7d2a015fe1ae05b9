package com.quavivio.app.all.ui.detail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavivio.app.all.model.bean.DeviceDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The icon picker, opened by its intent for a device, previews the device's icon in its six states. */
@RunWith(RobolectricTestRunner.class)
public class ModifyIconActivityTest {

    @Test
    public void previewsTheIconStates() {
        DeviceDetailInfo info = new DeviceDetailInfo();
        info.deviceType = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyIconActivity.class).putExtra("device_data", info);
        ModifyIconActivity activity = Robolectric.buildActivity(ModifyIconActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.mEffectRunning.getDrawable());
        assertNotNull(activity.mEffectExpire.getDrawable());
    }
}
