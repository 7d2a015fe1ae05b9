package com.quavivio.app.all.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.obrefen.gpsapp.R;
import com.quavivio.app.all.model.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recharge screen, opened by its launch intent, is titled for the device; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class DevRechargeActivityTest {

    @Test
    public void titledForTheDevice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo device = new DeviceInfo();
        device.setLocationStr("粤B12345");
        DevRechargeActivity.launch(host, device);
        DevRechargeActivity activity = Robolectric.buildActivity(DevRechargeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("粤B12345充值", ((TextView) activity.myActionbar.getChildAt(2)).getText().toString());
        activity.myActionbar.findViewById(R.id.iamgeViewBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
