package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /** Opened by its route, the screen shows the order's HTML details. */
    @Test
    public void routeShowsOrderDetails() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/order/detail").withString("title", "订单详情").withString("detail", "<p>订单号 <b>2026001</b></p>").navigation(app);
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);   // routes pass the interceptor on a pool thread
        Intent intent = shadowOf(app).getNextStartedActivity();
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertEquals("订单号 2026001", activity.getBinding().titleText.getText().toString().trim());
    }
}
