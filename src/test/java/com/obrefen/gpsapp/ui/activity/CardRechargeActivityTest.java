package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.obrefen.gpsapp.wxapi.CustomPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.expire.ExpireFragment;
import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class CardRechargeActivityTest {
    /** Expiring SIMs listed; nothing ticked is refused; a ticked one makes an unpaid order that WeChat pay (absent) can't pay. */
    @Test
    public void renewExpiringCardStaysUnpaidWithoutWeChat() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            CardRechargeActivity activity = Robolectric.buildActivity(CardRechargeActivity.class).setup().get();
            ExpireFragment page = (ExpireFragment) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ExpireFragment).findFirst().get();
            Backend.await(() -> page.binding.getViewModel().items.size() > 0 && page.cardRenewPrice > 0);
            assertEquals("860000000000002", page.binding.getViewModel().items.get(0).deviceName.get());

            page.binding.emptyImage.performClick();
            Backend.await(() -> "请选择要续费的设备".equals(ShadowToast.getTextOfLatestToast()));

            ViewGroup list = page.binding.refreshList;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            CheckBox box = findCheckBox(list);
            box.performClick();
            assertEquals("共计30.0元", page.binding.loadingText.getText().toString());
            page.binding.emptyImage.performClick();
            Backend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(CustomPayActivity.class.getName(), pay.getComponent().getClassName());
            synchronized (server) {
                JsonArray orders = server.db().getAsJsonArray("orders");
                assertEquals("unpaid", orders.get(orders.size() - 1).getAsJsonObject().get("status").getAsString());
            }

            ActivityController<CustomPayActivity> payScreen = Robolectric.buildActivity(CustomPayActivity.class, pay).setup();
            assertTrue(payScreen.get().isFinishing());
            assertEquals(-2, shadowOf(payScreen.get()).getResultCode());
            shadowOf(activity).receiveResult(pay, -2, shadowOf(payScreen.get()).getResultIntent());
            CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("支付失败,未安装微信APP", dialog.titleView.subtitleText.getText().toString());
        } finally {
            server.shutdown();
        }
    }

    static CheckBox findCheckBox(View v) {
        if (v instanceof CheckBox) return (CheckBox) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox c = findCheckBox(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }
}
