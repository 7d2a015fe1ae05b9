package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** Fence 1's cars, reached from the fence menu: unbind one, then bind it again from the unbound list. */
@RunWith(RobolectricTestRunner.class)
public class CarDevicesActivityTest {

    @Test
    public void unbindAndBindSelectedCars() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/carfence/list").withInt("showType", 1)
                    .withString("deviceImei", "860000000000001").navigation();
            CarFencesActivity fences = Robolectric.buildActivity(CarFencesActivity.class, Backend.started()).setup().get();
            Backend.await(() -> fences.binding.getViewModel().items.size() == 1);
            Screens.fenceMenu(fences, 0).performItemClick(null, 0, 0);            // 编辑关联车辆
            CarDevicesActivity bound = Robolectric.buildActivity(CarDevicesActivity.class, Backend.started()).setup().get();
            assertEquals("1", bound.geofenceId);
            Backend.await(() -> bound.binding.getDevice().items.size() == 2);
            JsonArray imeis = server.db().getAsJsonArray("fences").get(0).getAsJsonObject().getAsJsonArray("imeis");

            bound.binding.titleText.performClick();                                // delete, nothing selected
            assertEquals("请选择要删除的关联车辆", ShadowToast.getTextOfLatestToast());
            String first = bound.binding.getDevice().items.get(0).device.getImei();
            Screens.find(Screens.row(bound.binding.recyclerView, 0), CheckBox.class).performClick();
            bound.binding.titleText.performClick();
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(() -> imeis.size() == 1 && bound.binding.getDevice().items.size() == 1);
            assertEquals(false, imeis.contains(new JsonPrimitive(first)));
            ShadowToast.reset();
            bound.binding.titleText.performClick();                                // the deleted car is no longer selected
            assertEquals("请选择要删除的关联车辆", ShadowToast.getTextOfLatestToast());

            ((ViewGroup) bound.findViewById(com.obrefen.gpsapp.R.id.myActionbar)).getChildAt(3).performClick();   // 添加
            AddRelateCarDevicesActivity add = Robolectric.buildActivity(AddRelateCarDevicesActivity.class, Backend.started()).setup().get();
            Backend.await(() -> add.binding.getItem().items.size() > 0);
            ((ViewGroup) add.findViewById(com.obrefen.gpsapp.R.id.myActionbar)).getChildAt(3).performClick();     // 保存, nothing selected
            assertEquals("请选择要添加的关联车辆", ShadowToast.getTextOfLatestToast());
            int row = 0;
            while (!add.binding.getItem().items.get(row).device.getImei().equals(first)) row++;
            Screens.find(Screens.row(add.binding.mRecyclerView, row), CheckBox.class).performClick();
            ((ViewGroup) add.findViewById(com.obrefen.gpsapp.R.id.myActionbar)).getChildAt(3).performClick();
            Backend.await(add::isFinishing);
            assertEquals(true, imeis.contains(new JsonPrimitive(first)));
            Backend.await(() -> bound.binding.getDevice().items.size() == 2);
        } finally {
            server.shutdown();
        }
    }
}
