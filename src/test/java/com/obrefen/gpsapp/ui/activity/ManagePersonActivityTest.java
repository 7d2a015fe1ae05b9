package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** Device management (device/list): the account's devices are listed; deleting one after confirming unbinds it. */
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
            ManagePersonActivity.DeviceItemViewModel first = list.getItems().get(0);
            String imei = first.getDevice().getImei();

            first.getDeleteCommand().execute();
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(() -> list.getItems().size() == count - 1);
            assertEquals(count - 1, list.getItems().stream().filter(i -> !i.getDevice().getImei().equals(imei)).count());
            controller.destroy();
        } finally {
            server.shutdown();
        }
    }
}
