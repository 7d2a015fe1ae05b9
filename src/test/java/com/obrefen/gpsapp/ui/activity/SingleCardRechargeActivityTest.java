package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.obrefen.gpsapp.wxapi.CustomPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class SingleCardRechargeActivityTest {
    /** Opened for one device, the SIM's renewal is ticked at the served price and ordered; the order stays unpaid. */
    @Test
    public void oneCardRenewalIsOrdered() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ARouter.getInstance().build("/singlecard/recharge").withString("imei", "860000000000002").navigation(app);
            Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            SingleCardRechargeActivity activity = Robolectric.buildActivity(SingleCardRechargeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            Backend.await(() -> activity.binding.getViewModel().items.size() == 1 && activity.cardRenewFee > 0);

            ViewGroup list = activity.binding.recyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            CardRechargeActivityTest.findCheckBox(list).performClick();
            assertEquals("共计30.0元", activity.binding.totalText.getText().toString());
            activity.binding.imageView.performClick();
            Backend.await(() -> {
                for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; )
                    if (CustomPayActivity.class.getName().equals(r.intent.getComponent().getClassName())) return true;
                return false;
            });
            synchronized (server) {
                JsonArray orders = server.db().getAsJsonArray("orders");
                assertEquals("unpaid", orders.get(orders.size() - 1).getAsJsonObject().get("status").getAsString());
            }
        } finally {
            server.shutdown();
        }
    }

    /** Ticking before the fee is known and unticking after leaves the total at zero. */
    @Test
    public void untickAfterFeeArrivesLeavesZeroTotal() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ARouter.getInstance().build("/singlecard/recharge").withString("imei", "860000000000002").navigation(app);
            SingleCardRechargeActivity activity = Robolectric.buildActivity(SingleCardRechargeActivity.class, Backend.started()).setup().get();
            Backend.await(() -> activity.binding.getViewModel().items.size() == 1 && activity.cardRenewFee > 0);

            ViewGroup list = activity.binding.recyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            CheckBox box = CardRechargeActivityTest.findCheckBox(list);
            activity.cardRenewFee = 0;
            box.performClick();
            activity.cardRenewFee = 30;
            box.performClick();
            assertEquals("共计0.0元", activity.binding.totalText.getText().toString());
        } finally {
            server.shutdown();
        }
    }
}
