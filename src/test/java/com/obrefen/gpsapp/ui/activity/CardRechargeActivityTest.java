package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    /** A device ticked before the list is refreshed comes back unticked and is not ordered by pay. */
    @Test
    public void refreshedListOrdersNothingUntilTickedAgain() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            CardRechargeActivity activity = Robolectric.buildActivity(CardRechargeActivity.class).setup().get();
            ExpireFragment page = expirePage(activity);
            findCheckBox(laidOut(page)).performClick();
            assertEquals("共计30.0元", page.binding.loadingText.getText().toString());

            // Meanwhile a second SIM nears its end, so the refreshed list shows it first.
            synchronized (server) {
                server.db().getAsJsonArray("devices").get(0).getAsJsonObject().addProperty("simEndDate", "2020-06-30");
            }
            page.binding.getViewModel().refresh();
            Backend.await(() -> page.binding.getViewModel().items.size() == 2);
            page.binding.emptyImage.performClick();
            Backend.await(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivityForResult() != null);
            assertNull(shadowOf(activity).peekNextStartedActivityForResult());
            assertEquals("请选择要续费的设备", ShadowToast.getTextOfLatestToast());
        } finally {
            server.shutdown();
        }
    }

    /** A device ticked before the renewal price is known and unticked after leaves the total at zero. */
    @Test
    public void untickAfterPriceArrivesLeavesZeroTotal() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            CardRechargeActivity activity = Robolectric.buildActivity(CardRechargeActivity.class).setup().get();
            ExpireFragment page = expirePage(activity);
            CheckBox box = findCheckBox(laidOut(page));
            page.cardRenewPrice = 0;
            box.performClick();
            page.cardRenewPrice = 30;
            box.performClick();
            assertEquals("共计0.0元", page.binding.loadingText.getText().toString());
        } finally {
            server.shutdown();
        }
    }

    static ExpireFragment expirePage(CardRechargeActivity activity) {
        ExpireFragment page = (ExpireFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExpireFragment).findFirst().get();
        Backend.await(() -> page.binding.getViewModel().items.size() > 0 && page.cardRenewPrice > 0);
        return page;
    }

    static ViewGroup laidOut(ExpireFragment page) {
        ViewGroup list = page.binding.refreshList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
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
