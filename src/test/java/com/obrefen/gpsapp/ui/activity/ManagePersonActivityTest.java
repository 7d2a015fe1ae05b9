package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.ManagePersonBinding2;
import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** Device management (device/list): the account's devices are drawn as rows on one screen; a row's 修改昵称 opens the
 *  rename screen; tapping a row and confirming unbinds that device. */
@RunWith(RobolectricTestRunner.class)
public class ManagePersonActivityTest {

    @Test
    public void listsDevicesAndDeletesOne() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ActivityController<ManagePersonActivity> controller = Robolectric.buildActivity(ManagePersonActivity.class).setup();
            ManagePersonActivity screen = controller.get();
            ManagePersonActivity.DeviceListViewModel list = screen.getBinding().getPerson();
            Backend.await(() -> !list.getItems().isEmpty());
            int count = list.getItems().size();
            String imei = list.getItems().get(0).getDevice().getImei();
            RecyclerView rows = screen.getBinding().recyclerView;
            Backend.drawn(rows);
            assertEquals(count, rows.getChildCount());
            ManagePersonBinding2 first = DataBindingUtil.getBinding(rows.getChildAt(0));
            assertEquals(imei, first.titleText.getText().toString());

            Backend.tap(first.name);
            Intent rename = Backend.started();
            assertEquals(imei, rename.getStringExtra("imei"));
            Backend.tap(first.rootLayout);
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(() -> list.getItems().size() == count - 1);
            assertEquals(count - 1, list.getItems().stream().filter(i -> !i.getDevice().getImei().equals(imei)).count());
            Backend.drawn(rows);
            assertEquals(count - 1, rows.getChildCount());
            controller.destroy();
        } finally {
            server.shutdown();
        }
    }
}
